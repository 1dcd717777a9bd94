/*
 * Binds the activity's status view and player view from a source view, after the base class's own
 * bindings. The one-argument constructor uses the activity's window decor view as that source.
 * unbind clears both fields and then the base bindings. A second unbind throws, because the stored
 * activity reference is nulled on the first call.
 */
package com.ly.kuaitao.view.activity.shortvideo;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ly.kuaitao.R;
import com.ly.kuaitao.widget.MultipleStatusView;
import com.ly.kuaitao.widget.MyPlayerView;

public class VideoDetialActivity_ViewBinding extends BaseLoadMoreActivity_ViewBinding {
    private VideoDetialActivity activity;

    @UiThread
    public VideoDetialActivity_ViewBinding(VideoDetialActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetialActivity_ViewBinding(VideoDetialActivity target, View source) {
        super(target, source);

        this.activity = target;

        // Throws if the id is missing or the view is not of the expected type, naming the field in
        // the message.
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'mMultipleStatusView'",
                MultipleStatusView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.rl_vedio, "field 'videoPlayer'", MyPlayerView.class);
    }

    @Override
    public void unbind() {
        VideoDetialActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        {
            activity = null;

            target.mMultipleStatusView = null;
            target.videoPlayer = null;

            super.unbind();
        }
    }
}
