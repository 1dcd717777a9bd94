/*
 * Runs app downloads for ads as a started Service. onStartCommand takes an ADEntity from the
 * intent, picks or builds a DownloadTask keyed by the ad's click_url, and hands it to a
 * DownApkRunnable on a cached thread pool; that runnable follows redirects, downloads into a .tmp
 * file with FileDownloadThread workers, polls their progress once a second, renames the file to
 * .apk and sends reports. Progress, result and install requests travel as Handler messages to
 * DownloadHandler, which shows notifications and starts the installer. The static maps of running
 * and finished tasks are shared with AppReceiver, which acts once the package is installed.
 */
package com.tortelix.ad.module;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tortelix.ad.model.ADEntity;
import com.tortelix.ad.util.ReportUtil;
import com.tortelix.ad.util.StorageUtils;
import com.tortelix.ad.util.download.DownLoadInterface;
import com.tortelix.ad.util.download.DownloadTask;
import com.tortelix.ad.util.download.FileDownloadThread;
import com.tortelix.ad.util.download.NotificationUtil;
import com.tortelix.ad.util.download.Utils;
import com.tortelix.jhsdk.utils.HttpsURLConnectionHelp;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p> 下载工具</p>
 */
public class DownUtil extends Service {

    private static final String TAG = "DownUtil";
    private AppReceiver appReceiver;
    /**
     * 当前正在下载任务
     */
    public static Map<String, DownloadTask> map_downloadtask = Collections.synchronizedMap(new HashMap<String, DownloadTask>());
    /**
     * 下载完成后的任务
     */
    public static Map<String, DownloadTask> map_downloadsuccess = Collections.synchronizedMap(new HashMap<String, DownloadTask>());
    /**
     * Source of notification ids: formatTask hands out 1, 2, 3 and so on per service instance, and
     * the value reaches DownloadHandler as arg1 of progress messages.
     */
    private int id = 1;
    private ExecutorService cachedThreadPool;
    Context context;
    private DownloadHandler mHandler;
    /**
     * 这里设置保证，只注册一次广播
     */
    private static boolean isReceiverRegister;
    /**
     * Message codes carried in Message.what; DownloadHandler switches on them.
     */
    public final static int DOWN_OVER = 1;
    public final static int DOWN_ERROR = 2;
    public final static int DOWN_START = 3;
    public final static int START_INSTALL = 4;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters only what onStartCommand registered, and clears the static flag so the next
        // service instance registers again.
        if (isReceiverRegister && appReceiver != null) {
            getApplicationContext().unregisterReceiver(appReceiver);
            isReceiverRegister = false;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        cachedThreadPool = Executors.newCachedThreadPool();
        // The handler is created on the thread that runs onCreate, the main thread for a Service,
        // so its messages are handled there even though the download runnables post them from pool
        // threads.
        mHandler = new DownloadHandler(context);
    }

