package com.tortelix.ad;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * The sdk module has no manifest or res/xml for FileProvider's paths, so its content Uri is built
 * here the way FileProvider names a file under a "cache" root.
 */
@Implements(FileProvider.class)
public class ShadowFileProvider {
    @Implementation
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath("cache").appendPath(file.getName()).build();
    }
}
