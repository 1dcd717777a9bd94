/*
 * Receives the host activity's onActivityResult arguments, which AppActivity forwards unchanged.
 */
package com.ly.lxdr.util;

import android.content.Intent;

public interface ActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
