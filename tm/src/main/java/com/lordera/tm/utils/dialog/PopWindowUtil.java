package com.lordera.tm.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.lordera.tm.utils.dialog.viewholder.BaseHolder;

import java.util.LinkedList;

/**
 * The app's windows (agreement, rewards, guide steps...) shown one at a time: insertPop shows a
 * window at once when none is showing, else queues it until the one showing is dismissed. A
 * Builder makes a window from a holder; the holder's listener returning true closes the window.
 */
public class PopWindowUtil {
    private static PopWindowUtil instance;
    private final LinkedList<PopWindow> queue = new LinkedList<>();
    private PopWindow current;

    public static synchronized PopWindowUtil getInstance() {
        if (instance == null) {
            instance = new PopWindowUtil();
        }
        return instance;
    }

    /**
     * @param first put the window before those already waiting
     */
    public void insertPop(PopWindow window, boolean first) {
        if (first) {
            queue.addFirst(window);
        } else {
            queue.addLast(window);
        }
        showNext();
    }

    private void showNext() {
        if (current != null && current.isShowing() && !current.isActivityGone()) {
            return;
        }
        current = null;
        while (!queue.isEmpty()) {
            PopWindow next = queue.removeFirst();
            if (next.show()) {
                current = next;
                return;
            }
        }
    }

    private void onDismiss(PopWindow window) {
        if (current == window) {
            current = null;
        }
        showNext();
    }

    public interface OnWindowClickListener<T> {
        /**
         * @return true to close the window
         */
        boolean onClick(T data);
    }

    public interface OnWindowDismissiListener {
        void onDismiss();
    }

    public static class PopWindow {
        private final Builder builder;
        private final Dialog dialog;

        PopWindow(Builder builder, Dialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
            // The builder's listener is read when the window goes, so one set after create() counts.
            dialog.setOnDismissListener(d -> {
                if (this.builder.dismissListener != null) {
                    this.builder.dismissListener.onDismiss();
                }
                getInstance().onDismiss(this);
            });
        }

        /**
         * Whether the activity the window belongs to is finishing or gone
         */
        boolean isActivityGone() {
            return builder.context instanceof Activity
                    && (((Activity) builder.context).isFinishing() || ((Activity) builder.context).isDestroyed());
        }

        /**
         * @return false when its activity is going, so the window is dropped
         */
        boolean show() {
            if (isActivityGone()) {
                return false;
            }
            dialog.show();
            return true;
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }

        /**
         * Dismisses the window, or takes it out of the queue if it has not shown yet.
         */
        public void close() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                getInstance().queue.remove(this);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean cover = true;
        private boolean hasOpenAnim = true;
        private OnWindowDismissiListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Whether back and a touch outside close the window
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Whether the screen behind the window is dimmed
         */
        public Builder setCover(boolean cover) {
            this.cover = cover;
            return this;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            this.hasOpenAnim = hasOpenAnim;
            return this;
        }

        public Builder setOnWindowDismissiListener(OnWindowDismissiListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Binds the holder's views, hands it the listener (a click it answers true to closes the
         * window; with no listener any click closes it) and fills the views.
         */
        public <T> PopWindow create(BaseHolder<T> holder, final OnWindowClickListener<T> listener) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(holder.getRoot());
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                if (cover) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.6f);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                window.setWindowAnimations(hasOpenAnim ? android.R.style.Animation_Dialog : 0);
            }
            final PopWindow popWindow = new PopWindow(this, dialog);
            holder.setListener(data -> {
                boolean close = listener == null || listener.onClick(data);
                if (close) {
                    popWindow.close();
                }
                return close;
            });
            holder.startAction();
            return popWindow;
        }
    }
}
