package com.tortelix.ad.util.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

/**
 * Drawables from the SDK's assets/ folder. The SDK jar carries them as assets/&lt;name&gt;.png, which
 * is where they sit in the app's APK, so they are read through the class loader.
 */
public class ResFactory {

    public static Drawable getDrawableByAssets(String name, Context context) {
        return getDrawable(name + ".png", context);
    }

    public static Drawable getDrawable(String fileName, Context context) {
        InputStream in = null;
        try {
            in = ResFactory.class.getClassLoader().getResourceAsStream("assets/" + fileName);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            Log.e("ResFactory", "no asset " + fileName, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
