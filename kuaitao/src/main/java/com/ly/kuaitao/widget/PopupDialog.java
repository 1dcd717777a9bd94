/*
 * Shows one centred message in a dialog and closes it SHOW_TIME ms after it is shown. Instances
 * come only from create. setGravity moves the window with offsets, and show posts the delayed
 * dismiss on the main looper.
 */
package com.ly.kuaitao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.ly.kuaitao.R;

/**
 * A short notice after a choice of game types, closing itself after SHOW_TIME ms. Type 0 follows
 * the first-run choice, type 1 the choice on the home screen.
 */
public class PopupDialog extends Dialog {

    private static final long SHOW_TIME = 1500;
    private static final String[] MESSAGES = {"选择成功，马上为您推荐喜欢的游戏", "提交成功，将为您推荐更多喜欢的游戏"};

    private PopupDialog(Context context, int type) {
        super(context, R.style.MyDialog);
        TextView message = new TextView(context);
        // The type indexes MESSAGES, so only 0 and 1 work; any other value throws
        // ArrayIndexOutOfBoundsException.
        message.setText(MESSAGES[type]);
        message.setGravity(Gravity.CENTER);
        message.setBackgroundResource(R.drawable.bg_dialog);
        // 20 dp converted to pixels for the padding on all four sides.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        setContentView(message);
    }

    public static PopupDialog create(Context context, int type) {
        return new PopupDialog(context, type);
    }

    public void setGravity(int gravity, int xOff, int yOff) {
        Window window = getWindow();
        // getWindow can return null, and then the gravity and offsets are left unchanged.
        if (window != null) {
            window.setGravity(gravity);
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.x = xOff;
            params.y = yOff;
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        super.show();
        // Each show posts its own timer. A dialog dismissed and shown again within 1500 ms can be
        // closed early by the earlier timer. The isShowing check skips dismiss once the dialog is
        // already closed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, SHOW_TIME);
    }
}