    /**
     * <p>
     * 下载程序信息获取 检测
     * </p>
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //获取参数
        ADEntity adEntity;
        DownloadTask downloadTask;
        try {
            // A missing bundle or a failed unparcel throws and is caught here, ending the command
            // without a toast; a null entity is handled just below.
            Bundle bundle = intent.getBundleExtra("test");
            adEntity = bundle.getParcelable("AD_ENTITY");
        } catch (Exception e) {
            e.printStackTrace();
            return super.onStartCommand(intent, flags, startId);
        }

        if (null == adEntity) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return super.onStartCommand(intent, flags, startId);
        }

        // A click_url that is already downloading is never started twice; only a toast is shown.
        if (map_downloadtask.containsKey(adEntity.click_url)) {
            Toast.makeText(context, "已存在此下载任务", Toast.LENGTH_SHORT).show();
        } else {
            // 1、检查该应用是否有下载记录
            if (map_downloadsuccess.containsKey(adEntity.click_url)) {
                DownloadTask task = map_downloadsuccess.get(adEntity.click_url);
                //  1_1、有下载记录，先判断广告是否相同
                if (task.getAdEntity() != null) {
                    // The same ad_id reuses the finished task, whose runnable skips the network if
                    // the .apk file is still on disk; a different ad with the same click_url gets
                    // a fresh task and notification id.
                    if (TextUtils.equals(adEntity.ad_id, task.getAdEntity().ad_id)) {
                        //     1_1_1、广告相同直接调用安装
                        downloadTask = task;
                    } else {
                        //     1_1_2、广告不相同执行下载流程
                        downloadTask = formatTask(adEntity);
                    }
                } else {
                    downloadTask = task;
                }
            } else {
                //  1_2、无下载记录执行下载流程；
                // 下载任务数据转换  并开启任务
                downloadTask = formatTask(adEntity);
            }
            // Every accepted request reaches the pool, including reused finished tasks.
            cachedThreadPool.execute(new DownApkRunnable(downloadTask));
            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        }

        // The static flag keeps one registration across commands; the "package" data scheme is
        // needed because package broadcasts carry a package: URI, and a filter without it matches
        // none of them.
        if (!isReceiverRegister) {
            isReceiverRegister = true;
            // 注册广播
            appReceiver = new AppReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            getApplicationContext().registerReceiver(appReceiver, intentFilter);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * <p>格式化下载任务数据</p>
     *
     * @param adEntity 待下载ADEntity
     * @return 格式化后的数据
     */
    private DownloadTask formatTask(ADEntity adEntity) {
        // Registers the new task as running under its click_url; an existing entry is kept, not
        // replaced.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setAdEntity(adEntity);
        downloadTask.notifyID = id;
        id++;
        if (!map_downloadtask.containsKey(adEntity.click_url)) {
            map_downloadtask.put(adEntity.click_url, downloadTask);
        }
        return downloadTask;
    }

    /**
     * <p>服务停止</p>
     */
    private void stopService() {
        //先判断现在是否还有下载任务
        if (map_downloadtask.isEmpty()) {
            // -1 is the value the no-argument stopSelf() passes, so the service stops regardless
            // of later start ids.
            this.stopSelf(-1);
        }
    }

