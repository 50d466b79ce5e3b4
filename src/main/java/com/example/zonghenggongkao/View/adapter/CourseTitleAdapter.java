/*
 * Defines a course grid card holder that looks up image, title, time, price, group-buy and
 * total-price views in the course_grid_item layout. getItemCount returns 0, so a RecyclerView
 * given this adapter shows no rows and never asks it to create or bind a holder. onBindViewHolder
 * sets nothing on the holder's views.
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

import com.example.zonghenggongkao.R;

public class CourseTitleAdapter extends RecyclerView.Adapter<CourseTitleAdapter.TitleViewHolder> {


    /**
     * Built once in the constructor from the given context and used by onCreateViewHolder.
     */
    private LayoutInflater inflater;
    private Context context;

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder{

        /**
         * Every field is final and set exactly once in the constructor from the inflated row.
         */
        private final RelativeLayout imagesLayout;
        private final ImageView courseImage;
        private final TextView titleView;
        private final TextView timeView;
        private final TextView priceView;
        private final LinearLayout groupLayout;
        private final TextView groupPinView;
        private final TextView groupPriceView;
        private final LinearLayout priceAllLayout;
        private final TextView dingView;
        private final TextView priceAllView;
        private final ImageView groupImage;

        public TitleViewHolder(View itemView) {
            super(itemView);

            // These ids are looked up in the inflated row; findViewById returns null for an id the
            // layout lacks, and the cast lets null through.
            imagesLayout = (RelativeLayout) itemView.findViewById(R.id.rl_images);
            courseImage = (ImageView) itemView.findViewById(R.id.iv_course);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_course);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_course);
            priceView = (TextView) itemView.findViewById(R.id.tv_price_course);

            // Views for the group-buy block.
            groupLayout = (LinearLayout) itemView.findViewById(R.id.lin_group);
            groupPinView = (TextView) itemView.findViewById(R.id.tv_pin_group);
            groupPriceView = (TextView) itemView.findViewById(R.id.tv_price_group);

            // Views for the total-price block.
            priceAllLayout = (LinearLayout) itemView.findViewById(R.id.lin_price_all);
            dingView = (TextView) itemView.findViewById(R.id.tv_ding_all);
            priceAllView = (TextView) itemView.findViewById(R.id.tv_price_all);
            groupImage = (ImageView) itemView.findViewById(R.id.iv_group);
        }
    }

    @Override
    public CourseTitleAdapter.TitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated against the parent without attaching, so RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.course_grid_item, viewGroup, false);

        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TitleViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // A fixed count of zero rows.
        return 0;
    }

    /**
     * Stores the context and derives the inflater from it once.
     */
    public CourseTitleAdapter(Context mcontext){

        this.context = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
    }
}
