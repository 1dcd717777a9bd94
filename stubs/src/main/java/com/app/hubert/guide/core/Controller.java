package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for NewbieGuide's Controller, written from this project's calls: show() lays the
 * first page over the activity's decor view and tells the listener; a tap outside a highlight on a
 * page that is cancelable everywhere goes to the next page or ends the guide; remove() takes the
 * overlay away and tells the listener.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> guidePages;
    private final OnGuideChangedListener listener;
    private GuideLayout current;
    private int pageIndex;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        guidePages = new ArrayList<>(builder.guidePages);
        listener = builder.onGuideChangedListener;
    }

    public void show() {
        if (current != null || guidePages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!alwaysShow && label != null && prefs.getBoolean(label, false)) {
            return;
        }
        pageIndex = 0;
        showPage();
        if (label != null) {
            prefs.edit().putBoolean(label, true).apply();
        }
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    public void remove() {
        if (current == null) {
            return;
        }
        removePage();
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    void showNextPage() {
        if (pageIndex + 1 < guidePages.size()) {
            removePage();
            pageIndex++;
            showPage();
        } else {
            remove();
        }
    }

    private void showPage() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        current = new GuideLayout(activity, guidePages.get(pageIndex), this);
        decor.addView(current, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removePage() {
        if (current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }
}
