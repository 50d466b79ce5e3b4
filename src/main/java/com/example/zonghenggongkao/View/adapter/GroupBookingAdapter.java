/*
 * Lists users with their nicknames and circle-cropped avatars loaded by Glide, followed by extra
 * cells that show an add icon and no name.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.GroupBookBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.CircleCropTransform;

import java.util.List;

public class GroupBookingAdapter extends BaseAdapter {

    private Context context;
    private List<GroupBookBean.UsersBean> users;
    private int extraCount;
    private ImageView iconView;

    public GroupBookingAdapter(Context context, List<GroupBookBean.UsersBean> usersBeans, int last) {
         this.context=context;
         this.users=usersBeans;
         this.extraCount=last;
    }

    @Override
    public int getCount() {
        // Positions past the last user are the extra cells: with 3 users and last = 2, the count
        // is 5, and positions 3 and 4 show the add icon.
        return users.size()+extraCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call instead of reusing convertView, so each cell's image
        // and name are set from scratch.
        View view = View.inflate(context, R.layout.group_booking_item, null);
        ImageView img = view.findViewById(R.id.user_img);
        TextView name = view.findViewById(R.id.user_name);
        if (position<users.size()) {
            name.setText(users.get(position).getNickname());
            Glide.with(context)
                    .load(users.get(position).getHeadImageUri())
                    .placeholder(R.drawable.icon_cir_logo_yellow)
                    .centerCrop()
                    .transform(new CircleCropTransform())
                    .into(img);
        }else {
            Glide.with(context).load(R.drawable.item_add).centerCrop().transform(new CircleCropTransform()).into(img);
            name.setText("");
        }
        return view;
    }
}
