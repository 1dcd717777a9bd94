/*
 * Binds the three view fields ShortCollectionFragment uses for its list, clear-all button and
 * status view, and nulls them in unbind, which throws if called twice. It sets no listeners; the
 * fragment attaches those in initView.
 */
package com.ly.kuaitao.view.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;
import com.ly.kuaitao.widget.MultipleStatusView;

public class ShortCollectionFragment_ViewBinding implements Unbinder {
    private ShortCollectionFragment target;

    @UiThread
    public ShortCollectionFragment_ViewBinding(ShortCollectionFragment target, View source) {
        this.target = target;

        // A missing or wrongly typed view makes the lookup throw, naming the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvCollectionDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll'", TextView.class);
        target.mainMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'mainMultiplestatusview'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortCollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment must not use these fields until a new binding is made.
        target.mRecyclerView = null;
        target.tvCollectionDeleteAll = null;
        target.mainMultiplestatusview = null;
    }
}
