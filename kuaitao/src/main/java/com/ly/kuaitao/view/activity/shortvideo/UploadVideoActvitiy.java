/*
 * Screen titled "Upload video" whose button opens the system picker for videos in external media;
 * when a video is picked it reads the file path column from the media store and, after a delay of
 * 1000 ms, shows a success toast.
 */
package com.ly.kuaitao.view.activity.shortvideo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import butterknife.OnClick;

import com.ly.kuaitao.R;
import com.ly.kuaitao.util.DelayTask;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.view.activity.BaseActivity;

/**
 * UploadVideoActvitiy
 */
public class UploadVideoActvitiy extends BaseActivity {

    private static final int REQUEST_PICK_VIDEO = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    public String getTitleText() {
        return "上传视频";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_upload)
    public void upload() {
        // ACTION_PICK on the external video content URI; the chosen item comes back to
        // onActivityResult under REQUEST_PICK_VIDEO.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Other request codes and cancelled picks fall through with no action.
        if(requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK) {
            Uri videoUri = data.getData();
            Cursor cursor = getContentResolver().query(videoUri, null, null, null, null);
            // A null or empty cursor, or one without a path column, ends here without any message.
            if(cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Video.Media.DATA) >= 0) {
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                new DelayTask().delay(1000L, UploadVideoActvitiy::onUploadSuccess);
            }
            // The cursor is closed whenever the query returned one, whether or not its row was
            // usable.
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Receives an id from DelayTask and only shows the toast; being static, it holds no reference
     * to the activity while the delay runs.
     */
    private static void onUploadSuccess(long id) {
        ToastUtils.show("上传成功");
    }

}
