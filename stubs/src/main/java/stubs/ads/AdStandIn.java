/* Helper shared by the ad network stand-ins in this module (GDT, Pangle, Kuaishou, Baidu, Sogou, Xinmeng, Mintegral, Sigmob, OneWay); no real SDK is in them. */
package stubs.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A request with a slot key is served at once with placeholder ads, one without a key ends in the
 * network's error callback. Every callback is posted to the main looper, as a real SDK delivers it.
 */
public final class AdStandIn {

    /** Error code of a request without a slot key. */
    public static final int NO_AD_CODE = 40004;
    /** Error message of a request without a slot key. */
    public static final String NO_AD_MESSAGE = "no ad: empty slot key";
    /** Image of every placeholder ad: a small grey square, inline, so no host is reached. */
    public static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mOYRyJgGNUwqmH4agAA/YvaEHqgOgQAAAAASUVORK5CYII=";

    private AdStandIn() {
    }

    public static boolean hasKey(String key) {
        return key != null && key.trim().length() > 0;
    }

    /** Delivers callback later on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Title of the placeholder ad of a network's slot, e.g. "GDT ad 1001". */
    public static String label(String network, Object slot) {
        return network + " ad " + slot;
    }

    /** A plain coloured box showing text; the colour follows the text, white stays readable on it. */
    public static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.HSVToColor(new float[]{(text.hashCode() & 0x7fffffff) % 360, 0.6f, 0.45f}));
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** Posts shown once, when view first reaches a window (at once if it is there already). */
    public static void whenShown(View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Posts clicked each time view is clicked. */
    public static void whenClicked(View view, final Runnable clicked) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(clicked);
            }
        });
    }
}
