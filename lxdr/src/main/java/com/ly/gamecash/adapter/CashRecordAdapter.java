/*
 * Shows cash-out records in a RecyclerView and picks each row's layout and holder class from the
 * record's status. setData copies the records into the adapter's list and redraws. getItemViewType
 * passes the status to onCreateViewHolder, and onBindViewHolder then fills in the title and time.
 * RecordBohuiHolder rows also show the refuse text and a detail button that reports the record to
 * the listener. One date formatter is created lazily and reused for every bind.
 */
package com.ly.gamecash.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.gamecash.R;
import com.ly.gamecash.entity.CashRecordEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CashRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created empty in the constructor and refilled in place, so setData copies the caller's
     * records instead of keeping that list.
     */
    private List<CashRecordEntity.CashRecord> data;
    /**
     * Optional. It is read when a click happens, so setting it after rows are bound still works,
     * and clicks do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Stays null until getFormat first runs, so binding code goes through getFormat and never
     * reads this field directly.
     */
    private SimpleDateFormat format;

    public CashRecordAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * An empty list clears the view. A null argument makes addAll throw NullPointerException.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<CashRecordEntity.CashRecord> data) {
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the default locale for the pattern. SimpleDateFormat also formats in the device's
     * default time zone.
     */
    public SimpleDateFormat getFormat() {
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        return format;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The raw status is the view type, so statuses that share a layout still get separate
     * recycling pools.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getStatus();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Status 1 gives RecordShenheHolder with the shenhe layout. Statuses 2, 3 and 5 give
        // RecordShenheHolder with the fafang layout. Statuses 4 and -2 give RecordBohuiHolder with
        // the bohui layout. Any other status, such as 0, gives RecordFafangHolder with the fafang
        // layout.
        switch (viewType) {
            case 1:
                return new RecordShenheHolder(LayoutInflater.from(context).inflate(R.layout.gamecash_layout_cash_record_item_shenhe, parent, false));
            case 2:
            case 3:
            case 5:
                return new RecordShenheHolder(LayoutInflater.from(context).inflate(R.layout.gamecash_layout_cash_record_item_fafang, parent, false));
            case 4:
            case -2:
                return new RecordBohuiHolder(LayoutInflater.from(context).inflate(R.layout.gamecash_layout_cash_record_item_bohui, parent, false));
            default:
                return new RecordFafangHolder(LayoutInflater.from(context).inflate(R.layout.gamecash_layout_cash_record_item_fafang, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Declared final so the anonymous click listener captures the record of this bind.
        final CashRecordEntity.CashRecord cashRecord = data.get(position);
        if (holder instanceof RecordShenheHolder) {
            RecordShenheHolder shenheHolder = (RecordShenheHolder) holder;
            shenheHolder.tvGamecashRecordItemTitle.setText(cashRecord.getEvent_msg());
            // update_time counts seconds and is turned into milliseconds, so 90 becomes 90000. The
            // 1000L makes this long arithmetic, so large second counts cannot overflow int.
            shenheHolder.tvGamecashRecordItemTime.setText(getFormat().format(cashRecord.getUpdate_time() * 1000L));
        } else if (holder instanceof RecordBohuiHolder) {
            RecordBohuiHolder bohuiHolder = (RecordBohuiHolder) holder;
            bohuiHolder.tvGamecashRecordItemTitle.setText(cashRecord.getEvent_msg());
            bohuiHolder.tvGamecashRecordItemTime.setText(getFormat().format(cashRecord.getUpdate_time() * 1000L));
            // Each bind installs a new listener that replaces the old one, so a recycled row
            // reports the record it currently shows.
            bohuiHolder.btnGamecashRecordItemDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(cashRecord);
                    }
                }
            });
            bohuiHolder.tvGamecashRecordItemDetail.setText(cashRecord.getRefuse_text());
        } else if (holder instanceof RecordFafangHolder) {
            RecordFafangHolder fafangHolder = (RecordFafangHolder) holder;
            fafangHolder.tvGamecashRecordItemTitle.setText(cashRecord.getEvent_msg());
            fafangHolder.tvGamecashRecordItemTime.setText(getFormat().format(cashRecord.getUpdate_time() * 1000L));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Used for statuses 1, 2, 3 and 5. Both layouts it receives must contain the title and time
     * ids, or binding hits a null view.
     */
    class RecordShenheHolder extends RecyclerView.ViewHolder {
        TextView tvGamecashRecordItemTitle;
        TextView tvGamecashRecordItemTime;

        public RecordShenheHolder(@NonNull View itemView) {
            super(itemView);
            tvGamecashRecordItemTitle = itemView.findViewById(R.id.tv_gamecash_record_item_title);
            tvGamecashRecordItemTime = itemView.findViewById(R.id.tv_gamecash_record_item_time);
        }
    }

    class RecordFafangHolder extends RecyclerView.ViewHolder {
        TextView tvGamecashRecordItemTitle;
        TextView tvGamecashRecordItemTime;

        public RecordFafangHolder(@NonNull View itemView) {
            super(itemView);
            tvGamecashRecordItemTitle = itemView.findViewById(R.id.tv_gamecash_record_item_title);
            tvGamecashRecordItemTime = itemView.findViewById(R.id.tv_gamecash_record_item_time);
        }
    }

    /**
     * The bohui layout must contain all four ids. The detail "button" is held as a TextView and
     * used only for its click listener.
     */
    class RecordBohuiHolder extends RecyclerView.ViewHolder {
        TextView tvGamecashRecordItemTitle;
        TextView tvGamecashRecordItemTime;
        TextView btnGamecashRecordItemDetail;
        TextView tvGamecashRecordItemDetail;

        public RecordBohuiHolder(@NonNull View itemView) {
            super(itemView);
            tvGamecashRecordItemTitle = itemView.findViewById(R.id.tv_gamecash_record_item_title);
            tvGamecashRecordItemTime = itemView.findViewById(R.id.tv_gamecash_record_item_time);
            btnGamecashRecordItemDetail = itemView.findViewById(R.id.btn_gamecash_record_item_detail);
            tvGamecashRecordItemDetail = itemView.findViewById(R.id.tv_gamecash_record_item_detail);
        }
    }

    /**
     * Fired only from the detail button of RecordBohuiHolder rows, with the record bound to that
     * row.
     */
    public interface OnItemClickListener {
        void onItemClick(CashRecordEntity.CashRecord cashRecord);
    }
}
