/*
 * Shows a RecyclerView list of cash-reward records, one row per CashRecordResponse. Each row shows
 * a formatted creation time, a status label and colour picked from the numeric status, a type
 * label, and the amount shown two ways. The list and context passed in are kept as given, and
 * getItemCount reads the list size on each call.
 */
package com.lordera.tm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordera.tm.R;
import com.lordera.tm.response.CashRecordResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CashRecordAdapter extends RecyclerView.Adapter<CashRecordAdapter.CashRecordHolder> {


    private Context context;
    private List<CashRecordResponse> datas;
    private SimpleDateFormat format;

    /**
     * Shared by every instance; it maps status codes 0 to 6 to the label text shown in the status
     * column.
     */
    private static Map<Integer,String> status_map = new HashMap<>();

    static {
        status_map.put(0,"发奖中");
        status_map.put(1,"发奖成功");
        status_map.put(2,"发奖失败");
        status_map.put(3,"核销成功");
        status_map.put(4,"核销失败");
        status_map.put(5,"奖励过期");
        status_map.put(6,"首登成功");
    }

    public CashRecordAdapter(Context context,List<CashRecordResponse> datas){
        this.context = context ;
        this.datas = datas ;
        // Timestamps render as date, two spaces, then hours and minutes.
        format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    }
    @Override
    public CashRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cash_record_item,parent,false));
    }

    @Override
    public void onBindViewHolder(CashRecordHolder holder, int position) {

        // The item is read at the holder's current adapter position, not at the position argument.
        CashRecordResponse response = datas.get(holder.getAdapterPosition());

        // create_time is in seconds; multiplying by 1000L gives the milliseconds Date expects, so
        // 1 becomes 1000 ms.
        long time = response.getCreate_time()*1000L ;
        java.util.Date dt = new Date(time);
        holder.tvCashRecordTime.setText(format.format(dt));

        int status = response.getStatus() ;
        // Codes 0, 3 and 6 share one colour, 1 has its own, and 2, 4 and 5 share a grey. Any other
        // code leaves the colour the recycled view already had.
        switch (status){
            case 0 : holder.tvCashRecordStatus.setTextColor(0xff3c91f4) ; break;
            case 1 : holder.tvCashRecordStatus.setTextColor(0xff70bb25) ; break;
            case 2 : holder.tvCashRecordStatus.setTextColor(0xff929292) ; break;
            case 3 : holder.tvCashRecordStatus.setTextColor(0xff3c91f4) ; break;
            case 4 : holder.tvCashRecordStatus.setTextColor(0xff929292) ; break;
            case 5 : holder.tvCashRecordStatus.setTextColor(0xff929292) ; break;
            case 6 : holder.tvCashRecordStatus.setTextColor(0xff3c91f4) ; break;
        }
        // A status with no entry in the map gives null, so the status text is cleared.
        holder.tvCashRecordStatus.setText(status_map.get(status));

        // Only pay_type 3 has a label here; other types clear it.
        if(response.getPay_type() == 3){
            holder.tvCashRecordType.setText("京东提现");
        } else {
            holder.tvCashRecordType.setText("");
        }

        int money = response.getMoney() ;
        // The amount is divided by 100000 and printed with one decimal: 250000 becomes "￥2.5",
        // using the device locale's number format.
        holder.tvCashRecordMoney.setText(String.format(Locale.getDefault(),"￥%.1f",(float)money / 100000));

        // The same amount is also shown as the raw integer, unscaled.
        holder.tvCashRecordTimemoney.setText(String.valueOf(money));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * ButterKnife.bind fills the annotated fields from the row view when the holder is built, so
     * they are set before any onBindViewHolder call.
     */
    public static class CashRecordHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_cash_record_time)
        TextView tvCashRecordTime;
        @BindView(R.id.tv_cash_record_status)
        TextView tvCashRecordStatus;
        @BindView(R.id.tv_cash_record_type)
        TextView tvCashRecordType;
        @BindView(R.id.tv_cash_record_money)
        TextView tvCashRecordMoney;
        @BindView(R.id.tv_cash_record_timemoney)
        TextView tvCashRecordTimemoney;

        public CashRecordHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
