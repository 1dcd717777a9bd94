package com.tortelix.ad.util;

import android.view.View;

public class Constant {
    /**
     * id of the back button in the landing page's title bar
     */
    public static int showTitleId = View.generateViewId();
}
