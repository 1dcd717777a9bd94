package com.ly.lxdr.util;

import android.support.v4.content.FileProvider;

/**
 * The own ad SDK's FileProvider (authority "&lt;package&gt;.tortelix.fileprovider"); a class of its
 * own because the app's FileProvider is declared too.
 */
public class TortelixFileProvider extends FileProvider {
}
