/*
 * Drives the download popup: startAction fills the name, icon and permission hint from the data
 * map, then the caller pushes progress through onProgressUpdate and switches to the install button
 * with onComplate. Taps on install and close reach the holder through its binding class and are
 * passed to the listener as those buttons' ids. The view fields stay null until the binding
 * constructor runs, so the display methods need binding first.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lordera.tm.R;

import java.util.Locale;
import java.util.Map;

/**
 * @Description 下载弹窗
 */
public class DownloadWindowHolder extends BaseHolder<Integer> {

    ImageView ivWindowDownloadIcon;
    TextView tvWindowDownloadName;
    TextView tvWindowDownloadContent;
    ProgressBar pbWindowDownoladProgress;
    TextView tvWindowDownoladProgressText;
    FrameLayout flWindowDownloadProgressContainer;
    TextView btnWindowDownloadInstall;

    public DownloadWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public void startAction() {
        // Values are cast to String, so a non-String under "name" or "icon" throws
        // ClassCastException; a missing or empty entry leaves that view as the layout set it.
        String name = (String) getData().get("name");
        if (!TextUtils.isEmpty(name)) {
            tvWindowDownloadName.setText(name);
        }
        String icon = (String) getData().get("icon");
        if (!TextUtils.isEmpty(icon)) {
            // The literal "jd" selects the bundled drawable; any other non-empty value is handed
            // to Glide as the load source and fitted centered.
            if ("jd".equals(icon))//本地图标
            {
                ivWindowDownloadIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.login_guide_logo));
            } else Glide.with(getContext())
                    .load(icon)
                    .apply(new RequestOptions().fitCenter())
                    .into(ivWindowDownloadIcon);
        }
        tvWindowDownloadContent.setText(String.format("请务必允许“%s”安装应用", getContext().getString(R.string.app_name)));
    }

    public void setIcon(String icon) {
    }

    public void onProgressUpdate(float progress) {
        // For example progress 42.37 shows "42.4%" (the default locale decides the decimal mark)
        // and sets the bar to 42, since the int cast truncates.
        tvWindowDownoladProgressText.setText(String.format(Locale.getDefault(), "%.1f%%", progress));
        pbWindowDownoladProgress.setProgress((int) progress);
    }

    public void onComplate() {
        flWindowDownloadProgressContainer.setVisibility(View.GONE);
        btnWindowDownloadInstall.setVisibility(View.VISIBLE);
    }

    public void onComplate(String install) {
        flWindowDownloadProgressContainer.setVisibility(View.GONE);
        btnWindowDownloadInstall.setVisibility(View.VISIBLE);
        btnWindowDownloadInstall.setText(install);
    }

    public void btnWindowDownloadInstall() {
        getListener().onClick(R.id.btn_window_download_install);
    }

    public void btnWindowDownloadClose() {
        getListener().onClick(R.id.btn_window_download_close);
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_downloading;
    }
}
