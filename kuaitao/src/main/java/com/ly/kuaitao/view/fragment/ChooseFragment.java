/*
 * Shows twelve fixed game genres in a three-column grid and collects the ones the user ticks into
 * selectedTypes. Item clicks from ChooseAdapter go through toggleType, which adds or removes the
 * genre name. The confirm button then requires at least one selection, notifies the optional
 * OnConfirmListener, shows a PopupDialog and sends one analytics event per chosen genre.
 */
package com.ly.kuaitao.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ly.kuaitao.R;
import com.ly.kuaitao.util.DisplayUtils;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.view.adapter.ChooseAdapter;
import com.ly.kuaitao.widget.GridSpacingItemDecoration;
import com.ly.kuaitao.widget.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏类型选择页
 */
public class ChooseFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Genre names in the order they were ticked; changed only by toggleType and read by click().
     */
    private List<String> selectedTypes = new ArrayList<>();
    /**
     * Optional: click() skips it when null.
     */
    public OnConfirmListener confirmListener;

    @Override
    public void initData() {
        List<String> data = new ArrayList<>();
        data.add("射击类");
        data.add("休闲类");
        data.add("酷跑类");
        data.add("经营类");
        data.add("益智类");
        data.add("角色扮演");
        data.add("策略类");
        data.add("战旗类");
        data.add("棋牌类");
        data.add("美食制作");
        data.add("解谜类");
        data.add("钓鱼类");
        ChooseAdapter adapter = new ChooseAdapter(context, data);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The gap scales with screen width; on a 1080 px wide screen it is (int)(1080 *
        // 0.055555556) = 60 px.
        int spacing = (int) (DisplayUtils.getScreenWidth(context) * 0.055555556f);
        // Given the same column count, 3, as the GridLayoutManager above.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        mRecyclerView.setAdapter(adapter);
        // The lambda captures data, so toggleType can map the clicked position back to a genre
        // name in this same list.
        adapter.setOnItemClickListener((aBoolean, position) -> toggleType(data, aBoolean, position));
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.btn_confirm)
    public void click() {
        // With nothing selected only the toast appears: no listener call, no dialog and no events.
        if (selectedTypes.size() <= 0) {
            ToastUtils.show("请至少选择一个类型");
            return;
        }
        // The listener runs before the dialog is shown and before any event is sent.
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        PopupDialog dialog = PopupDialog.create(context, 1);
        dialog.setGravity(Gravity.CENTER, 0, 0);
        dialog.show();
        // One event per selected genre, each with a one-entry map under the key type; three
        // selections send three events.
        for (int i = 0; i < selectedTypes.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("type", selectedTypes.get(i));
            MobclickAgent.onEvent(context, "dianjixihuandeyouxileixing", map);
        }
    }

    /**
     * A false flag appends the genre at position and a true flag removes its first occurrence by
     * value; List.remove(Object) leaves the list unchanged when the name is absent.
     */
    private void toggleType(List<String> data, boolean isChecked, int position) {
        if (!isChecked) {
            selectedTypes.add(data.get(position));
        } else {
            selectedTypes.remove(data.get(position));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void initListener() {

    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
