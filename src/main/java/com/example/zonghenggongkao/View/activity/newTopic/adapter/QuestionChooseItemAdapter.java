/*
 * Renders the answer options of one question as a RecyclerView list; each row shows the option key
 * and its HTML description. setOptions must be called before the list is shown, because
 * getItemCount and onBindViewHolder read the options directly. Each bind applies styles in layers:
 * the theme from the stored isDark preference, then a base option style chosen by question type
 * and chosen flag, then a correct-option background when showAnswer is set. Later layers override
 * earlier ones. Row taps report the option key and position through OnCheckedClickListener.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.question.QuestionOption;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.HtmlLabelUtil;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.View.activity.newTopic.utils.HtmlImageUtils;
import com.example.zonghenggongkao.View.activity.newTopic.utils.ImagePopupTagHandler;

import java.util.List;

public class QuestionChooseItemAdapter extends RecyclerView.Adapter<QuestionChooseItemAdapter.ViewHolder> {
    private OnCheckedClickListener checkedClickListener = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Supplied by setOptions; getItemCount dereferences it, so it must be set before the
     * RecyclerView asks for a count.
     */
    public List<QuestionOption> options;
    public int position;
    private String questionType;
    private int currentIndex;
    /**
     * Holder from the latest onCreateViewHolder call. applyDarkTheme and setTextSize change only
     * this row directly and rely on notifyDataSetChanged for the others.
     */
    private ViewHolder currentHolder;
    private boolean showAnswer;

    private String answer;

    public QuestionChooseItemAdapter(Context context, String questionType) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.questionType = questionType;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Theme and text size are read from stored preferences on every bind, defaulting to light
        // mode and size 15.
        boolean isDark = (boolean) SpUtils.get(context, "isDark", false);
        if (isDark) {
            holder.itemLayout.setBackgroundResource(R.color.colorDark);
            holder.nameView.setBackgroundResource(R.drawable.choosed_bg_trans_dark);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
        }else {
            holder.itemLayout.setBackgroundResource(R.color.colorWhite);
            holder.nameView.setBackgroundResource(R.drawable.choosed_bg_trans);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
        }
        int textSize = (int) SpUtils.get(context, "TiKuFragment", 15);
        holder.nameView.setTextSize(textSize);
        holder.describeView.setTextSize(textSize);
        holder.nameView.setText(options.get(position).getKey());
        // The option HTML is formatted by HtmlLabelUtil, then parsed with HtmlImageGetter bound to
        // this TextView for image tags and ImagePopupTagHandler for custom tags.
        holder.describeView.setText(Html.fromHtml(HtmlLabelUtil.format(options.get(position).getValue()), new HtmlImageUtils.HtmlImageGetter(context, holder.describeView), new ImagePopupTagHandler(context)));

        // The reported choice is the key text shown in nameView, read at click time.
        holder.checkedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedClickListener != null) {
                    checkedClickListener.onCheckedItemClick(holder.nameView.getText().toString(), position);
                }
            }
        });

        //处理多选和单选的选项
        if ("multiple".equals(questionType)) {
            holder.nameView.setTextColor(context.getResources().getColor(isDark ? R.color.colorTextHui : R.color.colorTextChecked));
            holder.nameView.setBackgroundResource(isDark ? R.drawable.choosed_bg_trans_dark : R.drawable.choosed_bg_trans1);
            // getChoose is a nullable Boolean. TRUE gives the filled multi-select style, while
            // FALSE and null both end with the same unselected style.
            if (Boolean.TRUE.equals(options.get(position).getChoose())) {
                holder.nameView.setBackgroundResource(R.drawable.choosed_yellow_bg1);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else if (options.get(position).getChoose() != null) {
                holder.nameView.setTextColor(context.getResources().getColor(isDark ? R.color.colorTextHui : R.color.colorTextChecked));
                holder.nameView.setBackgroundResource(isDark ? R.drawable.choosed_bg_trans_dark : R.drawable.choosed_bg_trans1);
            }
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(isDark ? R.color.colorTextHui : R.color.colorTextChecked));
            holder.nameView.setBackgroundResource(isDark ? R.drawable.choosed_bg_trans_dark : R.drawable.choosed_bg_trans1);
            // In single-choice mode, FALSE switches to choosed_bg_trans, which differs from the
            // null case that keeps choosed_bg_trans1.
            if (Boolean.TRUE.equals(options.get(position).getChoose())) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.nameView.setBackgroundResource(R.drawable.choosed_yellow_bg);
            } else if (options.get(position).getChoose() != null) {
                holder.nameView.setTextColor(context.getResources().getColor(isDark ? R.color.colorTextHui : R.color.colorTextChecked));
                holder.nameView.setBackgroundResource(isDark ? R.drawable.choosed_bg_trans_dark : R.drawable.choosed_bg_trans);
            }
        }
        //如果获取到了我的作答
        if (answer != null) {
            if (holder.nameView.getText().toString().trim().equals(answer)) {
                holder.nameView.setBackgroundResource(R.drawable.choosed_yellow_bg);
            } else {
                holder.nameView.setBackgroundResource(R.drawable.choosed_bg_trans);
            }
        }
        //如果获取到了解析
        if (showAnswer) {
            if ("multiple".equals(questionType)) {
                if (options.get(position).getRight()) {
                    holder.nameView.setBackgroundResource(R.drawable.choosed_green_bg1);
                }
            } else {
                if (options.get(position).getRight()) {
                    holder.nameView.setBackgroundResource(R.drawable.choosed_bg);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.item_fragment, parent, false);
        currentHolder = new ViewHolder(layout);
        return currentHolder;
    }

    /**
     * Restyles the latest created row at once, then rebinds every row. The rebind reads the stored
     * isDark preference, not this argument, so the preference must already hold the new value.
     */
    public void applyDarkTheme(boolean isDark) {
        if (isDark) {
            currentHolder.itemLayout.setBackgroundResource(R.color.colorDark);
            currentHolder.nameView.setBackgroundResource(R.drawable.choosed_bg_trans_dark);
            currentHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
        }else {
            currentHolder.itemLayout.setBackgroundResource(R.color.colorWhite);
            currentHolder.nameView.setBackgroundResource(R.drawable.choosed_bg_trans);
            currentHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind; it does not trigger a refresh by itself.
     */
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public void setOnCheckedClickListener(final OnCheckedClickListener listener) {
        checkedClickListener = listener;
    }

    /**
     * Sets the size on the latest created row, then rebinds. The rebind takes its size from the
     * stored preference, not this argument, so the preference must be updated first for the change
     * to last.
     */
    public void setTextSize(int textSize) {
        for (currentIndex = 0; currentIndex < options.size(); currentIndex++) {
            if(currentHolder != null) {
                currentHolder.nameView.setTextSize(textSize);
                currentHolder.describeView.setTextSize(textSize);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * 设置选项
     *
     */
    public void setOptions(List<QuestionOption> questionOptionModels) {
        // Stores the reference only and does not notify, so the caller must refresh the list after
        // replacing the options.
        options = questionOptionModels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView describeView;
        public RelativeLayout checkedLayout;
        private final RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            describeView = (TextView) itemView.findViewById(R.id.tv_checked_describe);
            nameView = (TextView) itemView.findViewById(R.id.tv_checked_name);
            checkedLayout = (RelativeLayout) itemView.findViewById(R.id.lv_checked);
            itemLayout= (RelativeLayout) itemView.findViewById(R.id.rela_item);
        }
    }

    /**
     * 选项被点击时的回调接口
     */
    public interface OnCheckedClickListener {
        void onCheckedItemClick(String yourChoice, int position);
    }
}
