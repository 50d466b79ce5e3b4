/*
 * Feeds question posts into a list view. setAnswers swaps in the data and triggers a redraw, and
 * getView binds one post per row through a cached holder. Each row shows the poster's avatar,
 * name, time, text and an image grid, plus a button whose label shows whether the post is closed
 * and how many answers it has. The button and the row body both open QuestionItemActivity with the
 * post's id as the "QuestionId" extra. Tapping a grid image builds preview entries from the
 * on-screen bounds of the grid cells and opens the gallery preview at the tapped index.
 */
package com.example.zonghenggongkao.View.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.zonghenggongkao.Bean.QuestionAnswer;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.utilView.RoundImageView;
import com.example.zonghenggongkao.View.activity.QuestionItemActivity;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class AnswerListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; it stays null until setAnswers is called, and getCount treats
     * that as zero rows.
     */
    private List<QuestionAnswer> answers;
    private LayoutInflater inflater;
    private Context context;

    public AnswerListAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the backing list and notifies observers, so the list view queries getCount and
     * getView again; passing null empties the view.
     */
    public void setAnswers(List<QuestionAnswer> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the integer 0, not null, when there is no data, so a caller casting the result
        // to QuestionAnswer has to check for that case.
        return answers == null || answers.size() == 0 ? 0 : answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not identify a post across calls to setAnswers.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AnswerViewHolder holder;
        // A recycled row already carries its holder in its tag, so each row view is inflated and
        // searched for its children only once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_post_grid_style, parent, false);
            holder = new AnswerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }

        // An empty list returns the row unbound, which keeps answers.get from being called with an
        // index into an empty list.
        if (answers.size() == 0)
            return convertView;
        final QuestionAnswer answer = answers.get(position);
        // A closed post keeps a clickable button; only the label changes to the closed text, and a
        // click still opens the detail screen.
        if(answers.get(position).isOpen() == false){
            holder.replyButton.setText("已关闭");
            // The position is stored on the button and read back in onClick, so the listener acts
            // on the row the button is bound to now.
            holder.replyButton.setTag(position);
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer msg = (Integer) view.getTag();
                    Intent intent = new Intent(context, QuestionItemActivity.class);
                    intent.putExtra("QuestionId",answers.get(msg).getQuestionAnswerId());
                    context.startActivity(intent);
                }
            });
        }else {
            // Enabled explicitly because the holder may come from a recycled row.
            holder.replyButton.setEnabled(true);
            holder.replyButton.setTag(position);
            // A post with answers shows a count label such as "3个回答"; a post with none shows the
            // plain reply label.
            if (answers.get(position).getAnswerCount() != 0) {
                holder.replyButton.setText(answers.get(position).getAnswerCount() + "个回答");
            } else {
                holder.replyButton.setText("回复");
            }
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer msg = (Integer) view.getTag();
                    Intent intent = new Intent(context, QuestionItemActivity.class);
                    intent.putExtra("QuestionId",answers.get(msg).getQuestionAnswerId());
                    context.startActivity(intent);
                }
            });
        }

        // The identity badge is shown for every user type except exactly "user", and that includes
        // a null type.
        if (!"user".equals(answer.getUserType())) {
            holder.identityText.setVisibility(View.VISIBLE);
        } else {
            holder.identityText.setVisibility(View.GONE);
        }
        // Only the original URL of each image entry is collected for the grid.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < answer.getImageUris().size(); i++) {
            urls.add(answer.getImageUris().get(i).getOriginal());
        }

        holder.contentText.setText(answer.getContent());
        holder.imageGrid.setImagesData(urls);
        String uri = "";
        // With no head image URI, the pending Glide request on the view is cleared before the
        // placeholder is set, so an avatar load started for a recycled row cannot overwrite this
        // one.
        if (answer.getUserHeadImageUri() != null) {
            uri = answer.getUserHeadImageUri();
            Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade(100))
                    .placeholder(R.mipmap.icon_logon_logon1).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.headImage);

        } else {
            Glide.with(context).clear(holder.headImage);
            holder.headImage.setImageResource(R.mipmap.icon_logon_logon1);
        }
        holder.timeText.setText(answer.getCreateTime());
        holder.userNameText.setText(answer.getUserName());
        // A new listener is set on every bind and it captures this call's position, so it always
        // refers to the row as it is currently bound.
        holder.questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuestionItemActivity.class);
                intent.putExtra("QuestionId", answers.get(position).getQuestionAnswerId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void showDetail(String detail){
    }

    /**
     * Caches one row's views and owns that row's grid adapter and preview list, so each row view
     * keeps its own image state.
     */
    class AnswerViewHolder {
        public TextView userNameText, identityText, contentText, timeText;
        public NineGridImageView<String> imageGrid;
        public LinearLayout questionLayout;
        public RoundImageView headImage;
        public Button replyButton;
        /**
         * Reused across clicks; fillThumbInfos clears and refills it before every preview launch.
         */
        public ArrayList<ThumbViewInfo> thumbInfos = new ArrayList<>();
        public NineGridImageViewAdapter<String> imageAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // A grid entry may hold several URIs separated by semicolons, and only the first
                // is displayed: "a.jpg;b.jpg" shows a.jpg. An entry such as ";" splits to an empty
                // array, so the raw string is loaded instead.
                String[] imageUriArray = s.split(";");
                if (imageUriArray.length > 0) {
                    Glide.with(context).load(imageUriArray[0]).placeholder(R.drawable.ic_default_image).into(imageView);
                } else {
                    Glide.with(context).load(s).placeholder(R.drawable.ic_default_image).into(imageView);
                }
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                fillThumbInfos(list);
                // The cast requires the context handed over by the grid to be an Activity.
                GPreviewActivity.startActivity((Activity) context, thumbInfos, index);
            }
        };

        AnswerViewHolder(View convertView) {
            questionLayout = (LinearLayout) convertView.findViewById(R.id.ll_question_itme);
            headImage = (RoundImageView) convertView.findViewById(R.id.iv_head_image);
            contentText = (TextView) convertView.findViewById(R.id.tv_content);
            identityText = (TextView) convertView.findViewById(R.id.tv_identity);
            userNameText = (TextView) convertView.findViewById(R.id.tv_user_name);
            timeText = (TextView) convertView.findViewById(R.id.tv_data);
            replyButton = (Button) convertView.findViewById(R.id.btn_reply);
            imageGrid = (NineGridImageView) convertView.findViewById(R.id.ngl_images);
            imageGrid.setAdapter(imageAdapter);
            // This listener only writes a log entry.
            imageGrid.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    Log.e("TAG", ">>>>>>>>>>>>>>点击点击点击");
                }
            });
        }

        /**
         * Builds one preview entry per grid child, pairing the child's on-screen rectangle with
         * its first semicolon-separated URI. urls is read by child index, so it needs at least as
         * many entries as the grid has children.
         */
        private void fillThumbInfos(List<String> urls) {
            thumbInfos.clear();
            for (int i = 0; i < imageGrid.getChildCount(); i++) {

                View imageView = imageGrid.getChildAt(i);
                Rect bounds = new Rect();
                // A null child leaves bounds as an empty rectangle with all coordinates zero.
                if (imageView != null) {
                    ((ImageView) imageView).getGlobalVisibleRect(bounds);

                }
                Log.e("TAG", "url>>>>>Images" + urls.get(i));
                String[] imageUriArray = urls.get(i).split(";");
                ThumbViewInfo info;
                // Uses the same split rule as onDisplayImage, so the preview opens the same first
                // URI that the thumbnail shows.
                if (imageUriArray.length > 0) {
                    info = new ThumbViewInfo(imageUriArray[0]);
                } else {
                    info = new ThumbViewInfo(urls.get(i));
                }
                info.setBounds(bounds);
                thumbInfos.add(info);
            }
        }


    }

}
