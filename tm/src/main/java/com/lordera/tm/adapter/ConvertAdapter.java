/*
 * Fills a quick-adapter list of ConvertEntity rows with an icon, text and subtext. When the last
 * row is bound, it waits for the next layout pass and then builds a rectangle from the guide
 * layout passed in. It stores that rectangle as JSON in shared preferences under "GUIDE_RECTF_15"
 * and sets a completion flag on the app object. The guide layout and context are supplied by the
 * caller and kept for the adapter's lifetime.
 */
package com.lordera.tm.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.entity.ConvertEntity;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;

import java.util.List;

public class ConvertAdapter extends BaseQuickAdapter<ConvertEntity, BaseViewHolder> {

    private final LinearLayout llGuide15Flag;
    private final Context context;

    public ConvertAdapter(int layoutResId, @Nullable List<ConvertEntity> data, LinearLayout llGuide15Flag,Context context) {
        super(layoutResId, data);
        this.llGuide15Flag = llGuide15Flag;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConvertEntity item) {
        helper.setImageResource(R.id.iv_icon, item.getIconResId())
                .setText(R.id.tv_text, item.getText())
                .setText(R.id.tv_subtext, item.getSubText());
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the last row triggers the measurement, so the guide layout has been laid out along
        // with the full list.
        if (position == getData().size() - 1) {

            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first callback, so each
                            // registration saves the rectangle once. Each rebind of the last row
                            // adds a new one.
                            holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            RectF rectF15 = new RectF();
                            int screenWidth = ScreenUtil.getScreenWidth(context);
                            Rect rect = new Rect();
                            llGuide15Flag.requestRectangleOnScreen(rect);
                            rectF15.top = rect.top;
                            rectF15.bottom = rect.top + llGuide15Flag.getMeasuredHeight();
                            // The rectangle is shifted left by three screen widths. With a 1080 px
                            // screen, rect.left 100 and width 200, left is -3140 and right is
                            // -2940.
                            rectF15.left = rect.left - screenWidth*3;
                            rectF15.right = rect.left + llGuide15Flag.getMeasuredWidth() - screenWidth*3;

                            Gson gson = new Gson();
                            // Gson writes the RectF's public fields as a JSON object, and that
                            // string is what is saved.
                            String rectFS = gson.toJson(rectF15);
                            LogUtil.i(TAG, "rectfS=" + rectFS);
                            SharedPreferencesUtil.saveData(context, "GUIDE_RECTF_15", rectFS);
                            // The app-wide flag is set only after the JSON is saved, so code that
                            // checks it finds the preference already written.
                            BaseApp.getApp().guide_rectf_15_complate = true;
                        }
                    });
        }
    }
}
