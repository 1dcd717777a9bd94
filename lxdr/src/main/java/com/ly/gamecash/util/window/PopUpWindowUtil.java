/*
 * Keeps one shared registry of the dialogs shown for the cash-out holders. Builder.create wraps a
 * holder's view in a title-less Dialog with a transparent background. It hooks the dialog's
 * dismissal so the window leaves the registry, and it wraps the caller's listener so that a true
 * result or a null listener closes the window. insertPop then shows the window and records it.
 * Both close and the dismiss listener remove the window from the shared list, so it drops out
 * however it goes away. create must run before insertPop, because the window only exists after it.
 */
package com.ly.gamecash.util.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Modal windows of the cash-out screens (loading, confirmations). A Builder makes a window from a
 * holder and insertPop shows it; a listener that returns true closes its window.
 */
public class PopUpWindowUtil {
    private static PopUpWindowUtil instance;
    /**
     * Windows shown and not yet closed. Only insertPop adds to it, and close and the dismiss
     * listener remove from it. The list has no locking of its own.
     */
    private final List<PopUpWindow> showing = new ArrayList<>();

    public static synchronized PopUpWindowUtil getInstance() {
        if (instance == null) {
            instance = new PopUpWindowUtil();
        }
        return instance;
    }

    /**
     * Shows the window above those already shown; closeOthers first closes every window still open.
     */
    public void insertPop(PopUpWindow window, boolean closeOthers) {
        if (closeOthers) {
            // Iterates over a copy, because each close removes its window from showing while the
            // loop runs.
            for (PopUpWindow other : new ArrayList<>(showing)) {
                other.close();
            }
        }
        // A finishing activity makes show return false, and the window is then never recorded.
        if (window.show()) {
            showing.add(window);
        }
    }

    public interface OnWindowClickListener<T> {
        /**
         * @return true to close the window
         */
        boolean onClick(T data);
    }

    public static class PopUpWindow {
        private final Activity activity;
        private final Dialog dialog;

        PopUpWindow(Activity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        boolean show() {
            if (activity.isFinishing()) {
                return false;
            }
            dialog.show();
            return true;
        }

        void close() {
            // Removed here first; dismiss then fires the dismiss listener, whose second remove
            // finds nothing.
            getInstance().showing.remove(this);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean hasOpenAnim = true;
        private boolean cancelable = true;
        private PopUpWindow window;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            this.hasOpenAnim = hasOpenAnim;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public <T> PopUpWindow create(BaseHolder<T> holder, final OnWindowClickListener<T> listener) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(holder.getView());
            // Back and an outside touch cancel the dialog, which dismisses it without calling the
            // listener; the window then leaves showing only through the dismiss listener.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 0 means the window gets no animation.
                dialogWindow.setWindowAnimations(hasOpenAnim ? android.R.style.Animation_Dialog : 0);
            }
            final PopUpWindow popUpWindow = new PopUpWindow(activity, dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    getInstance().showing.remove(popUpWindow);
                }
            });
            holder.setListener(new OnWindowClickListener<T>() {
                @Override
                public boolean onClick(T data) {
                    // A null listener counts as true, so any button closes the window. Example: a
                    // listener that returns false for confirm leaves the window open.
                    boolean close = listener == null || listener.onClick(data);
                    if (close) {
                        popUpWindow.close();
                    }
                    return close;
                }
            });
            // startAction runs only after setListener, so the holders' click handlers reach this
            // wrapper.
            holder.startAction();
            // Only the latest window is kept; after a second create on the same builder,
            // closeWindow no longer reaches the first window.
            window = popUpWindow;
            return popUpWindow;
        }

        /**
         * Closes the window this builder created last, if any.
         */
        public void closeWindow() {
            if (window != null) {
                window.close();
            }
        }
    }
}
