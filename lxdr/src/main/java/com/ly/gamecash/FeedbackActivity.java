/*
 * Runs a two-screen feedback flow inside one container: a list of eight clickable categories, then
 * a form with a text description and up to four screenshots. ViewListHolder and ViewCommitHolder
 * are created lazily and swapped in and out of flGamecashFeedbackContainer, and status records
 * which one is shown so the back key can return from the form to the list. A picked image passes
 * from the gallery result through Luban compression, then Base64 encoding on an IO thread, then an
 * upload call. Each returned URL is appended to a semicolon-separated list kept under
 * upload_image_list in shared preferences. Commit sends the text, the category tag and that list,
 * and on success clears the list and finishes.
 */
package com.ly.gamecash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.util.FileUtil;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.ly.gamecash.util.window.LoadingHolder;
import com.ly.gamecash.util.window.PopUpWindowUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends AppCompatActivity {

    /**
     * Values of status: STATUS_LIST while the category list is in the container, STATUS_COMMIT
     * while the form is.
     */
    private final static int STATUS_LIST = 1;
    private final static int STATUS_COMMIT = 2;

    /**
     * Holds one holder view at a time; every switch calls removeAllViews before adding the other
     * view.
     */
    private FrameLayout flGamecashFeedbackContainer;

    private int status;

    private ImageView btnBack;

    private ViewListHolder viewListHolder;
    /**
     * Comes from the "userid" intent extra and is sent as memberId, replaced by an empty string
     * when missing.
     */
    private String userid;
    private ViewCommitHolder viewCommitHolder;

    /**
     * onActivityResult forwards a result to the commit holder only when its request code matches
     * this value.
     */
    private final static int REQUEST_CODE_PIC = 101;//获取图片的requestcode
    /**
     * Set from the clicked category view's tag in ViewListHolder.onClick, sent as "type" and
     * parsed as an int after a successful commit.
     */
    private String currentTag;

    /**
     * Built once with the application context and reused on every switch, so the list is inflated
     * only once.
     */
    public ViewListHolder getViewListHolder() {
        if(null==viewListHolder){
            viewListHolder = new ViewListHolder(getApplicationContext());
        }
        return viewListHolder;
    }

    /**
     * Reused across switches, so typed text and thumbnails stay when the user goes back to the
     * list and picks another category; only the type label is rewritten.
     */
    public ViewCommitHolder getViewCommitHolder() {
        if(null==viewCommitHolder){
            viewCommitHolder = new ViewCommitHolder(getApplicationContext());
        }
        return viewCommitHolder;
    }

    /**
     * getPic sets the SELF_ACTIVITY flag in these preferences before opening the picker.
     */
    private SharedPreferences game_splah;

    /**
     * Builder of the loading window shown most recently; the close method can only reach that
     * latest window.
     */
    private PopUpWindowUtil.Builder builder;

    /**
     * Each call closes the previous window, then makes a new builder and replaces the field.
     */
    private void showProgressDialog() {
        if (builder != null)
            builder.closeWindow();
        builder = new PopUpWindowUtil.Builder(this);
        PopUpWindowUtil.PopUpWindow popUpWindow = builder
                .setHasOpenAnim(false)
                .setCancelable(false).create(new LoadingHolder(getApplicationContext()), null);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /**
     * Does nothing before the first showProgressDialog, because builder is still null.
     */
    private void dimissProgressDialog() {
        if (null != builder) {
            builder.closeWindow();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = getIntent().getStringExtra("userid");

        setContentView(R.layout.gamecash_layout_feedback);

        LinearLayout llGamecashFeedbackContentview = (LinearLayout) findViewById(R.id.ll_gamecash_feedback_contentview);
        game_splah = getSharedPreferences("game_splah", Context.MODE_PRIVATE);
        // Top padding equals the status bar height, so the content starts below the bar.
        llGamecashFeedbackContentview.setPadding(0, ScreenUtil.getStatusBarHeight(getApplicationContext()), 0, 0);
        ScreenUtil.setStatusBarColor(this,false);

        btnBack = (ImageView) findViewById(R.id.btn_back);
        flGamecashFeedbackContainer = (FrameLayout) findViewById(R.id.fl_gamecash_feedback_container);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The activity always opens on the category list.
        status = STATUS_LIST;
        flGamecashFeedbackContainer.removeAllViews();
        ViewListHolder viewListHolder = getViewListHolder();
        flGamecashFeedbackContainer.addView(viewListHolder.view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored. resultCode is not checked here; the holder treats a
        // null data intent, as on cancel, as nothing picked.
        if (requestCode==REQUEST_CODE_PIC){
            getViewCommitHolder().onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the form returns to the list instead of closing the activity; only back on the
        // list falls through to the default behaviour.
        if (status == STATUS_COMMIT) {
            flGamecashFeedbackContainer.removeAllViews();
            ViewListHolder viewListHolder = getViewListHolder();
            flGamecashFeedbackContainer.addView(viewListHolder.view);
            status = STATUS_LIST;
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 显示列表的holder
     */
    class ViewListHolder implements View.OnClickListener {
        View view;
        TextView tvGamecashFeedback1;
        TextView tvGamecashFeedback2;
        TextView tvGamecashFeedback3;
        TextView tvGamecashFeedback4;
        TextView tvGamecashFeedback5;
        TextView tvGamecashFeedback6;
        TextView tvGamecashFeedback7;
        TextView tvGamecashFeedback8;


        ViewListHolder(Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.gamecash_layout_feedback_list, flGamecashFeedbackContainer, false);
            tvGamecashFeedback1 = (TextView) view.findViewById(R.id.tv_gamecash_feedback_1);
            tvGamecashFeedback2 = (TextView) view.findViewById(R.id.tv_gamecash_feedback_2);
            tvGamecashFeedback3 = (TextView) view.findViewById(R.id.tv_gamecash_feedback_3);
            tvGamecashFeedback4 = (TextView) view.findViewById(R.id.tv_gamecash_feedback_4);
            tvGamecashFeedback5 = (TextView) view.findViewById(R.id.tv_gamecash_feedback_5);
            tvGamecashFeedback6 = (TextView) view.findViewById(R.id.tv_gamecash_feedback_6);
            tvGamecashFeedback7 = (TextView) view.findViewById(R.id.tv_gamecash_feedback_7);
            tvGamecashFeedback8 = (TextView) view.findViewById(R.id.tv_gamecash_feedback_8);

            tvGamecashFeedback1.setOnClickListener(this);
            tvGamecashFeedback2.setOnClickListener(this);
            tvGamecashFeedback3.setOnClickListener(this);
            tvGamecashFeedback4.setOnClickListener(this);
            tvGamecashFeedback5.setOnClickListener(this);
            tvGamecashFeedback6.setOnClickListener(this);
            tvGamecashFeedback7.setOnClickListener(this);
            tvGamecashFeedback8.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The guard only lets the eight registered TextViews through.
            if (v instanceof TextView) {
                // The tag is cast to String, so each category view must carry a String tag;
                // commit's success path parses it as 1 to 8.
                currentTag = (String) v.getTag();
                // The visible label of the chosen category becomes the heading of the form.
                String feedbackType = ((TextView) v).getText().toString();
                flGamecashFeedbackContainer.removeAllViews();
                ViewCommitHolder viewCommitHolder = getViewCommitHolder();
                viewCommitHolder.setTvGamecashFeedbackType(feedbackType);
                flGamecashFeedbackContainer.addView(viewCommitHolder.view);
                status = STATUS_COMMIT;
            }
        }
    }


    /**
     * 显示提交内容的holder,界面具体内容填写
     */
    class ViewCommitHolder {
        View view;
        TextView tvGamecashFeedbackType;
        EditText etGamecashFeedbackContent;
        TextView tvGamecashFeedbackContentCount;
        TextView tvGamecashFeedbackImage;
        ImageView ivGamecashFeedbackImage;
        TextView btnGamecashFeedbackConfirm;
        LinearLayout llGamecashFeedbackImagecontainer;

        ViewCommitHolder(Context context) {
            // Inflated with the container as parent for layout params but not attached; it is
            // attached only when the list switches to the form.
            view = LayoutInflater.from(context).inflate(R.layout.gamecash_layout_feedback_commit, flGamecashFeedbackContainer, false);
            tvGamecashFeedbackType = (TextView) view.findViewById(R.id.tv_gamecash_feedback_type);
            etGamecashFeedbackContent = (EditText) view.findViewById(R.id.et_gamecash_feedback_content);
            tvGamecashFeedbackContentCount = (TextView) view.findViewById(R.id.tv_gamecash_feedback_content_count);
            tvGamecashFeedbackImage = (TextView) view.findViewById(R.id.tv_gamecash_feedback_image);
            ivGamecashFeedbackImage = (ImageView) view.findViewById(R.id.iv_gamecash_feedback_image);
            btnGamecashFeedbackConfirm = (TextView) view.findViewById(R.id.btn_gamecash_feedback_confirm);
            llGamecashFeedbackImagecontainer = (LinearLayout) view.findViewById(R.id.ll_gamecash_feedback_imagecontainer);

            ivGamecashFeedbackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadImage();
                }
            });

            // Only afterTextChanged does work: the counter shows the current length, e.g. 37
            // characters gives "37/200". The 200 is only text in the label.
            etGamecashFeedbackContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    tvGamecashFeedbackContentCount.setText(s.length() + "/200");
                }
            });

            btnGamecashFeedbackConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit();
                }
            });

            // Restores thumbnails from a list kept by an earlier session. For example "a;b" gives
            // two thumbnails, the add button is re-appended because 2 < 4, and the label shows
            // 2/4.
            String imgList = (String) SharedPreferencesUtil.getData(getApplicationContext(), "upload_image_list", "");
            if (!TextUtils.isEmpty(imgList)) {
                String[] imgs = imgList.split(";");
                // The add button is detached first so that it ends up after the thumbnails.
                llGamecashFeedbackImagecontainer.removeView(ivGamecashFeedbackImage);
                for (int i = 0; i < imgs.length; i++) {
                    ImageView imageView =  (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.gamecash_layout_feedback_image, llGamecashFeedbackImagecontainer, false);
                    Glide.with(getApplicationContext()).load(imgs[i]).apply(new RequestOptions().centerCrop()).into(imageView);
                    llGamecashFeedbackImagecontainer.addView(imageView);
                }

                // With four stored images the add button is not re-added, which caps the form at
                // four screenshots.
                if (imgs.length < 4) {
                    llGamecashFeedbackImagecontainer.addView(ivGamecashFeedbackImage);
                }
                tvGamecashFeedbackImage.setText("截图(" + imgs.length + "/4)");
            }

        }

        void setTvGamecashFeedbackType(String tvGamecashFeedbackType) {
            this.tvGamecashFeedbackType.setText(tvGamecashFeedbackType);
        }

        /**
         * Called by the add button; it only opens the picker, and the upload starts later from the
         * picker's result.
         */
        void uploadImage() {
            getPic();
        }

        private void commit() {
            String feedbackContent = etGamecashFeedbackContent.getText().toString();
            // The description must have at least 10 characters. With 9 characters a toast is shown
            // and no request or loading window starts.
            if (TextUtils.isEmpty(feedbackContent) || feedbackContent.length() < 10) {
                Toast.makeText(FeedbackActivity.this, "请填写10个字以上的问题描述以便我们提供更好的帮助", Toast.LENGTH_SHORT).show();
            } else {
                showProgressDialog();

                Map<String, String> param = new HashMap<>();
                param.put("memberId", TextUtils.isEmpty(userid) ? "" : userid);
                param.put("type", currentTag);
                param.put("content", feedbackContent);
                // Images are sent in the same semicolon-joined form in which they are stored, and
                // the key is omitted when none were uploaded.
                String images = (String) SharedPreferencesUtil.getData(getApplicationContext(), "upload_image_list", "");
                if (!TextUtils.isEmpty(images)) {
                    param.put("images", images);
                }
                String stringParam = ParamUtil.getStringParam(param);
                ApiService.getInstance(getApplicationContext()).apiInterface
                        .feedback(stringParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseEntity>() {
                            // The loading window closes on completion whatever the response code,
                            // so a non-zero code ends with no message.
                            @Override
                            public void onCompleted() {
                                dimissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dimissProgressDialog();
                                Toast.makeText(FeedbackActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(BaseEntity entity) {
                                // Only code 0 counts as success: it fires a general submit event
                                // and then one event chosen by the category tag.
                                if(entity.code==0){
                                    EventUtil.onEvent("fankuitijiao");
                                    // A tag outside 1 to 8 fires only the general event.
                                    switch (Integer.parseInt(currentTag)){
                                        case 1:
                                            EventUtil.onEvent("wufadakai");
                                            break;
                                        case 2:
                                            EventUtil.onEvent("youxishantui");
                                            break;
                                        case 3:
                                            EventUtil.onEvent("kadun");
                                            break;
                                        case 4:
                                            EventUtil.onEvent("heipingbaiping");
                                            break;
                                        case 5:
                                            EventUtil.onEvent("siji");
                                            break;
                                        case 6:
                                            EventUtil.onEvent("jiemiancuowei");
                                            break;
                                        case 7:
                                            EventUtil.onEvent("jiemianjiazaiman");
                                            break;
                                        case 8:
                                            EventUtil.onEvent("qitayichang");
                                            break;
                                    }
                                    Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    // Clearing the stored list means the next feedback form starts
                                    // with no thumbnails; finish then closes the whole activity.
                                    SharedPreferencesUtil.saveData(getApplicationContext(), "upload_image_list", "");
                                    FeedbackActivity.this.finish();
                                }
                            }
                        });
            }
        }

        private void getPic() {
            game_splah.edit().putBoolean("SELF_ACTIVITY",true).apply();
            // An image picker on the external images URI; its result returns through the
            // activity's onActivityResult with REQUEST_CODE_PIC.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_CODE_PIC);
        }

        void onActivityResult(int requestCode, int resultCode, Intent data){
            if (data!=null){
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // Resolves the returned content URI to a file path through the DATA column. An
                // empty cursor or a missing column returns quietly, without a toast.
                Cursor c = managedQuery(data.getData(), filePathColumns, null, null, null);
                if (c == null || !c.moveToFirst()) {
                    return;
                }
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                if (columnIndex < 0) {
                    return;
                }
                String picPath = c.getString(columnIndex);

                handleImage(picPath);
            }
        }

        /**
         * Compresses the picked file with Luban into the directory from makeSaveFile; files of 100
         * KB or less are left alone. onStart opens the loading window, which stays open through
         * encoding and upload until uploadImage gets a response or a step fails.
         */
        private void handleImage(String filepath){
            Luban.with(FeedbackActivity.this)
                    .load(filepath)                     //传入要压缩的图片
                    .ignoreBy(100)                   //忽略不压缩图片的大小 100kb
                    .setTargetDir(makeSaveFile())    //设置压缩后文件存储位置
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIFs, matched by lower-cased extension, are excluded
                            // from compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//GIF不压缩
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The loading window is left open here; uploadImage's callbacks close
                            // it.
                            encodeImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dimissProgressDialog();
                            Toast.makeText(FeedbackActivity.this, "图片处理错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        }

        /**
         * Reads the file into Base64 on an IO thread and hands the string to uploadImage(String)
         * on the main thread. onCompleted is empty because the upload callbacks close the window.
         */
        private void encodeImage(final File file) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String base64 = FileUtil.fileToBase64(file);
                    Log.i("FileUtil", "fileToBase64=" + base64);
                    subscriber.onNext(base64);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dimissProgressDialog();
                            Toast.makeText(FeedbackActivity.this, "图片处理错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(String base64) {
                            uploadImage(base64);
                        }
                    });
        }

        /**
         * Every upload is labelled "jpg" whatever the source format, and a GIF passed through
         * uncompressed is sent the same way.
         */
        private void uploadImage(String base64) {
            Map<String, String> param = new HashMap<>();
            param.put("source", base64);
            param.put("prefix", "jpg");

            String stringParam = ParamUtil.getStringParam(param);
            Log.i("FileUtil", "param=" + stringParam);
            ApiService.getInstance(getApplicationContext()).apiInterface
                    .uploadOneImage(stringParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseEntity<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dimissProgressDialog();
                            Toast.makeText(FeedbackActivity.this, "图片处理错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(BaseEntity<String> entity) {
                            // Any response closes the loading window; a non-zero code shows the
                            // server's message and changes no state.
                            dimissProgressDialog();
                            if (entity.code == 0) {
                                Toast.makeText(FeedbackActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                                String imgUrl = entity.data;
                                Log.i(FeedbackActivity.class.getSimpleName(), "imgurl=" + imgUrl);
                                // The add button is detached before the thumbnail is appended, so
                                // the child count afterwards equals the number of thumbnails.
                                llGamecashFeedbackImagecontainer.removeView(ivGamecashFeedbackImage);
                                // The parent comes through the activity's viewCommitHolder field,
                                // which is this same holder because the lazy getter creates only
                                // one.
                                ImageView imageView =  (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.gamecash_layout_feedback_image, viewCommitHolder.llGamecashFeedbackImagecontainer, false);
                                Glide.with(getApplicationContext()).load(imgUrl).apply(new RequestOptions().centerCrop()).into(imageView);
                                llGamecashFeedbackImagecontainer.addView(imageView);

                                // Appends with a ';' separator: "u1" followed by an upload of u2
                                // becomes "u1;u2", and an empty list becomes just the new URL.
                                String imgList = (String) SharedPreferencesUtil.getData(getApplicationContext(), "upload_image_list", "");
                                if (!TextUtils.isEmpty(imgList)) {
                                    imgList += (";" + imgUrl);
                                } else {
                                    imgList = imgUrl;
                                }
                                SharedPreferencesUtil.saveData(getApplicationContext(), "upload_image_list", imgList);

                                // The count is taken while the add button is detached. Example:
                                // one thumbnail plus this upload gives 2, the label reads 2/4, and
                                // the button is re-added; at 4 it stays off.
                                int count = llGamecashFeedbackImagecontainer.getChildCount();
                                tvGamecashFeedbackImage.setText("截图(" + count + "/4)");
                                if (count < 4) {
                                    llGamecashFeedbackImagecontainer.addView(ivGamecashFeedbackImage);
                                }
                            } else {
                                Toast.makeText(FeedbackActivity.this, entity.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        /**
         * Picks the target directory for compressed files: "images" under the external cache when
         * storage is mounted, otherwise under the internal cache. If that folder cannot be
         * created, the cache directory itself is used. The last check retries creation before the
         * path is returned.
         */
        private String makeSaveFile() {
            File file;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            	file = new File(getExternalCacheDir(), "images");
            	if(!file.exists() || !file.isDirectory()){
            		if(!file.mkdirs()){
            			file =getExternalCacheDir();
            		}
            	}
            } else {
            	file = new File(getCacheDir(), "images");
            	if(!file.exists() || !file.isDirectory()){
            		if(!file.mkdirs()){
            			file =getCacheDir();
            		}
            	}
            }
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            return file.getPath();
        }
    }

}
