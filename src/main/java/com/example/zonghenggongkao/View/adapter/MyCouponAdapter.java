/*
 * Binds a list of Coupon objects to RecyclerView rows, each inflated from my_coupon_itme and held
 * by a CouponViewHolder. setData replaces the list and redraws it, and until it is called the
 * adapter reports zero rows. Rows whose status is "wait" or "doing" become tappable and route
 * every tap through the adapter's own onClick, which passes the coupon id stored on the tapped
 * view to the listener registered with setOnItemClickListener. Rows marked "expire" or "finish"
 * show a status icon and a grey price, and get no click handling.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.Coupon;
import com.example.zonghenggongkao.R;

import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.ViewHolder> implements View.OnClickListener {
    private List<Coupon> coupons;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; onClick ignores taps while it is null.
     */
    private OnProvinceItemClickListener itemClickListener = null;

    public MyCouponAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        this.context = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout params.
        View view = inflater.inflate(R.layout.my_coupon_itme, viewGroup, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        // The cast holds because onCreateViewHolder creates only CouponViewHolder instances.
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        // Builds one line from the start and end dates, placed between the two label literals.
        couponViewHolder.dateText.setText("有效期:" + coupons.get(position).getStartDate() + "至" + coupons.get(position).getEndDate());
        couponViewHolder.titleText.setText(coupons.get(position).getName());
        couponViewHolder.courseNameText.setText(coupons.get(position).getDescribe());
        couponViewHolder.priceText.setText("¥" + coupons.get(position).getAmount());

        // Listeners and background are reset before the status switch because RecyclerView reuses
        // holders: a holder first bound as "doing" and later rebound as "expire" would otherwise
        // still answer taps.
        couponViewHolder.rootLayout.setOnClickListener(null);
        couponViewHolder.couponLayout.setOnClickListener(null);
        couponViewHolder.rootLayout.setBackgroundResource(R.drawable.bg_identify_white_press);
        switch (coupons.get(position).getStatus()) {
            // "wait" has no body and falls through, so it is treated exactly like "doing".
            case "wait":

            case "doing":
                couponViewHolder.iconImage.setVisibility(View.GONE);
                // The coupon id goes into the tag so onClick can read it back; both the outer and
                // inner layout carry it, so a tap on either reports the same coupon.
                couponViewHolder.rootLayout.setTag(coupons.get(position).getCouponId());
                couponViewHolder.rootLayout.setOnClickListener(this);
                couponViewHolder.couponLayout.setTag(coupons.get(position).getCouponId());
                couponViewHolder.couponLayout.setOnClickListener(this);
                couponViewHolder.priceText.setTextColor(context.getResources().getColor(R.color.actionsheet_red));
                break;
            case "expire":
                // Finished and expired coupons differ only in the icon drawable; both make the
                // icon visible again, since a recycled holder may have hidden it.
                couponViewHolder.iconImage.setVisibility(View.VISIBLE);
                couponViewHolder.iconImage.setBackgroundResource(R.drawable.expire1);
                couponViewHolder.priceText.setTextColor(context.getResources().getColor(R.color.colorGrayGray));
                break;
            case "finish":
                couponViewHolder.iconImage.setVisibility(View.VISIBLE);
                couponViewHolder.iconImage.setBackgroundResource(R.drawable.finish);
                couponViewHolder.priceText.setTextColor(context.getResources().getColor(R.color.colorGrayGray));
                break;
            // Any other status changes nothing past the resets above.
            default:
                break;
        }
    }

    public void setOnItemClickListener(OnProvinceItemClickListener listener) {

        this.itemClickListener = listener;

    }

    @Override
    public int getItemCount() {
        // A null list, the state before setData, is reported as zero rows instead of failing.
        if (coupons == null) {
            return 0;
        }
        return coupons.size();
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {

            // The listener receives the coupon id taken from the tag, not the adapter position,
            // even though the interface parameter is named postion; the cast expects the Integer
            // tag set during binding.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Base holder type used in the adapter's generic signature; real rows are always its
     * CouponViewHolder subclass.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class CouponViewHolder extends ViewHolder {
        private RelativeLayout rootLayout;
        private final LinearLayout couponLayout;
        private TextView titleText;
        private TextView courseNameText;
        private TextView dateText;
        private ImageView iconImage;
        private TextView priceText;

        public CouponViewHolder(View view) {
            super(view);
            // Each child view is looked up once when the holder is created, so binding does not
            // repeat findViewById.
            couponLayout = (LinearLayout) view.findViewById(R.id.lin_coupon_item);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rv_coupon_item);
            dateText = (TextView) view.findViewById(R.id.tv_data_coupon);
            titleText = (TextView) view.findViewById(R.id.tv_title_coupon);
            courseNameText = (TextView) view.findViewById(R.id.tv_course_name);
            priceText = (TextView) view.findViewById(R.id.tv_price_coupon);
            iconImage = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

    public interface OnProvinceItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up only after another
     * notify call; notifyDataSetChanged redraws every row because no finer change is reported.
     */
    public void setData(List<Coupon> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

}
