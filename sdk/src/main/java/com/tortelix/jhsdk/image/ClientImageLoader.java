/*
 * Loads remote images with Glide for the IImageLoader interface: into an ImageView, as a Bitmap
 * handed to a callback, or into an ImageView with rounded corners. Every request uses the
 * application context and a disk cache strategy chosen from the URL by getDiskCacheStrategy.
 */
package com.tortelix.jhsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.xinmeng.shadow.base.IImageLoader;

/**
 * Glide图片加载器
 */
public class ClientImageLoader implements IImageLoader {
    private static String url;
    /**
     * The suffix test is case-sensitive, so a URL ending in ".GIF" gets the ALL strategy.
     */
    private static final String GIF = ".gif";

    /**
     * URLs ending in ".gif" cache only the decoded resource on disk; all others, including null,
     * use ALL. For example "a/b.gif" gives RESOURCE and "a/b.png" gives ALL.
     */
    public static DiskCacheStrategy getDiskCacheStrategy(String url) {
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        if (url != null && url.endsWith(GIF)) {
            cacheStrategy = DiskCacheStrategy.RESOURCE;
        }
        return cacheStrategy;
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        DiskCacheStrategy cacheStrategy = getDiskCacheStrategy(url);
        // The application context ties the request to the app's lifetime rather than to an
        // Activity's.
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(cacheStrategy))
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, final Callback callback) {
        DiskCacheStrategy cacheStrategy = getDiskCacheStrategy(url);
        // submit() starts the load without a view target, so the bitmap reaches the caller only
        // through the listener below.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(cacheStrategy))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the callback receives null instead of the GlideException; a
                        // null callback is skipped.
                        if (callback != null) {
                            callback.onException(null);
                        }
                        // Returning false lets Glide continue its normal handling of the result.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onResourceReady(resource);
                        }
                        return false;
                    }
                })
                .submit();
    }

    @Override
    public void loadImageRounded(Context context, ImageView imageView, String url, int radius) {
        DiskCacheStrategy cacheStrategy = getDiskCacheStrategy(url);
        // The image is transformed by RoundedCornersTransformation with the given radius before it
        // is displayed.
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(context, radius, 0))
                        .diskCacheStrategy(cacheStrategy))
                .into(imageView);
    }

}
