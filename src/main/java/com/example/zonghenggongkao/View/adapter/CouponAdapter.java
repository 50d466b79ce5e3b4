/*
 * Shows a list of coupons in a RecyclerView, each row with its price, its name and a background
 * that marks whether the coupon is checked. setData replaces the list and triggers a full redraw.
 * getItemCount reads that list, so the adapter reports no rows until setData is called. Each bound
 * row's layout is tagged with its coupon id, and its clicks go through the adapter's own onClick,
 * which passes the view and that id to the listener set by setClickListener.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.Coupon;
import com.example.zonghenggongkao.R;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<Coupon> coupons;

    private LayoutInflater inflater;

    /**
     * Optional; while it is null, onClick does nothing.
     */
    private OnProvinceItemClickListener clickListener = null;

    public CouponAdapter(Context mContext){

        inflater = LayoutInflater.from(mContext);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    //定义viewHolder
    private class CouponViewHolder extends ViewHolder {

        /**
         * Views looked up once per inflated row, so binding does not search the row again.
         */
        private TextView priceView;
        private TextView titleView;
        private RelativeLayout couponLayout;

        public CouponViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            couponLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (holder == null) {
            return;
        }

        // The cast holds because onCreateViewHolder only returns CouponViewHolder instances.
        CouponViewHolder couponHolder = (CouponViewHolder) holder;
        // The price is shown as "¥ " followed by the amount, so an amount of 20 shows "¥ 20".
        couponHolder.priceView.setText("¥ "+coupons.get(position).getAmount());
        String status = coupons.get(position).getStatus();
        if (status.equals("doing")){

        }
        // Both branches set a background, so a recycled holder never keeps the previous row's
        // checked look.
        if (coupons.get(position).isChecked()){

            couponHolder.couponLayout.setBackgroundResource(R.drawable.bg_identify_yellow_press);
        }else {

            couponHolder.couponLayout.setBackgroundResource(R.drawable.bg_identify_w_y_press);
        }
        couponHolder.titleView.setText(coupons.get(position).getName());
        // The tag carries the coupon id that onClick reads back by casting to Integer, so the id
        // must be stored as an Integer.
        couponHolder.couponLayout.setTag(coupons.get(position).getCouponId());
        // The adapter itself is the one listener for every row; rows are told apart only by their
        // tag.
        couponHolder.couponLayout.setOnClickListener(this);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated against the parent but not attached, so RecyclerView can add the view itself
        // with the parent's layout params.
        View view = inflater.inflate(R.layout.coupon_itme, viewGroup, false);
        return new CouponViewHolder(view);
    }

    public void setClickListener(OnProvinceItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (coupons == null){
            return 0;
        }
        return coupons.size();
    }

    public interface OnProvinceItemClickListener {

        void onItemClick(View view, int id);
    }

    @Override
    public void onClick(View v) {

        if (clickListener != null){
            // The id comes from the tag set during binding, not from the adapter position.
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setData(List<Coupon> coupons){

        this.coupons = coupons;
        // A full refresh: every visible row is rebound from the new list.
        notifyDataSetChanged();
    }
}
