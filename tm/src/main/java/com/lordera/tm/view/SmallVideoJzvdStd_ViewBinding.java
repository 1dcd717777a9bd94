/*
 * Generated ButterKnife binder for the view. It looks up iv_play in the source view, stores it in
 * the target's ivPlay and routes its debounced clicks to clickPlayBtn; unbind undoes both.
 */
package com.lordera.tm.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class SmallVideoJzvdStd_ViewBinding implements Unbinder {
    private SmallVideoJzvdStd target;

    private View ivPlayView;

    public SmallVideoJzvdStd_ViewBinding(SmallVideoJzvdStd target) {
        // Uses the target view itself as the root for the iv_play lookup.
        this(target, target);
    }

    public SmallVideoJzvdStd_ViewBinding(final SmallVideoJzvdStd target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'clickPlayBtn'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPlayBtn();
            }
        });
    }

    @Override
    public void unbind() {
        SmallVideoJzvdStd target = this.target;
        // Clearing target first makes unbind single-use; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlay = null;

        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
    }
}
