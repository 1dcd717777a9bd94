/*
 * Drives the settings-style "my" page. initView attaches the listeners, restores the no-Wi-Fi
 * autoplay switch from SpUtils and shows the disk cache size; initData shows the app version. Taps
 * go through one shared listener that opens other screens or starts ClearCacheTask. The cache
 * figure comes from walking Glide's disk cache folder and the external cache dir into the shared
 * cacheSize field. ClearCacheTask empties both on a background thread, then recomputes the figure
 * on the main thread.
 */
package com.ly.kuaitao.view.fragment.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ly.kuaitao.R;
import com.ly.kuaitao.TaoApplication;
import com.ly.kuaitao.listener.ViewClickListener;
import com.ly.kuaitao.utils.AppUtils;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.SpUtils;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.view.activity.H5Activity;
import com.ly.kuaitao.view.activity.my.AboutActivity;
import com.ly.kuaitao.view.activity.my.CollectionActivity;
import com.ly.kuaitao.view.activity.my.HistoryActivity;
import com.ly.kuaitao.view.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MyFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.btn_my_ilike)
    FrameLayout btnMyIlike;
    @BindView(R.id.btn_my_his)
    FrameLayout btnMyHis;
    @BindView(R.id.btn_cb_nowifi_autoplay)
    CheckBox btnCbNowifiAutoplay;
    @BindView(R.id.btn_ll_clear_cache)
    LinearLayout btnLlClearCache;
    @BindView(R.id.btn_ll_check_version)
    LinearLayout btnLlCheckVersion;
    @BindView(R.id.btn_tv_feedback)
    TextView btnTvFeedback;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.ll_fragment_my)
    LinearLayout llFragmentMy;
    @BindView(R.id.ll_like_his)
    View llLikeHis;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    private boolean paused;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    private long cacheSize;

    /**
     * One listener serves every clickable row and picks the action by view id; an id without a
     * case reaches default and does nothing.
     */
    View.OnClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {

            switch (v.getId()) {
              case R.id.btn_my_ilike:
                  openActivity(CollectionActivity.class);
                  break;
                case R.id.btn_my_his:
                    openActivity(HistoryActivity.class);
                    // Besides opening the history screen, this tap records an analytics event
                    // through MobclickAgent.
                    MobclickAgent.onEvent(activity, "wodeyedianjiguankanlishi");
                    break;
                case R.id.btn_ll_clear_cache:
                    // Clearing runs in an AsyncTask because Glide's clearDiskCache must not run on
                    // the main thread; the size label updates when the task finishes.
                    new ClearCacheTask().execute();

                    break;
                case R.id.tv_about:
                    openActivity(AboutActivity.class);
                    break;
                case R.id.tv_user_agreement:
                    // Both legal pages open in H5Activity, which receives the page address under
                    // the "URL" extra.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("URL", "http://site.example/static/userPrivacy.html");
                    Intent intentt2 = new Intent(getContext(), H5Activity.class);
                    intentt2.putExtras(bundle2);
                    startActivity(intentt2);

                    break;
                case R.id.tv_privacy_policy:
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", "http://site.example/static/privacyPolicy.html");
                    Intent intentt = new Intent(getContext(), H5Activity.class);
                    intentt.putExtras(bundle);
                    startActivity(intentt);

                    break;
                default:
                    break;
            }


        }
    };

    @Override
    public void initView() {
        // The like/history row is only switched to visible when the stored flag is true, or, as on
        // the start screen, none is stored. Otherwise it keeps the visibility set in the layout.
        if ((Boolean) SpUtils.get(context, "ONLINE_GAME_SWITCH", true)) {
            llLikeHis.setVisibility(View.VISIBLE);
        }
        // The switch is restored before its listener is attached below, so setting the saved state
        // does not write it back to storage.
        initNowifiSwitch();
        refreshCacheSize();
        btnMyIlike.setOnClickListener(clickListener);
        btnMyHis.setOnClickListener(clickListener);
        btnLlClearCache.setOnClickListener(clickListener);
        btnLlCheckVersion.setOnClickListener(clickListener);
        btnTvFeedback.setOnClickListener(clickListener);
        tvUserAgreement.setOnClickListener(clickListener);
        tvPrivacyPolicy.setOnClickListener(clickListener);
        btnCbNowifiAutoplay.setOnCheckedChangeListener(this);
        tvAbout.setOnClickListener(clickListener);
    }

    private void initNowifiSwitch(){
        // The setting is stored as an int, 1 for on and 0 for off, and reads as 0 when nothing is
        // saved; onCheckedChanged writes the same key.
        int nowifiPlay = (Integer) SpUtils.get(activity,"CONFIG_NOWIFI_AUTO_PLAY",0);
        btnCbNowifiAutoplay.setChecked(nowifiPlay==1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Locale.US fixes the formatting locale of the version line.
        tvCurrentVersion.setText(String.format(Locale.US,"当前版本：%s", AppUtils.getVersionName(activity)));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    //将邀请码复制到粘贴板
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText(null, text);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        //点击复制后弹出一个Toast提示
        ToastUtils.show("邀请码复制成功");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each toggle saves at once as 1 or 0, the same encoding initNowifiSwitch reads.
        SpUtils.put(activity,"CONFIG_NOWIFI_AUTO_PLAY",isChecked?1:0);
    }


    /*---------------------------清理缓存逻辑---------------------------------*/
    //1.计算缓存文件大小
    private void refreshCacheSize(){
        File cacheDir = context.getCacheDir();
        String cacheText;
        // A size is shown only when the internal cache dir holds Glide's disk cache folder, and in
        // that case the external cache dir is added to the total. Otherwise the label reads as
        // empty even if the external dir has files.
        if(cacheDir.exists() && cacheDir.isDirectory()){
            File GlideCacheDir = new File(cacheDir,"image_manager_disk_cache");
            if (GlideCacheDir.exists() && GlideCacheDir.isDirectory()){
                cacheText = computeCacheText(GlideCacheDir, context.getExternalCacheDir());
                tvCache.setText(cacheText);
            }else {
                tvCache.setText("无缓存文件");
            }
        }else {
            tvCache.setText("无缓存文件");
        }
    }

    /**
     * 计算缓存文件夹大小
     *
     * @param path
     *            缓存文件夹所在的目录
     * @return 计算缓存文件说的内容
     */
    private String computeCacheText(File... path) {
        // cacheSize is shared with accumulateSize, so it is reset before each sum; without the
        // reset, a recount after clearing would add the old total again.
        cacheSize = 0;
        if (path != null && path.length > 0) {
            for (int i = 0; i < path.length; i++) {
                // 累计缓存文件夹大小
                accumulateSize(path[i]);
            }
        }

        String cacheSizeStr = "";
        // A total of exactly zero shows a no-data text instead of "0b".
        if (cacheSize == 0) {
            cacheSizeStr = "无缓存数据";
        } else {
            cacheSizeStr = formatFileSize(cacheSize);
        }
        return cacheSizeStr;
    }

    /**
     * 累计缓存目录的大小
     *
     * @param filePath
     *            文件路径
     */
    private void accumulateSize(File filePath) {
        // A null or missing path adds nothing, so a null external cache dir passed from
        // refreshCacheSize is skipped.
        if (filePath == null || !filePath.exists()) {
            return;
        }
        if (filePath.isDirectory()) {
            // listFiles returns null for a directory that cannot be read; such a directory counts
            // as zero.
            File[] files = filePath.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    accumulateSize(files[i]);
                }
            }
        } else {
            long fileSize = filePath.length();
            cacheSize = cacheSize + fileSize;
        }
    }
    //格式化字节数
    public String formatFileSize(long size) {
        // Units step by 1024. For example, 500 gives "500b"; 1536 gives 1536/1024 = 1.5, shown as
        // "1.50Kb"; 3,145,728 gives 3, shown as "3.00Mb". Without a Locale argument the decimal
        // separator follows the device locale.
        if (size < 1024) {
            return size+"b";
        } else if (size < 1024 * 1024) {
            return String.format("%.2f", (size/1024f)) +"Kb";
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.2f" , (size/(1024f*1024f))) +"Mb";
        } else {
            return String.format("%.2f" , (size/(1024f*1024f*1024f))) + "Gb";
        }
    }

    /**
     * 异步清理缓存
     */
    class ClearCacheTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Glide's disk cache is cleared through Glide's own API; the external cache dir is
            // then deleted file by file.
            Glide.get(activity).clearDiskCache();

            File diskCache = TaoApplication.getInstance().getExternalCacheDir();
            deleteRecursively(diskCache);
            return null;
        }

        /**
         * Deletes depth first. A file is deleted and the method returns. A directory first has
         * each readable child removed, because File.delete only removes empty directories, and is
         * then deleted itself. If deleting a file throws, the error is logged and the delete is
         * tried once more below. The external cache dir passed in is deleted as well.
         */
        void deleteRecursively(File file) {
            if (file == null || !file.exists()) return;
            if (!file.isDirectory()) {
                try {
                    file.delete();
                    return;
                } catch (Exception e) {
                    Logger.error("MyFragment","",e);
                }
            } else {
                File[] children = file.listFiles();
                if(children != null) {
                    for (File child : children) deleteRecursively(child);
                }
            }

            try {
                file.delete();
            } catch (Exception e) {
                Logger.error("MyFragment","",e);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so the toast and the recomputed size label
            // can touch views here.
            super.onPostExecute(result);
            ToastUtils.show("清除缓存成功");
            refreshCacheSize();
        }
    }
    /*----------------------------------------------------------*/
}
