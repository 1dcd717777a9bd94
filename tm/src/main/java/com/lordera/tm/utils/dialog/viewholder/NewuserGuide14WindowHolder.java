/*
 * Shows the step 14 guide layout with no start-up work; a tap on its next button reaches the
 * listener as that button's id.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;

import com.lordera.tm.R;

/**
 * 新手引导步骤14
 */
public class NewuserGuide14WindowHolder extends BaseHolder<Integer> {

    public NewuserGuide14WindowHolder(Context context) {
        super(context);
    }

    @Override
    public void startAction() {

    }

    public void onViewClicked() {
        getListener().onClick(R.id.btn_newuser_reward_result_next);
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_newuser_guide_14;
    }

}
