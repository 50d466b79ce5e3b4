/*
 * Fills a grid of numbered question cells in one of two modes, fixed at construction. TYPE_CHOOSE
 * colours each cell by its status and opens NewTopicActivity for that item on tap; TYPE_RESULT
 * shows 1-based numbers, marks answered cells yellow and forwards taps to a listener.
 * onCreateViewHolder and onBindViewHolder both branch on adapterType, so the holder subclass that
 * is created is the one the bind casts to. Choose mode needs setContext called before a cell is
 * tapped, and result mode needs setOnItemClickListener called before a tap.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.study.report.QuestionItem;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;

import java.util.List;

public class ChooseItemsAdapter extends RecyclerView.Adapter<ChooseItemsAdapter.ViewHolder> {

    public static final int TYPE_CHOOSE = 1;
    public static final int TYPE_RESULT = 2;
    /**
     * The constructor always overwrites this default with its type argument.
     */
    private int adapterType = TYPE_RESULT;
    private List<QuestionItem> items;
    private Context context;
    private int knowledgeId;
    private int readType;
    private OnItemClickListener itemClickListener = null;

    public ChooseItemsAdapter(List<QuestionItem> list, int type, int id,int readType) {
        adapterType = type;
        this.items = list;
        this.knowledgeId = id;
        this.readType = readType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (adapterType == TYPE_CHOOSE) {
            ChoiceViewHolder choiceHolder = (ChoiceViewHolder) holder;
            // Text is white on every status background; the statuses none, correct and incorrect
            // each pick their own background drawable, and any other status string sets no
            // background.
            choiceHolder.choiceText.setTextColor(Color.WHITE);
            if ("none".equals(items.get(position).getStatus())) {
                choiceHolder.choiceText.setBackgroundResource(R.drawable.choosed_bg_gay1);
            }
            if ("correct".equals(items.get(position).getStatus())) {
                choiceHolder.choiceText.setBackgroundResource(R.drawable.choosed_bg1);
            }
            if ("incorrect".equals(items.get(position).getStatus())) {
                choiceHolder.choiceText.setBackgroundResource(R.drawable.choosed_bg_red1);
            }
            // The cell label and the view tag both hold the item's sort value, not its position;
            // an item with sort 7 at position 0 shows 7 and sends 7 as parentPager.
            int parentPos = items.get(position).getSort();
            choiceHolder.choiceText.setText(parentPos + "");
            // Keeping the number in the view tag lets the click handler read it back with
            // v.getTag(); the (int) cast unboxes the Integer stored here.
            choiceHolder.root.setTag(parentPos);
            choiceHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the answer screen at the tapped item, using knowledgeId from the
                    // constructor; both the IsAnswer and isAnswer extras are set to true.
                    Intent intent = new Intent(context, NewTopicActivity.class);
                    intent.putExtra("knowledgeId", knowledgeId);
                    intent.putExtra("type", "answer");
                    intent.putExtra("IsAnswer", true);
                    intent.putExtra("parentPager", (int) v.getTag());
                    intent.putExtra("isAnswer", true);
                    context.startActivity(intent);
                }
            });
        } else if (adapterType == TYPE_RESULT) {
            ResultViewHolder resultHolder = (ResultViewHolder) holder;
            // Result cells show position + 1, so position 0 reads 1.
            resultHolder.numberText.setText(position + 1 + "");
            // Any status other than none counts as answered and gets the yellow background with
            // white text; none gets black text on the transparent background.
            if (!"none".equals(items.get(position).getStatus())) {
                resultHolder.numberText.setTextColor(Color.WHITE);
                resultHolder.numberText.setBackgroundResource(R.drawable.choosed_yellow_bg);
            } else {
                resultHolder.numberText.setTextColor(Color.BLACK);
                resultHolder.numberText.setBackgroundResource(R.drawable.choosed_bg_trans);
            }
            // A preferences file named after the position, read with that same string as the key,
            // can also force the yellow look. For example, position 3 reads the boolean "3" from
            // the file "3", defaulting to false. This check can only turn a cell yellow, never
            // back.
            SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(position + "", Context.MODE_PRIVATE);
            boolean isZero = sharedPreferences.getBoolean(position + "", false);
            if (isZero) {
                resultHolder.numberText.setTextColor(Color.WHITE);
                resultHolder.numberText.setBackgroundResource(R.drawable.choosed_yellow_bg);
            }

            resultHolder.numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time rather than using the bound position,
                    // so the listener receives the holder's current position even after items have
                    // moved.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (adapterType == TYPE_CHOOSE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
            holder = new ChoiceViewHolder(view);
        } else if (adapterType == TYPE_RESULT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_result, parent, false);
            holder = new ResultViewHolder(view);
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells rather than throwing an exception.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    private class ChoiceViewHolder extends ChooseItemsAdapter.ViewHolder {
        public View root;
        public TextView choiceText;

        public ChoiceViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            choiceText = view.findViewById(R.id.tvCat);
        }
    }
    private class ResultViewHolder extends ChooseItemsAdapter.ViewHolder {

        private TextView numberText;
        public ResultViewHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.tv_choice);
        }
    }
    /**
     * A common base class lets the adapter be typed on one holder class while each mode uses its
     * own subclass.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
    /**
     * In result mode, receives the tapped number view and its current adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
