package com.tortelix.ad.util.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads ad images into ImageViews (Glide).
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * @param cache    whether the image may be kept in the memory and disk caches
     * @param listener told when the load fails or the image is ready; may be null
     */
    public void loadImage(String url, ImageView imageView, boolean cache, RequestListener<Drawable> listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .skipMemoryCache(!cache);
        Glide.with(imageView.getContext()).load(url).apply(options).listener(listener).into(imageView);
    }
}
