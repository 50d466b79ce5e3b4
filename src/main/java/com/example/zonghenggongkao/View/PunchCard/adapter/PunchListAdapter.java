/*
 * Shows a list of punch-card entries, each with author avatar, name, text, image grid, like and
 * comment counts, submit time and punched-day count. setCardTask must come first: it takes the
 * entry list from the task's user card items, and addItems then appends further entries to that
 * same list. getView builds each row and wires its taps: the like and comment areas report through
 * OnImageClickListener, the row itself opens the detail activity, and a grid image opens a
 * full-screen preview built from the grid's on-screen image bounds.
 */
package com.example.zonghenggongkao.View.PunchCard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.zonghenggongkao.Bean.card.CurrentCardTask;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.utilView.ExpandTextView;
import com.example.zonghenggongkao.Utils.utilView.RoundImageView;
import com.example.zonghenggongkao.View.PunchCard.PunchCardDetailItemActivity;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class PunchListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private CurrentCardTask cardTask;
    private List<CurrentCardTask.UserCardItemsBean.DataListBean> items;
    private CurrentCardTask.UserCardItemsBean userCardItems;

    /**
     * Loaded once in the constructor and shared by every row rather than read from resources per
     * item; the outline like, filled like and comment drawables get 55 by 55 bounds.
     */
    Drawable goodDrawable, goodYDrawable, commentDrawable, commentYDrawable;
    private String detailText;

    public PunchListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        goodDrawable = context.getResources().getDrawable(R.drawable.good);
        goodYDrawable = context.getResources().getDrawable(R.drawable.good_y);
        commentDrawable = context.getResources().getDrawable(R.drawable.comment);
        commentYDrawable = context.getResources().getDrawable(R.drawable.comment_y);
        commentDrawable.setBounds(0, 0, 55, 55);
        goodDrawable.setBounds(0, 0, 55, 55);
        goodYDrawable.setBounds(0, 0, 55, 55);
    }

    /**
     * Appends to the list obtained in setCardTask, so setCardTask must have run first; the
     * combined list then drives getCount and getView.
     */
    public void addItems(List<CurrentCardTask.UserCardItemsBean.DataListBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole data set: the task and its user card items are kept, and the entry list
     * is taken from those items.
     */
    public void setCardTask(CurrentCardTask cardTask) {
        this.cardTask = cardTask;
        userCardItems = cardTask.getUserCardItems();
        items = userCardItems.getDataList();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows until setCardTask supplies a list.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ItemViewHolder holder;
        // convertView is ignored: every call inflates a fresh row and holder, so nothing from a
        // previously shown entry carries over, at the cost of one inflation per row drawn.
        view = inflater.inflate(R.layout.punch_card_item, parent, false);
        holder = new ItemViewHolder(view);
        view.setTag(holder);
        String content = items.get(position).getContent();

        // Only non-empty content makes the text view visible; empty content leaves it at the
        // visibility set in the layout.
        if (!content.equals("")) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(content);
        }

        holder.commentCountView.setText(items.get(position).getCommentCount() + "");
        // A liked entry shows the filled icon and checked color; the number shown is the stored
        // count while the list holds at most 20 entries and the stored count plus one beyond that,
        // e.g. a stored 7 shows 7 in a 20-entry list and 8 in a 21-entry list.
        if (items.get(position).isLike()) {//是否被点赞

            holder.likeIcon.setImageDrawable(goodYDrawable);
            if (items.size() <= 20) {
                holder.likeCountView.setText(items.get(position).getLikeCount() + "");
            } else {
                holder.likeCountView.setText(Integer.parseInt((items.get(position).getLikeCount() + 1) + "") + "");
            }
            holder.likeCountView.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
        } else {
            holder.likeIcon.setImageDrawable(goodDrawable);
            holder.likeCountView.setText(items.get(position).getLikeCount() + "");
        }

        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional here; without one, comment taps do nothing.
                if (onImageClickListener != null) {
                    onImageClickListener.onCommentClick(view, position, items.get(position).getCardStepId());
                }
            }
        });
        holder.commentIcon.setImageDrawable(commentDrawable);
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An entry already liked only shows a toast. Otherwise the row switches to the
                // filled icon and marks the entry liked in the list before notifying the listener,
                // so a rebuilt row shows it as liked; this path requires a listener to have been
                // set.
                if (items.get(position).isLike()) {
                    Toast.makeText(context, "已点赞", Toast.LENGTH_SHORT).show();
                } else {
                    holder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.good_y));
                    holder.likeCountView.setTextColor(Color.GRAY);
                    items.get(position).setLike(true);
                    onImageClickListener.onLikeClick(view, position, items.get(position).getCardStepId());
                }
            }
        });
        // The grid receives each image's original URL in order; its adapter later displays and
        // previews only the part before the first semicolon.
        List<String> images = new ArrayList<>();

        for (int i = 0; i < items.get(position).getImages().size(); i++) {
            images.add(items.get(position).getImages().get(i).getOriginal());
        }

        holder.imagesGrid.setImagesData(images);

        // Without a head image URI the avatar keeps the layout's default; otherwise Glide loads it
        // with a 100 ms cross-fade, a placeholder while loading and full disk caching.
        if (items.get(position).getUserHeadImageUri() != null) {
            String headimage = items.get(position).getUserHeadImageUri();
            Glide.with(context).load(headimage).transition(DrawableTransitionOptions.withCrossFade(100))
                    .placeholder(R.mipmap.icon_logon_logon1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatarView);
        }

        holder.userNameView.setText(items.get(position).getUserName());
        holder.itemLayout.setTag(items.get(position).getCardStepId() + "");
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PunchCardDetailItemActivity.class);
                // The detail activity receives the card step id as a string under the taskUserId
                // key.
                intent.putExtra("taskUserId", items.get(position).getCardStepId() + "");
                Log.e("TaskUserId", items.get(position).getCardStepId() + "");
                context.startActivity(intent);
            }
        });
        holder.submitTimeView.setText(items.get(position).getSubmitTime());

        holder.punchDayView.setText("已打卡" + items.get(position).getCardDayCount() + "天");

        return view;
    }

    /**
     * Receives comment and like taps from rows; null until setOnImageClickListener is called.
     */
    public OnImageClickListener onImageClickListener = null;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    /**
     * Holds one row's views plus its own grid adapter and thumbnail list; since getView makes a
     * new holder per row, each grid gets a fresh adapter.
     */
    class ItemViewHolder {
        //头像
        public RoundImageView avatarView;
        //条目
        public LinearLayout itemLayout;
        //内容
        public ExpandTextView contentView;
        //图片
        public NineGridImageView<String> imagesGrid;
        //姓名
        public TextView userNameView;
        //时间
        public TextView submitTimeView;
        //打卡天数
        public TextView punchDayView;
        //点赞
        public LinearLayout likeLayout;
        //评论
        public LinearLayout commentLayout;

        private final ImageView likeIcon;
        private final TextView likeCountView;

        private final ImageView commentIcon;
        private final TextView commentCountView;


        ItemViewHolder(View view) {
            avatarView = view.findViewById(R.id.iv_head_image);
            itemLayout = view.findViewById(R.id.ll_today_detail_item);
            contentView = view.findViewById(R.id.tv_content);
            userNameView = view.findViewById(R.id.tv_user_name);
            likeLayout = view.findViewById(R.id.lin_like);
            commentLayout = view.findViewById(R.id.lin_comment);
            likeIcon = view.findViewById(R.id.iv_like);
            commentIcon = view.findViewById(R.id.iv_comment);
            likeCountView = view.findViewById(R.id.tv_like);
            commentCountView = view.findViewById(R.id.tv_comment);
            punchDayView = view.findViewById(R.id.tv_punch_day);
            submitTimeView = view.findViewById(R.id.tv_data);
            imagesGrid = view.findViewById(R.id.ngl_images);

            // imageAdapter is a field initializer, so it already exists when this constructor body
            // runs and can be attached here.
            imagesGrid.setAdapter(imageAdapter);
        }

        /**
         * Rebuilt on each image tap and handed to the preview activity.
         */
        public ArrayList<ThumbViewInfo> thumbInfos = new ArrayList<>();

        /**
         * Pairs each grid child with the URL at the same index and records the child's on-screen
         * rectangle with it; indexing imagesData by the child index relies on the grid holding one
         * child per URL, in order.
         */
        private void collectThumbInfos( List<String> imagesData) {
            thumbInfos.clear();
            for (int i = 0; i < imagesGrid.getChildCount(); i++) {
                View imageView = imagesGrid.getChildAt(i);
                Rect bounds = new Rect();
                if (imageView != null) {
                    ((ImageView) imageView).getGlobalVisibleRect(bounds);
                }
                ThumbViewInfo info = null;
                Log.e("TAG", "url>>>>>Images" + imagesData.get(i));
                // Only the text before the first semicolon is used, e.g. a.jpg;b gives a.jpg.
                // Because split drops trailing empty strings, the else branch is reached only when
                // the string consists solely of semicolons; an empty string still yields one
                // element.
                String[] images=imagesData.get(i).split(";");
                if (images.length>0) {
                    info = new ThumbViewInfo(images[0]);
                } else {
                    info = new ThumbViewInfo(imagesData.get(i));
                }
                info.setBounds(bounds);
                thumbInfos.add(info);
            }
        }

        public NineGridImageViewAdapter<String> imageAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // Same first-segment rule as collectThumbInfos, with a placeholder shown while the
                // image loads.
                String[] mUrl=s.split(";");
                if(mUrl.length>0){
                    Glide.with(context).load(mUrl[0])
                            .placeholder(R.drawable.icon_timing).into(imageView);
                }else {
                    Glide.with(context).load(s)
                            .placeholder(R.drawable.icon_timing).into(imageView);
                }
            }
            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                // Thumbnail infos are collected at tap time so the bounds match where the images
                // currently sit on screen; the context is cast to Activity, so the grid must be
                // hosted in an activity context.
                collectThumbInfos(list);
                GPreviewActivity.startActivity((Activity)context,thumbInfos,index);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };
    }

    /**
     * Implemented by the host to act on row taps; both callbacks receive the row position and that
     * entry's card step id.
     */
    public interface OnImageClickListener {
        void onCommentClick(View view, int position, int cardStepId);

        void onLikeClick(View view, int position, int cardStepId);
    }

}
