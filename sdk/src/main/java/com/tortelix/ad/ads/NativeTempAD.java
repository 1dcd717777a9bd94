/*
 * Requests native ads through a YGAdManager and hands each queued ADEntity back to the app wrapped
 * as a NativeTempADEntity. It then builds a framed ad view on demand for one chosen entity.
 * requestAd stores the listener and starts a fresh manager whose callbacks reach innerListener; on
 * success the manager's queue is drained into a list passed to onSuccess. setExpressAdView
 * replaces the single shared mExpressAdView with a title row, images and a corner flag, and
 * getExpressAdView returns whichever view was built last. The entities call recordImpression and
 * handleClick back here to report impressions and dispatch clicks.
 */
package com.tortelix.ad.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortelix.ad.interf.AdInnerListener;
import com.tortelix.ad.model.ADEntity;
import com.tortelix.ad.model.NativeTempADEntity;
import com.tortelix.ad.util.AdClickUtil;
import com.tortelix.ad.util.ReportUtil;
import com.tortelix.ad.util.YGAdManager;
import com.tortelix.ad.util.image.ImageLoader;
import com.tortelix.jhsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class NativeTempAD {
    /**
     * Only the application context is kept, and every view and lazily built manager here is
     * created from it.
     */
    private Context mContext;
    /**
     * Holds a single view: each setExpressAdView call replaces it, so every entity wrapped by this
     * NativeTempAD shares this one field.
     */
    private FrameLayout mExpressAdView;
    /**
     * Set by requestAd; while it is null, success and failure results are dropped.
     */
    private NativeTempADLintener nativeTempADLintener;

    private YGAdManager ygAdManager;

    public NativeTempAD(Context context) {
        mContext = context.getApplicationContext();
        ygAdManager = new YGAdManager(context, innerListener, null, YGAdManager.AD_TYPE.NATIVE);
    }

    /**
     * Returns the current manager, building one from the application context if the field is null.
     */
    private YGAdManager getYGAdManager() {
        if (ygAdManager == null) {
            ygAdManager = new YGAdManager(mContext, innerListener, null, YGAdManager.AD_TYPE.NATIVE);
        }
        return ygAdManager;
    }

    /**
     * Manager callbacks: only success and failure are forwarded to the app listener; click and
     * ready are ignored.
     */
    private final AdInnerListener innerListener = new AdInnerListener() {
        public void onRequestSuccess() {
            if (nativeTempADLintener != null) {

                // Each poll removes an entity, so the queue is left empty; three queued entities
                // become a list of three in queue order.
                Queue<ADEntity> queue = getYGAdManager().getAdEntityes();

                List<NativeTempADEntity> data = new ArrayList<>();
                while (!queue.isEmpty()) {
                    ADEntity remove = queue.poll();
                    data.add(new NativeTempADEntity(remove, NativeTempAD.this));
                }

                nativeTempADLintener.onSuccess(data);
            }
        }

        public void onAdClick() {

        }

        @Override
        public void onAdFailure(String msg) {
            if (nativeTempADLintener != null) {
                nativeTempADLintener.onAdFailure(msg);
            }
        }

        @Override
        public void onAdReady(FrameLayout adContainer, ADEntity adEntity, int width, int height) {

        }
    };

    /**
     * Each call builds a new manager, so the queue drained on success is the one filled by this
     * request.
     */
    public void requestAd(String appid, String adid, NativeTempADLintener nativeTempADLintener) {
        this.nativeTempADLintener = nativeTempADLintener;
        ygAdManager = new YGAdManager(mContext, innerListener, null, YGAdManager.AD_TYPE.NATIVE);
        ygAdManager.requestAd(appid, adid);
    }

    /**
     * Builds the view in a fixed order: click and attach listeners first, then the body for the
     * given type, then the flag.
     */
    public void setExpressAdView(final NativeTempADEntity entity, int type) {
        mExpressAdView = new FrameLayout(mContext);
        mExpressAdView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                entity.onClick(v);
            }
        });
        // Shown the first time it is attached to a window: records the impression and starts
        // taking touches; a later attach (scrolled back into a list) records nothing.
        mExpressAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                entity.onShow(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // A type of 3 gives the three-image layout; any other value gives the single-image layout.
        if (type == 3) {
            addImage3View(entity);
        } else {
            addImage1View(entity);
        }
        // Added after the body, so the flag is drawn on top of it in the bottom-right corner.
        addFlagView();
    }

    private void addFlagView() {
        TextView txt = new TextView(mContext);
        txt.setTextSize(12);
        // Colour values here are packed ARGB ints.
        txt.setTextColor(-6973801);
        txt.setText("广告");
        txt.setBackground(getFlagBg());
        txt.setPadding(ScreenUtils.dip2px(mContext, 10), 0,
                ScreenUtils.dip2px(mContext, 10), 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ScreenUtils.dip2px(mContext, 6);
        params.rightMargin = ScreenUtils.dip2px(mContext, 6);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mExpressAdView.addView(txt, params);
    }

    /**
     * The set size gives the drawable an intrinsic size of 34×17 dp, which the flag TextView takes
     * as its minimum size.
     */
    public GradientDrawable getFlagBg()
    {
        GradientDrawable background = new GradientDrawable();
        background.setSize(ScreenUtils.dip2px(mContext, 34.0F), ScreenUtils.dip2px(mContext, 17.0F));
        background.setColor(-460035);
        background.setCornerRadius(ScreenUtils.dip2px(mContext, 4.0F));
        return background;
    }

    /**
     * The title row is always added; an image row follows only when the image list is non-null and
     * non-empty, and only its first URL is used.
     */
    private void addImage1View(NativeTempADEntity entity) {

        LinearLayout llall = new LinearLayout(mContext);
        llall.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mExpressAdView.addView(llall, params);

        addTitleView(llall, entity);

        // With no images the card holds only the title row and the flag.
        if (entity.getImages() == null || entity.getImages().size() == 0) {
            return;
        } else {

            RelativeLayout ll = new RelativeLayout(mContext);
            llall.addView(ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView iv = new ImageView(mContext);
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY together with adjustViewBounds stretches the image to the full row width.
            ImageLoader.getInstance().loadImage(entity.getImages().get(0), iv,
                    true, null);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.topMargin = ScreenUtils.dip2px(mContext, 5);
            ll.addView(iv, params1);
        }
    }

    private void addImage3View(NativeTempADEntity entity) {

        LinearLayout llall = new LinearLayout(mContext);
        llall.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mExpressAdView.addView(llall, params);

        addTitleView(llall, entity);

        // With fewer than three images only the title row is shown; with more than three, only the
        // first three are used.
        if (entity.getImages().size() < 3) {
            return;
        } else {
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.topMargin = ScreenUtils.dip2px(mContext, 5);
            llall.addView(ll, params1);

            // Each image gets weight 1, so whatever width is left after their own widths is split
            // equally among the three.
            for (int i = 0; i < 3; i++) {
                ImageView iv = new ImageView(mContext);
                ImageLoader.getInstance().loadImage(entity.getImages().get(i), iv,
                        true, null);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.weight = 1;
                ll.addView(iv, params2);
            }
        }
    }

    /**
     * Puts the title at the left and a fixed label aligned to the right edge of the same row.
     */
    private void addTitleView(LinearLayout llall, NativeTempADEntity entity) {
        RelativeLayout titleRela = new RelativeLayout(mContext);
        llall.addView(titleRela, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(mContext);
        title.setTextSize(14);
        title.setTextColor(-14013910);
        title.setText(entity.getTitle());
        titleRela.addView(title);
        TextView iconText = new TextView(mContext);
        iconText.setTextSize(13);
        iconText.setTextColor(-39660);
        iconText.setText("查看");
        iconText.setPadding(ScreenUtils.dip2px(mContext, 10), 0,
                ScreenUtils.dip2px(mContext, 10), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleRela.addView(iconText, params);

    }

    /**
     * Returns null until setExpressAdView has run, and afterwards the most recently built view.
     */
    public View getExpressAdView() {
        return mExpressAdView;
    }

    /**
     * Reports only on the first call for a given ADEntity; the shown flag lives on the entity, so
     * later views of that same entity report nothing.
     */
    public void recordImpression(ADEntity adEntity) {
        if (!adEntity.isAdIsShow()) {
            adEntity.setAdIsShow(true);
            ReportUtil.reprot(adEntity.report_impress);
        }
    }

    /**
     * Clears the two static AdClickUtil flags before each dispatch, then passes along the touch
     * coordinates recorded by the entity.
     */
    public void handleClick(ADEntity entity, Location location) {
        AdClickUtil.deeplinkfail = false;
        AdClickUtil.deeplinksuccess = false;
        AdClickUtil.onAdClick(mContext, entity, location.down_x, location.down_y, location.up_x, location.up_y);
    }
}
