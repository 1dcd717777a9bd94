/*
 * Drives one app start end to end and prints what it finds instead of asserting on it. It starts
 * the server replacement, points the app at it through the kuaitao.api.url property, builds the
 * launcher screen, taps agree on the agreement dialog and answers the permission request as
 * granted. It then runs the main looper until another screen is started or the launcher shows its
 * type picker. It builds that screen if there is one, and dumps the agreement dialog and the final
 * screen as indented trees of visible views.
 */
package com.ly.kuaitao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.kuaitao.stub.KuaitaoServer;
import com.ly.kuaitao.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would: the server replacement on 127.0.0.1 (home-screen switch off,
 * or -Dkuaitao.switch=true), the launcher screen, "agree" on the agreement, the permissions granted;
 * then prints what the screen shows (view class, id, text).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the kuaitao.switch system property is set to
        // "true", in any case; an unset property or any other value leaves the switch off.
        KuaitaoServer server = new KuaitaoServer(Boolean.getBoolean("kuaitao.switch"));
        server.start(0);
        System.setProperty("kuaitao.api.url", server.url());
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print("agreement", ShadowDialog.getLatestDialog().getWindow().getDecorView());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            welcome.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                    PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // the init answer arrives from the network thread
            Intent next = null;
            // Polls at most 100 times with 50 ms sleeps, about five seconds. It stops early once a
            // screen with a component has been started or the picker's fl_content view exists on
            // the launcher.
            for (int i = 0; i < 100 && next == null && welcome.findViewById(R.id.fl_content) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(welcome).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    next = null; // the system's permission request
                }
            }
            // With no started screen the launcher itself is printed, which is the picker case.
            // Otherwise the class named in the started intent is built with that same intent, so
            // it gets the same extras.
            Activity shown = next == null ? welcome
                    : Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(shown.getClass().getSimpleName(), shown.getWindow().getDecorView());
        } finally {
            // Runs even when a step throws, so the property does not carry into a later run and
            // the server is always shut down.
            System.clearProperty("kuaitao.api.url");
            server.shutdown();
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        print(root, 0);
    }

    private static void print(View view, int depth) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        // Only positive ids are looked up by name; getResourceEntryName throws a RuntimeException
        // for an id with no resource entry, so the line is printed without a name in that case.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
