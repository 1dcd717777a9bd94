/*
 * Fills a general popup from its data map, then forwards taps to the listener. Title, content and
 * button text are each set only if their key is present; otherwise the layout's own text stays.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lordera.tm.R;

import java.util.Map;

/**
 * 通用弹框
 */
public class TextToastWindowHolder extends BaseHolder<Integer> {

    /**
     * 弹框标题,可选
     */
    public static final String KEY_TITLE = "title";
    /**
     * 弹框显示内容
     */
    public static final String KEY_CONTENT = "content";
    /**
     * 弹框确认按钮文案
     */
    public static final String KEY_BUTTON = "button";

    TextView tvTitle;
    TextView tvContent;
    TextView btnConfirm;

    public TextToastWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }


    @Override
    public void startAction() {
        if (getData().containsKey(KEY_TITLE)) {
            // Values must be Strings, since each is cast before setText.
            String title = (String) getData().get(KEY_TITLE);
            tvTitle.setText(title);
        }

        if (getData().containsKey(KEY_CONTENT)) {
            String content = (String) getData().get(KEY_CONTENT);
            tvContent.setText(content);
        }

        if (getData().containsKey(KEY_BUTTON)) {
            String button = (String) getData().get(KEY_BUTTON);
            btnConfirm.setText(button);
        }
    }


    @Override
    public int bindLayout() {
        return R.layout.popupwindow_text_toast;
    }

    public void onViewClicked(View view) {
        // Both the confirm and close buttons land here and are told apart only by id;
        // getListener() is used without a null check.
        getListener().onClick(view.getId());
    }
}
