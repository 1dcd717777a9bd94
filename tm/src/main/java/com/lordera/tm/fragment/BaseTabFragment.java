/*
 * Base for tab fragments: inflates the subclass layout, binds its views with ButterKnife, and
 * defers the subclass's one-time setup until the view exists. Visibility from setUserVisibleHint
 * and from the pause/resume cycle becomes onFragmentShow and onFragmentHide calls. lazyLoad is the
 * shared entry that runs onInit once per view and reports later shows. onCreate, onCreateView,
 * onPause, onDestroy and onDestroyView are final, so subclasses hook in only through the abstract
 * methods, and the flags isInit, isPrepare, isVisible and isPause decide which hook runs.
 */
package com.lordera.tm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordera.tm.R;

/**
 * 用于tab
 */
public abstract class BaseTabFragment extends Fragment {
    /**
     * 状态栏字体颜色 黑色、白色
     */
    public enum STATUS_BAR_TEXT_COLOR {
        WHITE, BLACK
    }

    /**
     * log tag
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Fragment's Activity
     */
    protected FragmentActivity activity;

    /**
     * Fragment's context
     */
    protected Context context;

    /**
     * Whether onInit has run
     */
    private boolean isInit = false;

    /**
     * Whether the fragment is visible to the user
     */
    protected boolean isVisible;

    /**
     * Whether the fragment was hidden by onPause
     */
    private boolean isPause;

    /**
     * Set once the view is created, cleared after onInit
     */
    private boolean isPrepare = false;

    /**
     * Root of the inflated layout
     */
    private View rootView;

    /**
     * Set in onCreateView and used in onDestroyView to release the bindings, so onDestroyView
     * relies on onCreateView having run first.
     */
    Unbinder unbinder;

    public boolean isTab = true;

    /**
     * Returns the view with id status_bar if the layout has one, otherwise the whole root; calling
     * it before onCreateView fails because rootView is still null.
     */
    public View paddingView() {
        View statusBar = rootView.findViewById(R.id.status_bar);
        if (statusBar == null)
            return rootView;
        return statusBar;
    }

    /**
     * 获取状态栏字体颜色
     */
    public STATUS_BAR_TEXT_COLOR statusBarTextColor() {
        return STATUS_BAR_TEXT_COLOR.BLACK;
    }

    protected abstract int bindLayout();

    protected abstract void onInit(Bundle savedInstanceState);

    protected abstract void onFragmentShow();

    protected abstract void onFragmentHide();

    protected abstract void onFragmentDestroy();

    protected abstract void onFragmentDestroyView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(bindLayout(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // lazyLoad runs onInit whenever isPrepare is set and isInit is not, so onInit runs here
        // with the views already bound, even for a tab that is not yet visible.
        isPrepare = true;
        lazyLoad();
        return rootView;
    }

    private void onShow() {
        // Keeps the show hook from running before onAttach has stored the activity.
        if (activity == null)
            return;
        onFragmentShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a tab that onPause hid while it was visible gets a show on resume, so a tab that
        // was off screen stays quiet.
        if (isPause && isVisible) {
            onShow();
            isPause = false;
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isVisible) {
            isPause = true;
            onFragmentHide();
        }
    }

    /**
     * Show is checked before init, so the call that first initialises does not also send
     * onFragmentShow. onInit runs at most once per view because isInit is reset in onDestroyView.
     */
    public void lazyLoad() {
        if (isInit && isVisible) {
            onShow();
        }
        if (isPrepare && !isInit) {
            onInit(null);
            isInit = true;
            isPrepare = false;
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        onFragmentDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        onFragmentDestroyView();
        // Unbinding clears the bound fields; resetting isInit lets the next onCreateView run
        // onInit again for the new view.
        unbinder.unbind();
        isInit = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is updated before lazyLoad so lazyLoad sees the new visibility.
        this.isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            // Hide is reported only after onInit has run, so subclasses never get onFragmentHide
            // for views they have not set up.
            if (isInit)
                onFragmentHide();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * Any exception from building or starting the intent is caught and only printed, while the two
     * overloads above let it propagate.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        try {
            Intent intent = new Intent(activity, cls);
            if (bundle != null)
                intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearFragmentList() {

    }

}
