/*
 * Runs the new-user reward guide inside one popup as three pages shown in turn: draw, result and
 * again. The step saved in SharedPreferences under NEWUSER_GUIDE_STEP picks the first page, and
 * each page's onNext clears the container and shows the next, so reopening the popup resumes where
 * the user left. The last page's onNext reports 1 to the holder's listener.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordera.tm.R;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.viewholder.newuserreward.NewUserRewardAgain;
import com.lordera.tm.utils.dialog.viewholder.newuserreward.NewUserRewardDraw;
import com.lordera.tm.utils.dialog.viewholder.newuserreward.NewUserRewardResult;
import com.lordera.tm.utils.dialog.viewholder.newuserreward.OnNextListener;

import java.util.Map;

public class NewUserRewardWindowHolder extends BaseHolder<Integer> {

    private static final String TAG = "NewUserRewardWindowHolder";
    private FrameLayout windowRoot;

    public NewUserRewardWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public void startAction() {

        // The layout root must be a FrameLayout or this cast throws; the pages are added to it one
        // at a time.
        windowRoot = (FrameLayout) getRoot();

        // 按已保存的引导步骤决定展示哪一页
        int step = (int) SharedPreferencesUtil.getData(getContext(),"NEWUSER_GUIDE_STEP",0);

        // Step 0 to 2 (0 also when nothing is saved) starts at draw, 3 at result, anything higher
        // at again; showDraw saves nothing, so step 3 is first written when result is shown.
        if (step<=2){
            showDraw();
        }
        else if (step==3)
        {
            showResult();
        }
        else
        {
            showAgain();
        }
    }

    private void showDraw() {
        ViewGroup drawRoot = new NewUserRewardDraw(getContext(), windowRoot, new OnNextListener() {
            @Override
            public void onNext() {
                windowRoot.removeAllViews();
                showResult();
            }
        }).getRoot();
        windowRoot.addView(drawRoot);
    }

    private void showResult() {
        ViewGroup drawRoot = new NewUserRewardResult(getContext(), windowRoot, new OnNextListener() {
            @Override
            public void onNext() {
                windowRoot.removeAllViews();
                showAgain();
            }
        }).getRoot();
        windowRoot.addView(drawRoot);

        // Saving 3 here and 4 in showAgain makes the next startAction open at that page.
        SharedPreferencesUtil.saveData(getContext(), "NEWUSER_GUIDE_STEP", 3);
        ClickEventUtil.event("yindaobuzhou3");
    }

    private void showAgain() {
        ViewGroup drawRoot = new NewUserRewardAgain(getContext(), windowRoot, new OnNextListener() {
            @Override
            public void onNext() {
                windowRoot.removeAllViews();
                getListener().onClick(1);
            }
        }).getRoot();
        windowRoot.addView(drawRoot);

        SharedPreferencesUtil.saveData(getContext(), "NEWUSER_GUIDE_STEP", 4);
        ClickEventUtil.event("yindaobuzhou4");
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_reward_newuser;
    }
}
