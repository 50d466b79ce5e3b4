/*
 * Shows an answer sheet of numbered question buttons, one per NewSubmitAllTypeBean, styled by
 * question type and by whether the question has been answered. Single- and multiple-choice numbers
 * share the adapter itself as click listener, which reads the position from the view tag.
 * Short-answer numbers get their own listener, which picks one of two callbacks based on
 * getParentindex.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.NewSubmitAllTypeBean;
import com.example.zonghenggongkao.R;

import java.util.List;

public class SubmitAdapter extends RecyclerView.Adapter<SubmitAdapter.ViewHolder> implements View.OnClickListener {
    private OnNumberClickListener numberClickListener = null;
    private Context context;
    private List<NewSubmitAllTypeBean> items;

    public SubmitAdapter(Context mContext, List<NewSubmitAllTypeBean> questionLength) {
        context = mContext;
        // Held by reference; binding single-choice rows also updates the chosen flags on these
        // beans' options.
        items = questionLength;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder == null)
            return;
        String type = items.get(position).getType();
        // The tag carries the position to the shared onClick, so it is set before any listener is
        // attached.
        holder.numberView.setTag(position);
        // Numbers are one-based: position 0 shows "1".
        holder.numberView.setText((position + 1) + "");
        holder.numberView.setTextColor(Color.parseColor("#ffb657"));
        //根据作答情况显示题号
        if ("single".equals(type)) {
            holder.numberView.setBackgroundResource(R.drawable. choosed_bg_trans33);
            // Binding writes state back into the model. The option whose key equals the user
            // answer is marked chosen, and if any option is chosen the number is filled with white
            // text.
            if (!"".equals(items.get(position).getUserAnswer())) {
                for (int i = 0; i < items.get(position).getQuestionOptionModels().size(); i++) {
                    // Example: with answer "B" and options A, B and C, option B gets
                    // setChoose(true) and the number is filled; options whose flag is still null
                    // are skipped.
                    if (items.get(position).getQuestionOptionModels().get(i).getKey().equals(items.get(position).getUserAnswer())) {
                        items.get(position).getQuestionOptionModels().get(i).setChoose(true);
                    }
                    if (items.get(position).getQuestionOptionModels().get(i).getChoose()==null)
                        continue;
                    if (items.get(position).getQuestionOptionModels().get(i).getChoose()) {
                        holder.numberView.setBackgroundResource(R.drawable.choosed_yellow_bg2);
                        holder.numberView.setTextColor(Color.WHITE);
                    }
                }
            }else {
                // An empty answer clears every option's chosen flag, so clearing an answer also
                // resets the model.
                for (int i = 0; i < items.get(position).getQuestionOptionModels().size(); i++) {
                    items.get(position).getQuestionOptionModels().get(i).setChoose(false);
                }
            }
            holder.numberView.setOnClickListener(this);
        }
        if ("multiple".equals(type)) {
            // Multiple-choice rows only check whether any answer text exists; they do not look at
            // the options.
            if (!"".equals(items.get(position).getUserAnswer())) {
                    holder.numberView.setBackgroundResource(R.drawable.choosed_yellow_bg2);
                holder.numberView.setTextColor(Color.WHITE);
            } else {
                holder.numberView.setBackgroundResource(R.drawable.choosed_bg_trans1);
                holder.numberView.setTextColor(Color.parseColor("#ffb657"));
            }
            holder.numberView.setOnClickListener(this);
        }

        if ("shortAnswer".equals(type)) {
            // Short-answer rows restore the background the layout had when inflated, since a
            // recycled holder may carry a choice-row background.
            holder.numberView.setBackground(holder.defaultBackground);
            holder.numberView.setTag(position);
            holder.numberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (numberClickListener != null) {
                        // A parent index of -1 goes to onNumberItemClick; any other value goes to
                        // onNumberSmallItemClick.
                        if (items.get(position).getParentindex() == -1)
                            numberClickListener.onNumberItemClick(v, (int) v.getTag());
                        else {
                            numberClickListener.onNumberSmallItemClick(v, (int) v.getTag());
                        }
                    }
                }
            });
        }
    }

    @Override
    public SubmitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_result, parent, false);
        return new SubmitAdapter.ViewHolder(view);
    }


    public void setOnNumberClickListener(final OnNumberClickListener listener) {
        numberClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (numberClickListener != null) {
            numberClickListener.onNumberItemClick(v, (int) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        private Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_choice);
            // Captured at creation so short-answer rows can be reset to the layout's own
            // background.
            defaultBackground = numberView.getBackground();
        }
    }

    public interface OnNumberClickListener {
        void onNumberItemClick(View view, int position);
        void onNumberSmallItemClick(View view, int position);
    }
}
