/*
 * Base screen that fixes the creation order for its subclasses: onCreate inflates the layout from
 * getLayout, wires the shared back button, pads for the status bar, then calls initView and then
 * initData. It also owns one loading window at a time through showProgressDialog and
 * dimissProgressDialog.
 */
package com.ly.gamecash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lordera.tm.utils.ScreenUtil;
import com.ly.gamecash.util.window.LoadingHolder;
import com.ly.gamecash.util.window.PopUpWindowUtil;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(getLayout(), null, false);
        setContentView(view);
        // Every subclass layout must contain a view with this id, since the lookup result is used
        // without a null check.
        ImageView btnGamecashNewBack = (ImageView) findViewById(R.id.btn_gamecash_new_back);
        btnGamecashNewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onBackPressed();
            }
        });
        view.setPadding(0, ScreenUtil.getStatusBarHeight(getApplicationContext()), 0, 0);
        ScreenUtil.setStatusBarColor(this, false);
        // initView runs before initData so that views are found before data is written into them.
        initView();
        initData();
    }

    /**
     * Builder of the most recent loading window, or null before the first show; dismissing closes
     * its window but does not clear it.
     */
    private PopUpWindowUtil.Builder builder;

    public void showProgressDialog() {
        // Each call closes the previous window before replacing the builder.
        if (builder != null)
            builder.closeWindow();
        builder = new PopUpWindowUtil.Builder(this);
        PopUpWindowUtil.PopUpWindow popUpWindow = builder.setHasOpenAnim(false).setCancelable(false).create(new LoadingHolder(getApplicationContext()), null);
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    public void dimissProgressDialog() {
        if (builder != null)
            builder.closeWindow();
    }
}
