package com.ly.kuaitao.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.ly.kuaitao.view.dialog.base.CustomDialog;

import java.util.LinkedList;

/**
 * Shows dialogs one at a time: a dialog shown while another is open waits in line and opens when
 * the one before it closes. first puts it at the head of the line instead of the end.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();
    private final LinkedList<CustomDialog> queue = new LinkedList<>();
    private CustomDialog current;

    public static DialogManager get() {
        return INSTANCE;
    }

    public void show(CustomDialog dialog, boolean first) {
        if (first) {
            queue.addFirst(dialog);
        } else {
            queue.addLast(dialog);
        }
        if (current == null || !current.isShowing()) {
            showNext();
        }
    }

    private void showNext() {
        current = queue.poll();
        while (current != null && isOwnerFinishing(current)) {
            current = queue.poll();
        }
        if (current == null) {
            return;
        }
        current.setOnDismissListener(dialog -> showNext());
        current.show();
    }

    private static boolean isOwnerFinishing(CustomDialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
