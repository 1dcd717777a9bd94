/*
 * Opens the upload screen from the second home screen, with the server replacement started with
 * its switch on and a fresh store. It puts one video into the gallery's content provider and
 * answers the screen's pick request with it. The screen must then show its success toast once
 * main-looper time has passed.
 */
package com.ly.kuaitao.view.activity.shortvideo;

import static com.ly.kuaitao.KuaitaoHost.pump;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.stub.KuaitaoServer;
import com.ly.kuaitao.view.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The upload screen of the second home screen: it lets the user pick a video from the gallery and
 * reports the upload a second later.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActvitiyTest {

    private KuaitaoServer server;

    @Before
    public void startServer() throws Exception {
        // startServer also points the app at the server and drops the store; stopServer undoes
        // both after each test.
        server = KuaitaoHost.startServer(true);
    }

    @After
    public void stopServer() throws Exception {
        KuaitaoHost.stopServer(server);
    }

    @Test
    public void aVideoPickedFromTheGalleryIsReportedUploaded() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.btn_upload_video).performClick();
        UploadVideoActvitiy upload = Robolectric.buildActivity(UploadVideoActvitiy.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // a video in the gallery
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "holiday.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The insert returns a content Uri for the new row, which serves as the video the user
        // picks.
        Uri video = upload.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        upload.findViewById(R.id.btn_upload).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Delivers RESULT_OK to the pick request with the gallery Uri as its data, as the gallery
        // would after a choice.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        // 11 steps of 100 ms give 1.1 s of main-looper time, just past the one second after which
        // the upload is reported.
        pump(11);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }
}
