/*
 * Renders a vertical list of practice-report rows, one per PracticePowders entry, each showing a
 * name and two five-dot ratings, one for an old count and one for a new count. The list passed to
 * the constructor is kept as the same object and read on every bind, so getItemCount and
 * onBindViewHolder always reflect what that list holds at that moment. onCreateViewHolder inflates
 * the row layout, and PowderViewHolder looks up its views once. onBindViewHolder then sets the
 * connector lines' visibility from the row's position and colours the dots from the row's two
 * counts.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.study.report.PracticeReport;
import com.example.zonghenggongkao.R;

import java.util.List;

public class AnswerPowderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing data, indexed directly by adapter position; its size() must match what RecyclerView
     * was last told, or binding reads the wrong entry or runs past the end.
     */
    private List<PracticeReport.PracticePowders> powders;

    /**
     * Stores the context, which is used only to inflate rows, and the list without copying it;
     * changes to that list appear on screen only after a notify call on this adapter.
     */
    public AnswerPowderAdapter(Context context, List<PracticeReport.PracticePowders> practicePowders) {
        this.context = context;
        this.powders = practicePowders;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; the row count is simply the number of entries.
        return powders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
      // The cast holds because onCreateViewHolder only ever creates PowderViewHolder instances.
      PowderViewHolder powderViewHolder= (PowderViewHolder) holder;
        // All three lines are reset to visible first because holders are recycled; a holder that
        // last showed the first or last row would otherwise keep its hidden lines when rebound to
        // a middle row.
        powderViewHolder.lineTop.setVisibility(View.VISIBLE);
        powderViewHolder.lineBottom.setVisibility(View.VISIBLE);
        powderViewHolder.lineBottomT.setVisibility(View.VISIBLE);
        // The top connector is hidden on the first row and both bottom connectors on the last, so
        // the line runs between rows but not past either end. With a single row, position 0 is
        // also size() - 1, so all three lines are hidden.
        if (position==0)
        powderViewHolder.lineTop.setVisibility(View.GONE);
        if (position==powders.size()-1) {
            powderViewHolder.lineBottom.setVisibility(View.GONE);
            powderViewHolder.lineBottomT.setVisibility(View.GONE);
        }
        // The name text comes straight from the entry at this position, the same list used for the
        // first and last checks above.
        powderViewHolder.nameText.setText(powders.get(position).getName());

        // The old count fills dots from the left: a count of n marks the first n dots yellow and
        // the remaining 5 - n gray, so 3 gives yellow, yellow, yellow, gray, gray. Every branch
        // writes all five dots, so no colour from a recycled row survives. Only the counts 0 to 5
        // have a branch.
        if (powders.get(position).getOldPowder()==0){
            powderViewHolder.oldPowder1.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder2.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getOldPowder()==1) {
            powderViewHolder.oldPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder2.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getOldPowder()==2) {
            powderViewHolder.oldPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getOldPowder()==3) {
            powderViewHolder.oldPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.oldPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getOldPowder()==4) {
            powderViewHolder.oldPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder4.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getOldPowder()==5) {
            powderViewHolder.oldPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder4.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.oldPowder5.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
        }


        // The new count is drawn the same way on its own five dots, independently of the old
        // count. For example, a row with old 2 and new 4 shows two yellow dots in the first group
        // and four in the second, which makes the change visible side by side.
        if (powders.get(position).getNewPowder()==0){
            powderViewHolder.newPowder1.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder2.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getNewPowder()==1) {
            powderViewHolder.newPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder2.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getNewPowder()==2) {
            powderViewHolder.newPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getNewPowder()==3) {
            powderViewHolder.newPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            powderViewHolder.newPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getNewPowder()==4) {
            powderViewHolder.newPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder4.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (powders.get(position).getNewPowder()==5) {
            powderViewHolder.newPowder1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder4.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            powderViewHolder.newPowder5.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent does not apply the row root's layout_width and
        // layout_height attributes against the RecyclerView; the layout manager supplies its
        // default layout params instead.
        return new PowderViewHolder(View.inflate(context, R.layout.answer_powder_item,null));
    }

    /**
     * Caches the name text, three connector lines and ten dot images from answer_powder_item, so
     * binding never calls findViewById.
     */
    class PowderViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        /**
         * lineBottomT is always shown and hidden together with lineBottom, both decided by
         * position.
         */
        private final View lineTop,lineBottom,lineBottomT;
        private final ImageView
                oldPowder1,oldPowder2,oldPowder3,oldPowder4,oldPowder5,
                newPowder1,newPowder2,newPowder3,newPowder4,newPowder5;
        public PowderViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            lineTop = itemView.findViewById(R.id.view_line_top);
            lineBottom =  itemView.findViewById(R.id.view_line_bottom);
            lineBottomT =  itemView.findViewById(R.id.view_line_bottom_t);
            oldPowder1 =  itemView.findViewById(R.id.iv_old_1);
            oldPowder2 =  itemView.findViewById(R.id.iv_old_2);
            oldPowder3 =  itemView.findViewById(R.id.iv_old_3);
            oldPowder4 =  itemView.findViewById(R.id.iv_old_4);
            oldPowder5 =  itemView.findViewById(R.id.iv_old_5);
            newPowder1=  itemView.findViewById(R.id.iv_new_1);
            newPowder2 =  itemView.findViewById(R.id.iv_new_2);
            newPowder3 =  itemView.findViewById(R.id.iv_new_3);
            newPowder4 =  itemView.findViewById(R.id.iv_new_4);
            newPowder5 =  itemView.findViewById(R.id.iv_new_5);
        }
    }
}
