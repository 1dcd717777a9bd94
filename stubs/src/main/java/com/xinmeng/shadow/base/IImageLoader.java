/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.shadow.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The app's image loader, for the SDK's own views. */
public interface IImageLoader {
    void loadImage(Context context, ImageView imageView, String url);

    void loadImage(Context context, String url, Callback callback);

    void loadImageRounded(Context context, ImageView imageView, String url, int radius);

    interface Callback {
        void onException(Exception e);

        void onResourceReady(Bitmap bitmap);
    }
}
