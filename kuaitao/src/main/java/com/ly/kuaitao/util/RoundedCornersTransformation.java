package com.ly.kuaitao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of an image with the given radius in px. setCorners picks the corners to
 * round (top left, top right, bottom left, bottom right); all four are rounded until it is called.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Corners left square are painted over with plain squares.
        if (!topLeft) canvas.drawRect(0, 0, radius, radius, paint);
        if (!topRight) canvas.drawRect(width - radius, 0, width, radius, paint);
        if (!bottomLeft) canvas.drawRect(0, height - radius, radius, height, paint);
        if (!bottomRight) canvas.drawRect(width - radius, height - radius, width, height, paint);
        return result;
    }

    @Override
    public String getId() {
        return "com.ly.kuaitao.util.RoundedCornersTransformation(" + radius + "," + topLeft + ","
                + topRight + "," + bottomLeft + "," + bottomRight + ")";
    }
}
