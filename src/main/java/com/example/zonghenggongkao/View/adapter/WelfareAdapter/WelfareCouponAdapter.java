/*
 * Lists the coupon batches of a welfare detail, each showing its name, amount, validity range and
 * a collapsible description. Expansion state is kept in expandedItems keyed by adapter position
 * rather than in the views, so a recycled holder is always redrawn from that map. A tap on the
 * "look" row flips the flag and asks RecyclerView to rebind that one position. A tap on the choice
 * label opens MainActivity and finishes AlreadyWelfareActivity through ActivityStack.
 */
package com.example.zonghenggongkao.View.adapter.WelfareAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.WelfareDetail_Bean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.WelfareActivity.AlreadyWelfareActivity;

import java.util.List;

public class WelfareCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WelfareDetail_Bean.WelfareDetailBean.CouponBatchListBean> couponList;
    /**
     * Maps adapter position to expanded. Missing keys read as false, so every row starts
     * collapsed, and a flag stays with its position rather than with a coupon if the list order
     * changes.
     */
    private final SparseBooleanArray expandedItems = new SparseBooleanArray();

    public WelfareCouponAdapter(Context context, List<WelfareDetail_Bean.WelfareDetailBean.CouponBatchListBean> listBeans){
        this.context=context;
        this.couponList=listBeans;
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
      if (holder==null) return;
      final CouponViewHolder viewHolder = (CouponViewHolder) holder;
      viewHolder.factor.setText(couponList.get(position).getName());
      // Appending an empty string turns the amount into text before it is passed to setText.
      viewHolder.price.setText(couponList.get(position).getAmount()+"");
      viewHolder.choice.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // MainActivity is started first, then the welfare detail screen is removed from the
              // activity stack.
              context.startActivity(new Intent(context, MainActivity.class));
              ActivityStack.getInstance().finishActivity(AlreadyWelfareActivity.class);
          }
      });
      // Builds the validity line as a prefix, then the begin time, "至", then the end time; for
      // begin A and end B the row shows "有效期:A至B".
      viewHolder.time.setText("有效期:"+couponList.get(position).getBeginTime()+"至"+couponList.get(position).getEndTime());
      // Every visual part of the toggle is derived from this flag on each bind, so the label, icon
      // and detail area always agree.
      boolean open = expandedItems.get(position);
      viewHolder.lookText.setText(open ? "收起" : "查看详情");
      viewHolder.lookIcon.setImageResource(open ? R.drawable.up : R.drawable.look_detail);
      viewHolder.afterLayout.setVisibility(open ? View.VISIBLE : View.GONE);
      viewHolder.explain.setText(couponList.get(position).getDescribe());
      viewHolder.lookLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Flips the stored flag; the first tap reads false and stores true.
              // notifyItemChanged then triggers a rebind of this position, which shows "收起", the
              // up icon and the description area.
              expandedItems.put(position, !expandedItems.get(position));
              notifyItemChanged(position);
          }
      });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not applied against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.welfare_coupon_item, null);
        return new CouponViewHolder(view);
    }

    class CouponViewHolder extends RecyclerView.ViewHolder{
        private final RelativeLayout topLayout;
        private final TextView price;
        private final TextView factor;
        private final TextView choice;
        private final TextView time;
        private final LinearLayout lookLayout;
        private final TextView lookText;
        private final ImageView lookIcon;
        private final RelativeLayout afterLayout;
        private final TextView explain;

        public CouponViewHolder(View itemView) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.rela_bg_top);
            price = itemView.findViewById(R.id.tv_price);
            factor = itemView.findViewById(R.id.tv_factor);
            choice = itemView.findViewById(R.id.tv_choice);
            time = itemView.findViewById(R.id.tv_time);
            lookLayout = itemView.findViewById(R.id.lin_look);
            lookText = itemView.findViewById(R.id.tv_look);
            lookIcon = itemView.findViewById(R.id.iv_look);
            afterLayout = itemView.findViewById(R.id.rela_after);
            explain = itemView.findViewById(R.id.tv_explain);
        }
    }
}
