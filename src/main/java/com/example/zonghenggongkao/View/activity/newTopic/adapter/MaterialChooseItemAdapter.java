/*
 * Lists the answer options of one question, each with a key label and an HTML description that may
 * contain images. Each bind reads the stored dark-mode flag and text size, then draws the key as
 * selected or not from the option's choose flag, using single- or multiple-choice drawables
 * depending on type. When showAnswer is set, it also overlays the correct-answer background on the
 * right options. Taps on an option area are passed to the listener with the key text and position.
 * setDarkMode and applyTextSize change the most recently created holder and then request a rebind
 * of every row.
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

public class MaterialChooseItemAdapter extends RecyclerView.Adapter<MaterialChooseItemAdapter.ViewHolder> {

    private List<QuestionOption> options;
    private Context context;
    private String type;
    private boolean showAnswer; //用来解析之后显示正确答案
    private MyItemClickListener itemListener;

    public MaterialChooseItemAdapter(MyItemClickListener myItemClickListener, List<QuestionOption> questionOptions, String type, Context mContext, boolean isAnwser) {
        this.showAnswer = isAnwser;
        this.context = mContext;
        this.type = type;
        this.itemListener = myItemClickListener;
        this.options = questionOptions;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The background and text size are read from SpUtils on every bind, so calling
        // notifyDataSetChanged after changing those stored values restyles all rows; the flag
        // defaults to false and the size to 15.
        Boolean isDark = (Boolean) SpUtils.get(context, "isDark", false);
        if (isDark) {
            holder.itemLayout.setBackgroundResource(R.color.colorDark);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.colorWhite);
        }
        int textSize = (int) SpUtils.get(context, "TiKuFragment", 15);
        holder.nameText.setTextSize(textSize);
        holder.describeText.setTextSize(textSize);
        holder.nameText.setText(options.get(position).getKey());

        // The option value is first passed through HtmlLabelUtil.format, then through
        // Html.fromHtml with an image getter bound to this TextView and a tag handler for image
        // popups.
        holder.describeText.setText(Html.fromHtml(HtmlLabelUtil.format(options.get(position).getValue()), new HtmlImageUtils.HtmlImageGetter(context, holder.describeText), new ImagePopupTagHandler(context)));


        // Only the exact string multiple selects the multiple-choice drawables; any other type,
        // including null, uses the single-choice ones.
        if ("multiple".equals(type)) {
            if (options.get(position).getChoose()) { //判断是否是选中状态
                holder.nameText.setBackgroundResource(R.drawable.choosed_yellow_bg1);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                holder.nameText.setBackgroundResource(R.drawable.choosed_bg_trans1);
            }
        } else {
            if (options.get(position).getChoose()) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.nameText.setBackgroundResource(R.drawable.choosed_yellow_bg);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                holder.nameText.setBackgroundResource(R.drawable.choosed_bg_trans);
            }
        }

        // A new listener is created on each bind and captures the position from that bind, while
        // the key is read from the label at tap time; if no listener is set, taps do nothing.
        holder.checkedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(holder.nameText.getText().toString(), position);
                }
            }
        });

        // Runs after the selection styling, so a right option's green or correct background
        // replaces the selection background while the text colour set above stays.
        if (showAnswer) {
            if ("multiple".equals(type)) {
                if (options.get(position).getRight()) {
                    holder.nameText.setBackgroundResource(R.drawable.choosed_green_bg1);
                }
            } else {
                if (options.get(position).getRight()) {
                    holder.nameText.setBackgroundResource(R.drawable.choosed_bg);
                }
            }
        }
    }

    /**
     * Used only as the loop counter in applyTextSize.
     */
    private int currentIndex;
    private View inflatedView;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the last holder created, not
     * to any particular row.
     */
    private ViewHolder currentHolder;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment, parent, false);
        currentHolder = new ViewHolder(inflatedView);
        // Sets the description size from the stored value, default 15, as soon as the holder
        // exists; onBindViewHolder sets it again along with the key size.
        int textSize = (int) SpUtils.get(context, "TiKuFragment", 15);
        currentHolder.describeText.setTextSize(textSize);
        return currentHolder;
    }

    public void setDarkMode(boolean isDark){
        if (isDark) {
            currentHolder.itemLayout.setBackgroundResource(R.color.colorDark);
        } else {
            currentHolder.itemLayout.setBackgroundResource(R.color.colorWhite);
        }
        // notifyDataSetChanged rebinds every row, and onBindViewHolder then applies the stored
        // isDark value rather than the argument passed here.
        notifyDataSetChanged();
    }

    public void applyTextSize(int textSize){
        // Each pass sets the same holder to the same size; after notifyDataSetChanged,
        // onBindViewHolder sets each row's size from the stored TiKuFragment value.
        for (currentIndex=0;currentIndex<options.size();currentIndex++){
            if (currentHolder!=null){
                currentHolder.nameText.setTextSize(textSize);
                currentHolder.describeText.setTextSize(textSize);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Holds the option's description and key views, the row background layout that is recoloured
     * for dark mode, and the clickable option area.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView describeText;
        public TextView nameText;
        private final RelativeLayout itemLayout;
        public RelativeLayout checkedLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            describeText = itemView.findViewById(R.id.tv_checked_describe);
            nameText = itemView.findViewById(R.id.tv_checked_name);
            checkedLayout = itemView.findViewById(R.id.lv_checked);
            itemLayout = itemView.findViewById(R.id.rela_item);
        }
    }
}
