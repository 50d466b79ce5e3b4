/*
 * Feeds a list view with refund entries: setRefunds swaps in a new list and triggers a redraw,
 * getCount reports its size (zero while no list is set), and getView fills a recycled or newly
 * inflated row with the entry's title and a label chosen from its status string.
 */
package com.example.zonghenggongkao.View.PunchCard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zonghenggongkao.Bean.card.CardRefund;
import com.example.zonghenggongkao.R;

import java.util.List;

public class CardRefundAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CardRefund.CardRefundItem> refunds;

    public CardRefundAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setRefunds(List<CardRefund.CardRefundItem> refunds) {
        this.refunds = refunds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the list can be shown before setRefunds is
        // called.
        if (refunds == null || refunds.size() == 0) return 0;
        return refunds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RefundItemHolder holder;
        // Only a fresh inflation creates a holder and stores it in the view's tag; recycled rows
        // already carry one, which is why the holder is always read back from the tag on the next
        // step.
        if (convertView == null) {
            view = inflater.inflate(R.layout.back_money_item, parent, false);
            holder = new RefundItemHolder(view);
            view.setTag(holder);
        }
        holder = (RefundItemHolder) view.getTag();
        // Only the statuses wait, finish and error set a label; any other value leaves whatever
        // text the row's state view already had.
        switch (refunds.get(position).getStatus()) {
            case "wait":
                holder.stateView.setText("待返款");
                break;
            case "finish":
                holder.stateView.setText("已返款");
                break;
            case "error":
                holder.stateView.setText("暂无数据");
                break;
        }
        holder.titleView.setText(refunds.get(position).getTitle());
        return view;
    }

    class RefundItemHolder {
        TextView stateView;
        TextView titleView;

        public RefundItemHolder(View view) {
            stateView = view.findViewById(R.id.tv_back_money_states);
            titleView = view.findViewById(R.id.tv_back_money_title);
        }
    }
}