    /**
     * 跟踪重定向，获取正确下载地址
     */
    private String getUrl(String path) {
        // Resolves the final download URL by recursion: a 200 answer returns the path as given,
        // any other code follows the Location header, and any exception returns the path of that
        // call. For example a 302 whose Location answers 200 returns that Location; a non-200
        // answer without Location recurses with null, the inner call fails on null and returns
        // null, and run then falls back to click_url.
        String strLoc;
        URLConnection conn = null;
        try {
            if (path.startsWith("https")) {
                conn = HttpsURLConnectionHelp.getHttpsConnection(path);
            } else {
                conn = new URL(path).openConnection();
                ((HttpURLConnection) conn).setInstanceFollowRedirects(true);
                conn.connect();
            }
            int responseCode = ((HttpURLConnection) conn).getResponseCode();

            // HttpURLConnection follows redirects itself only within one protocol, so on the http
            // branch a 3xx reaches this check mainly when the redirect switches to https, which
            // the recursion then follows.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return path;
            }
            strLoc = conn.getHeaderField("Location");
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            // The connection is closed before recursing, so at most one is open at a time.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        try {
            return getUrl(strLoc);
        } catch (Exception e) {
            e.printStackTrace();
            return strLoc;
        }
    }

    /**
     * <p>构造Handler消息</p>
     *
     * @param task
     * @param what
     * @return Message
     */
    private Message formatMessage(DownloadTask task, int what) {
        Message msg = mHandler.obtainMessage();
        Bundle data = new Bundle();
        // The whole task travels in the bundle under the key "what", so DownloadTask must be
        // Serializable; DownloadHandler reads it back under the same key.
        data.putSerializable("what", task);
        msg.setData(data);
        msg.what = what;
        return msg;
    }

    /**
     * <p>通过apk本地磁盘存储地址获取app包名</p>
     *
     * @param apkPath
     * @return packageName，获取失败时为空字符串
     */
    private String getAppPackageName(String apkPath) {
        // Returns "" when the archive can't be parsed, because a null PackageInfo throws
        // NullPointerException inside the try.
        String packageName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            // 解析失败时返回空字符串
        }
        return packageName;
    }

    /**
     * 任务下载类，负责分割下载 ，下载结果分析, 以及失败状态消息发送
     */
    class DownApkRunnable implements Runnable {

        DownloadTask downloadTask;
        ADEntity adEntity;
        private int blockSize;
        File ApkFile;
        File ApkPathNotFinished;
        /**
         * One worker by default, so blockSize equals the whole content length.
         */
        private int threadNum = 1;
        private String name;
        String apkDownloadPath;

        public DownApkRunnable(DownloadTask downloadTask) {
            this.downloadTask = downloadTask;
            this.adEntity = downloadTask.getAdEntity();
            this.apkDownloadPath = adEntity.click_url;
            // The file name falls back from app_name to title to the MD5 of click_url; the .tmp
            // file holds partial data and is renamed to .apk on completion, so an existing .apk
            // means a finished download.
            name = TextUtils.isEmpty(adEntity.app_name) ? TextUtils.isEmpty(adEntity.title) ? Utils
                    .computeMD5(apkDownloadPath) : adEntity.title : adEntity.app_name;
            ApkFile = new File(StorageUtils.getDiskCacheDir(context),
                    name + ".apk");
            ApkPathNotFinished = new File(StorageUtils.getDiskCacheDir(context),
                    name + ".tmp");
        }

        @Keep
        @Override
        public void run() {
            // 检测是否下载完成
            if (ApkFile.exists()) {
                // An .apk already on disk skips the network: the start-down report goes out once,
                // guarded by isStartDown, then DOWN_OVER and START_INSTALL are posted and the task
                // joins map_downloadsuccess; the running entry is removed later by the handler's
                // START_INSTALL case.
                downloadTask.setAdEntity(adEntity);
                if (TextUtils.isEmpty(adEntity.app_package)) {
                    // The package name is read from the archive only when the ad did not supply
                    // one; AppReceiver matches installs on it.
                    adEntity.app_package = getAppPackageName(ApkFile.getPath());
                }
                if (!adEntity.isStartDown) {
                    adEntity.isStartDown = true;
                    // 上报start down
                    ReportUtil.reprot(adEntity.report_startdown);
                }
                Message msg = formatMessage(downloadTask, DOWN_OVER);
                adEntity.type = 1;
                downloadTask.setAdEntity(adEntity);
                mHandler.sendMessage(msg);
                if (DownLoadInterface.getDownloadListener() != null) {
                    DownLoadInterface.getDownloadListener().downSuccess(adEntity);
                }
                if (adEntity.report_downsucc != null && adEntity.report_downsucc.size() > 0) {
                    ReportUtil.reprot(adEntity.report_downsucc);
                    // Report lists are nulled after sending, so a repeated run with the same
                    // entity sends each one once.
                    adEntity.report_downsucc = null;
                }
                //将此下载成功任务添加列表中
                map_downloadsuccess.put(apkDownloadPath, downloadTask);
                //调用安装
                Message installPro = formatMessage(downloadTask, START_INSTALL);
                mHandler.sendMessage(installPro);
                // 上报 start install
                if (adEntity.report_startinstall != null && adEntity.report_startinstall.size() > 0) {
                    ReportUtil.reprot(adEntity.report_startinstall);
                    adEntity.report_startinstall = null;
                }
            } else {
                // 如果没有下载则执行以下方法
                FileDownloadThread[] threads = new FileDownloadThread[threadNum];
                try {//重定向
                    // An empty result from getUrl falls back to the original click_url.
                    String downUrl = getUrl(apkDownloadPath);
                    if (TextUtils.isEmpty(downUrl)) {
                        downUrl = apkDownloadPath;
                    }
                    URLConnection conn = null;
                    if (downUrl.startsWith("https")) {
                        conn = HttpsURLConnectionHelp.getHttpsConnection(downUrl);
                    } else {
                        conn = new URL(downUrl).openConnection();
                    }
                    //设置不对传输内容进行GZIP压缩
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    // Identity encoding keeps getContentLength equal to the bytes written to disk,
                    // which the block split and the progress percent rely on; this connection only
                    // reads the length and is closed before the workers start.
                    conn.connect();
                    int length = conn.getContentLength();
                    if (conn instanceof HttpURLConnection) {
                        ((HttpURLConnection) conn).disconnect();
                    }
                    //表示请求失败
                    if (length <= 0) {
                        // A length of 0 or less, including -1 when the server sends no
                        // Content-Length, ends the task with DOWN_ERROR and frees its click_url
                        // for a new request.
                        Log.i(TAG, "读取文件失败");
                        // 下载失败回调
                        Message errorMsg = formatMessage(downloadTask, DOWN_ERROR);
                        mHandler.sendMessage(errorMsg);
                        //移除正在下载任务
                        map_downloadtask.remove(apkDownloadPath);
                        return;
                    }
                    // Ceiling division: 1001 bytes over 2 threads gives 501 per block; with the
                    // one default thread blockSize is the full length.
                    if (length % threadNum == 0) {
                        blockSize = length / threadNum;
                    } else {
                        blockSize = length / threadNum + 1;
                    }
                    for (int threadId = 0; threadId < threads.length; threadId++) {
                        // Every worker gets the same .tmp file and block size, with ids counting
                        // from 1.
                        threads[threadId] = new FileDownloadThread(downUrl,
                                ApkPathNotFinished, blockSize, (threadId + 1));
                        threads[threadId].setName("Thread:" + threadId);
                        threads[threadId].start();
                    }
                    adEntity.progress = 0;
                    downloadTask.setAdEntity(adEntity);
                    Message downProgress = formatMessage(downloadTask, DOWN_START);
                    if (!adEntity.isStartDown) {
                        adEntity.isStartDown = true;
                        // 上报start down
                        ReportUtil.reprot(adEntity.report_startdown);
                    }
                    // arg1 carries notifyID to NotificationUtil along with the task.
                    downProgress.arg1 = downloadTask.notifyID;
                    mHandler.sendMessage(downProgress);

                    boolean isFinished = false;
                    int downloadedSize = 0;
                    // 循环判断是否回调完成，并发送进度
                    while (!isFinished) {
                        // Polls the workers once a second: the sum of their downloaded lengths
                        // becomes progress, e.g. 524288 of 1048576 bytes gives 50, and a progress
                        // message goes out on every pass, including the pass that finds all
                        // workers done, followed by one more sleep.
                        isFinished = true;
                        // 当前下载总量置零
                        downloadedSize = 0;
                        for (int i = 0; i < threads.length; i++) {
                            // 累计每个线程完成的进度
                            downloadedSize += threads[i].getDownloadLength();
                            if (!threads[i].isCompleted()) {
                                // 如果某个线程未完成,就设置未完成标志
                                isFinished = false;
                            }
                        }
                        adEntity.progress = (int) (downloadedSize * 100f / length);
                        // 下载进度回调
                        Message progressMsg = formatMessage(downloadTask, DOWN_START);
                        progressMsg.arg1 = downloadTask.notifyID;
                        mHandler.sendMessage(progressMsg);
                        // 休息1秒后再读取下载进度
                        Thread.sleep(1000);
                    }
                    // 下载完成 重命名
                    ApkPathNotFinished.renameTo(ApkFile);
                    // 下载完成通知
                    Message msg = formatMessage(downloadTask, DOWN_OVER);
                    // After the rename the package name is always read from the finished archive,
                    // replacing any value the ad carried.
                    adEntity.app_package = getAppPackageName(ApkFile.getPath());
                    adEntity.type = 1;
                    downloadTask.setAdEntity(adEntity);
                    mHandler.sendMessage(msg);
                    if (DownLoadInterface.getDownloadListener() != null) {
                        DownLoadInterface.getDownloadListener().downSuccess(adEntity);
                    }
                    if (adEntity.report_downsucc != null && adEntity.report_downsucc.size() > 0) {
                        ReportUtil.reprot(adEntity.report_downsucc);
                        adEntity.report_downsucc = null;
                    }
                    //将此下载成功任务添加列表中
                    map_downloadsuccess.put(apkDownloadPath, downloadTask);
                    //移除正在下载任务
                    map_downloadtask.remove(apkDownloadPath);
                    //调用安装
                    downloadTask.setAdEntity(adEntity);
                    // START_INSTALL is posted after the task has moved from the running to the
                    // finished map, so AppReceiver can match the install.
                    Message installPro = formatMessage(downloadTask, START_INSTALL);
                    mHandler.sendMessage(installPro);
                    // 上报 start install
                    if (adEntity.report_startinstall != null && adEntity.report_startinstall.size() > 0) {
                        ReportUtil.reprot(adEntity.report_startinstall);
                        adEntity.report_startinstall = null;
                    }
                    Log.d(TAG, " all of downloadSize:" + downloadedSize);
                } catch (MalformedURLException e) {
                    // Each failure path sends DOWN_ERROR, deletes the partial .tmp file and
                    // removes the running entry, so the same click_url can be requested again.
                    e.printStackTrace();
                    // 下载失败回调
                    Message errorMsg = formatMessage(downloadTask, DOWN_ERROR);
                    mHandler.sendMessage(errorMsg);
                    ApkPathNotFinished.delete();
                    //移除正在下载任务
                    map_downloadtask.remove(apkDownloadPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    // 下载失败回调
                    Message errorMsg = formatMessage(downloadTask, DOWN_ERROR);
                    mHandler.sendMessage(errorMsg);
                    ApkPathNotFinished.delete();
                    //移除正在下载任务
                    map_downloadtask.remove(apkDownloadPath);
                } catch (InterruptedException e) {
                    // Raised by the one-second sleep in the poll loop.
                    e.printStackTrace();
                    // 下载失败回调
                    Message errorMsg = formatMessage(downloadTask, DOWN_ERROR);
                    mHandler.sendMessage(errorMsg);
                    ApkPathNotFinished.delete();
                    //移除正在下载任务
                    map_downloadtask.remove(apkDownloadPath);
                }
            }
        }
    }

    static class DownloadHandler extends Handler {
        /**
         * A weak reference lets the service be collected while messages are still queued; those
         * messages are then dropped.
         */
        WeakReference<Context> weakReference;

        public DownloadHandler(Context context) {
            weakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = weakReference.get();
            if (null == context) {
                return;
            }
            switch (msg.what) {
                case DOWN_START:
                    NotificationUtil.notifyDownLoadProgress(context, msg);
                    break;
                case DOWN_OVER:
                    NotificationUtil.notifyDownLoadSuccess(context, msg);
                    break;
                case DOWN_ERROR:
                    NotificationUtil.notificationError(context, msg);
                    break;
                case START_INSTALL:
                    // Only START_INSTALL reads the task here; the other cases pass the whole
                    // Message on to NotificationUtil.
                    DownloadTask task = (DownloadTask) msg.getData().getSerializable("what");
                    if (task == null) {
                        return;
                    }
                    ADEntity adEntity = task.getAdEntity();

                    // 下载成功回调
                    if (DownLoadInterface.getDownloadListener() != null) {
                        // type becomes 2 only when a listener is set, after the runnable had set
                        // it to 1.
                        adEntity.type = 2;
                        DownLoadInterface.getDownloadListener().downSuccess(adEntity);
                    }
                    // Rebuilds the same file name as DownApkRunnable and passes it to
                    // Utils.getInstallIntent; a null intent ends the case without starting
                    // anything.
                    String name = TextUtils.isEmpty(adEntity.app_name) ? TextUtils.isEmpty(adEntity.title) ? Utils
                            .computeMD5(adEntity.click_url) : adEntity.title : adEntity.app_name;
                    //移除正在下载任务
                    if (map_downloadtask.containsKey(adEntity.click_url)) {
                        map_downloadtask.remove(adEntity.click_url);
                    }
                    //安装
                    Intent install = Utils.getInstallIntent(context, name);
                    if (install == null) {
                        return;
                    }
                    // NEW_TASK is required because the context here is a Service, not an Activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                    break;
            }
        }
    }
}
