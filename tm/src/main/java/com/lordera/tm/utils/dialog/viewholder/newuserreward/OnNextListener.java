/*
 * Callback that both reward screens call when the user moves on.
 */
package com.lordera.tm.utils.dialog.viewholder.newuserreward;

public interface OnNextListener {
    void onNext();
}
