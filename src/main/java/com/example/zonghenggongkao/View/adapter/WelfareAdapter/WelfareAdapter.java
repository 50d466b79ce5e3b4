/*
 * Shows welfare entries in a RecyclerView, each with an image and an action label whose text and
 * tap behaviour come from the entry's button and type codes. Binding loads the entry's image
 * through Glide with rounded corners, then picks one of four label states. Direct claims and share
 * claims are handed to the registered relaClickListener. Viewing opens AlreadyWelfareActivity with
 * the entry's wid, and expired entries are greyed out. The host must register a listener with
 * setListener before any claim tap, because the claim handlers call it directly.
 */
package com.example.zonghenggongkao.View.adapter.WelfareAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.WelfareBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.RoundedCornersTransformation;
import com.example.zonghenggongkao.View.activity.WelfareActivity.AlreadyWelfareActivity;

import java.util.List;

public class WelfareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WelfareBean.WelfareListBean> welfareList;
    /**
     * Set through setListener and called only from the two claim states in onBindViewHolder.
     */
    private relaClickListener listener;

    public WelfareAdapter(Context context, List<WelfareBean.WelfareListBean> welfareBeanList){
        this.context=context;
        // The caller's list reference is kept as is, so later changes to that list appear once the
        // adapter is notified.
        this.welfareList=welfareBeanList;
    }

    /**
     * 接口回调注册监听
     */
    public void setListener(relaClickListener relaClickListener){
        listener =relaClickListener;
    }

    @Override
    public int getItemCount() {
        // Row count follows the backing list directly.
        return welfareList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
       if (holder==null) return;
       final ViewHolder viewHolder = (ViewHolder) holder;
       Glide.with(context).load(welfareList.get(position).getImageUrl()).placeholder(R.drawable.ic_default_image)
               .transform(new RoundedCornersTransformation(3)).into(viewHolder.image);
       // Restores the colour captured when the holder was created, since a recycled holder may
       // still carry the grey colour from an expired entry.
       viewHolder.button.setTextColor(viewHolder.defaultTextColors);
       // Button code 1 is claimable, 2 is view and 3 is expired; any other code sets nothing, so
       // the holder keeps the label and click handler of whatever entry it showed before.
       switch (welfareList.get(position).getButton()){
           case 1:
               // Type 1 claims directly; every other type value takes the share-to-claim path.
               if (welfareList.get(position).getType()==1){/**立即领取**/
                   viewHolder.button.setText("立即领取");
                   viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The position is captured when the row is bound, and the list is read
                           // at that index when the tap happens.
                           listener.clickListener(welfareList.get(position).getWid());
                       }
                   });
               }else{/**分享领取**/
                   viewHolder.button.setText("分享领取");
                   viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Share claims also pass the entry name so the listener can build the
                           // share content.
                           listener.shareClickLisener(welfareList.get(position).getWid(),welfareList.get(position).getName());
                       }
                   });
               }
               break;
           case 2:/**查看**/
               viewHolder.button.setText("查看");
               viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context, AlreadyWelfareActivity.class);
                       // AlreadyWelfareActivity receives the entry's wid under the "welfareId"
                       // key.
                       intent.putExtra("welfareId",welfareList.get(position).getWid());
                       context.startActivity(intent);
                   }
               });
               break;
           case 3:/**已过期**/
               viewHolder.button.setText("已过期");
               viewHolder.button.setClickable(false);
               viewHolder.button.setTextColor(context.getResources().getColor(R.color.colorTextHui));
               // Disables taps on the row; if this holder is later bound to code 1 or 2,
               // setOnClickListener makes the row clickable again.
               viewHolder.layout.setClickable(false);
               break;
       }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item layout's root are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_welfare, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final RelativeLayout layout;
        private final TextView button;
        private final ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_welfare);
            layout = itemView.findViewById(R.id.rela_get);
            button = itemView.findViewById(R.id.btn_get);
            // Captured once per holder, before any binding can change it, so onBindViewHolder can
            // restore the normal colour.
            defaultTextColors = button.getTextColors();
        }
    }

    /**
     * 回调接口
     */
    public interface relaClickListener{
        /**
         * Called with the entry's wid when a type-1 claimable entry is tapped.
         */
        void clickListener(int wid);
        /**
         * Called with the entry's wid and name when a share-to-claim entry is tapped.
         */
        void shareClickLisener(int wid, String name);
    }
}
