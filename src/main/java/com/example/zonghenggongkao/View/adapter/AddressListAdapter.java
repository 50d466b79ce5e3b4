/*
 * Shows saved addresses, one row each, and reports taps to a single OnGoodsClickListener. The
 * adapter itself handles clicks on the set-default text, the address area, edit and delete. Each
 * of those views carries the address id as its tag, which onClick turns back into an int before
 * calling onItemClick with the tapped view. A tap on the row layout calls onLinearItem with that
 * address's id, name, phone and detail. setAddresses swaps the list and redraws.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.Bean.Address;
import com.example.zonghenggongkao.R;

import java.util.List;

/**
 * Gets its list only through setAddresses; until then getCount is 0.
 */
public class AddressListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The context given to the constructor, used to inflate rows and read colours.
     */
    private Context context;
    private List<Address> addresses;
    /**
     * Null until setListener is called, and every click is dropped while it is null.
     */
    private OnGoodsClickListener listener = null;

    public @Override
    int getCount() {
        // A null list shows as empty.
        if (addresses == null)
            return 0;
        return addresses.size();
    }

    public @Override
    Address getItem(int position) {
        // Returns null for a null list, although getView is not reached then because getCount is
        // 0.
        if (addresses == null)
            return null;
        return addresses.get(position);
    }

    public @Override
    long getItemId(int position) {
        return position;
    }

    public @Override
    View getView(final int position, View convertView, ViewGroup viewGroup) {

        AddressViewHolder holder = null;
        if (convertView == null) {

            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.add_goods_list, null);
            holder = new AddressViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (AddressViewHolder) convertView.getTag();
        }

        holder.nameView.setText(getItem(position).getRealName());
        holder.phoneView.setText(getItem(position).getLinkPhone());
        holder.cityView.setText(getItem(position).getAreaNames());
        holder.addrsView.setText(getItem(position).getDetail());
        holder.qqView.setText(getItem(position).getQqNumber());
        // The QQ number is filled in, but its view is hidden on every row.
        holder.qqView.setVisibility(View.GONE);
        holder.selectView.setTextColor(context.getResources().getColor(R.color.colorTitle));
        // The default address gets the checked icon and null listeners on the select text and
        // address area, so tapping them does nothing. Setting null also clears listeners a
        // recycled row may still carry, and both branches show the same label.
        if (getItem(position).isDefault()) {

            holder.selectView.setOnClickListener(null);
            holder.addressLayout.setOnClickListener(null);
            holder.checkIcon.setImageResource(R.drawable.check_yes_addgoods);
            holder.selectView.setText("默认使用");
        } else {

            holder.selectView.setOnClickListener(this);
            // The id is boxed into the tag, and onClick turns it back into an int through its
            // string form, which lets one shared listener tell rows apart.
            holder.selectView.setTag(getItem(position).getAddressId());
            holder.addressLayout.setOnClickListener(this);
            holder.addressLayout.setTag(getItem(position).getAddressId());
            holder.checkIcon.setImageResource(R.drawable.check_no_addgoods);
            holder.selectView.setText("默认使用");
        }
        // Edit and delete are wired on every row, whether it is the default address or not.
        holder.changeLayout.setOnClickListener(this);
        holder.changeLayout.setTag(getItem(position).getAddressId());
        holder.deleteLayout.setOnClickListener(this);
        holder.deleteLayout.setTag(getItem(position).getAddressId());
        // A new listener is made per bind and captures this row's position; it looks the item up
        // again when tapped, not at bind time.
        holder.addressItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLinearItem(
                            getItem(position).getAddressId(),
                            getItem(position).getRealName(),
                            getItem(position).getLinkPhone(),
                            getItem(position).getDetail()
                    );
                }
            }
        });

        return convertView;
    }

    /**
     * Looks up each child view once per inflated row.
     */
    class AddressViewHolder {

        TextView nameView;
        TextView phoneView;
        TextView qqView;
        TextView selectView;
        private final LinearLayout addressItemLayout;
        private final ImageView checkIcon;
        private final RelativeLayout addressLayout;
        TextView addrsView;
        TextView cityView;
        RelativeLayout changeLayout;
        RelativeLayout deleteLayout;

        AddressViewHolder(View view) {

            nameView = (TextView) view.findViewById(R.id.tv_goods_name);
            phoneView = (TextView) view.findViewById(R.id.tv_goods_phone);
            qqView = (TextView) view.findViewById(R.id.tv_goods_qq);
            selectView = (TextView) view.findViewById(R.id.select_set);
            addressItemLayout = (LinearLayout) view.findViewById(R.id.linear_address_item);
            checkIcon = (ImageView) view.findViewById(R.id.iv_checkbutton);
            addressLayout = (RelativeLayout) view.findViewById(R.id.rela_address);
            changeLayout = (RelativeLayout) view.findViewById(R.id.goods_change);
            deleteLayout = (RelativeLayout) view.findViewById(R.id.goods_deleted);
            addrsView = (TextView) view.findViewById(R.id.tv_addrs);
            cityView = (TextView) view.findViewById(R.id.tv_city);
        }
    }

    /**
     * The list is kept by reference, not copied, and a null list empties the view.
     */
    public void setAddresses(List<Address> addressListResponseItems) {

        this.addresses = addressListResponseItems;
        notifyDataSetChanged();
    }

    public void setListener(OnGoodsClickListener listener) {

        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        if (listener != null) {
            // Each view given this listener has its address id as the tag. The tapped view is
            // passed on, so the receiver can tell select, address area, edit and delete apart.
            int id = Integer.parseInt(view.getTag().toString());
            listener.onItemClick(view, id);
        }
    }

    /**
     * onItemClick reports taps on a row's controls with the tapped view and the address id;
     * onLinearItem reports a tap on the row layout with the address's id, name, phone and detail.
     */
    public interface OnGoodsClickListener {

        void onItemClick(View view, int id);

        void onLinearItem(int id, String name, String phone, String address);
    }

    /**
     * The list starts null, so the adapter shows nothing until setAddresses is called.
     */
    public AddressListAdapter(Context mContext) {

        this.context = mContext;
    }
}
