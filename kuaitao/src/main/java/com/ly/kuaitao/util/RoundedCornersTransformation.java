/*
 * Glide transformation that redraws the source into a same-size ARGB_8888 bitmap, taken from
 * Glide's pool when one fits, by painting with a clamped BitmapShader. It draws a rounded
 * rectangle first, then fills a radius-sized square over each corner that setCorners turned off,
 * which makes that corner square again. The requested outWidth and outHeight are ignored, so the
 * result keeps the source's size. getId puts the radius and the four flags into the cache key, so
 * each corner combination is cached separately.
 */
package com.ly.kuaitao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Rounds the corners of an image with the given radius in px. All four corners are rounded until
 * setCorners picks which ones are (the others stay square).
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    private final BitmapPool bitmapPool;
    private final int radius;
    /**
     * These flags can change after construction, and getId follows them.
     */
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public RoundedCornersTransformation(Context context, int radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // The pool may return null when no matching bitmap is free, hence the fresh allocation
        // below.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader samples the source at the same pixel coordinates, so any shape drawn with
        // this paint copies the source pixels under it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // For example, with radius 20 on a 100x100 image and topLeft off, the rectangle from 0,0
        // to 20,20 is refilled from the source and covers the rounded corner.
        if (!topLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!topRight) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // Glide returns the result to the pool when the resource is released. The source resource
        // is not recycled here.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // The flags are joined as bare booleans, for example "truetruefalsefalse", so each
        // combination gives a different id.
        return "RoundedCornersTransformation(radius=" + radius + ", corners=" + topLeft + topRight
                + bottomLeft + bottomRight + ")";
    }
}
