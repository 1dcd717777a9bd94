/*
 * Shows goods as checkable CheckBox rows, with at most one good checked at a time. setData stores
 * the goods, the balance user_yu_e and the cancash flag. Binding compares each good's coin cost
 * with user_yu_e to pick a background and set the good's enabled flag. A tap goes through
 * setCheckData, which unchecks everything, checks the tapped good and rebinds all rows before the
 * listener is told.
 */
package com.ly.gamecash.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ly.gamecash.R;
import com.ly.gamecash.entity.CashMainEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.GoodListItemHolder> {

    private final Context context;
    /**
     * The adapter's own list, which setData clears and refills.
     */
    private List<CashMainEntity.Good> datas;
    private OnCheckedChangedListener onCheckedChangedListener;
    /**
     * Balance threshold that each good's coin cost is compared against.
     */
    private int user_yu_e;
    private boolean cancash;

    public GoodListAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    @NonNull
    @Override
    public GoodListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        GoodListItemHolder holder = new GoodListItemHolder(LayoutInflater.from(context).inflate(R.layout.gamecash_layout_cash_good_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodListItemHolder holder, final int position) {
        final CashMainEntity.Good entity = datas.get(position);
        holder.setText(entity.getGood_name(), String.valueOf(entity.getCoin()));
        // Costs up to and including user_yu_e are enabled. With user_yu_e at 100, a good costing
        // 100 passes and one costing 101 gets the unable background. Goods in both branches can
        // still be selected when tapped.
        if(user_yu_e >= entity.getCoin()){
            if (cancash) {
                // cancash only chooses between the two backgrounds used for enabled goods.
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.gamecash_bg_btn_cash_new_good_cancash));
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.gamecash_bg_btn_cash_new_good));
            }
            holder.check(entity.isChecked());
            // Writes the flag back onto the data item, so a good carries it only after it has been
            // bound.
            entity.setEnable(true);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is updated before the listener runs, so the listener sees the
                    // new state. The checked argument is always passed as false.
                    setCheckData(entity);
                    if (onCheckedChangedListener != null)
                        onCheckedChangedListener.onItemChecked(position, entity, false);
                }
            });
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.gamecash_bg_btn_cash_new_good_unable));
            holder.check(entity.isChecked());
            entity.setEnable(false);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCheckData(entity);
                    if (onCheckedChangedListener != null)
                        onCheckedChangedListener.onItemChecked(position, entity, false);
                }
            });
        }
    }

    /**
     * Keeps the single-selection rule by clearing every good and then checking the given one.
     * Passing null leaves nothing checked. The full rebind updates every row's checkbox.
     */
    public void setCheckData(CashMainEntity.Good entity) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setChecked(false);
        }
        if(entity != null)
            entity.setChecked(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Copies the goods into the adapter's list, so later changes to the caller's list do not show.
     * A null list throws NullPointerException. The threshold and flag are stored before the rebind
     * so binding reads the new values.
     */
    public void setData(List<CashMainEntity.Good> list, int user_yu_e, boolean cancash) {
        datas.clear();
        datas.addAll(list);
        this.user_yu_e = user_yu_e;
        this.cancash = cancash;
        notifyDataSetChanged();
    }

    public class GoodListItemHolder extends RecyclerView.ViewHolder {
        /**
         * Hides ViewHolder.itemView behind a CheckBox-typed field. The layout root must be a
         * CheckBox, or the constructor throws ClassCastException.
         */
        CheckBox itemView;
        private boolean enable;

        public GoodListItemHolder(View itemView) {
            super(itemView);
            this.itemView = (CheckBox) itemView;
        }

        public void setText(String name, String coin) {
            // Renders the name in bold, large black text, with the coin count on the line below.
            itemView.setText(Html.fromHtml(String.format("<strong><big><font color=\"#000000\">%s</font></big></strong><br/>需%s金币", name, coin)));
        }

        public void check(boolean checked) {
            itemView.setChecked(checked);
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    public interface OnCheckedChangedListener {
        void onItemChecked(int position, CashMainEntity.Good entity, boolean checked);
    }
}
