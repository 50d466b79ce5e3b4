/*
 * Shows one numbered cell per question in a RecyclerView and reports taps through an optional
 * listener. The numbers are 1-based positions, so the question list only decides how many cells
 * exist, not what they show.
 */
package com.example.zonghenggongkao.View.activity.interViewQuestion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.interViewBean.InterViewQuestionBean;
import com.example.zonghenggongkao.R;

import java.util.List;

public class InterViewCatalogAdapter extends RecyclerView.Adapter<InterViewCatalogAdapter.CatalogViewHolder> {
  

    private Context context;
    private List<InterViewQuestionBean.AbstractQuestionsBean> questionsBeans;
    /**
     * Stays null until setOnTvNumberClick is called, and taps are ignored while it is null.
     */
    private OnTvNumberClick onTvNumberClickListener=null;

    public InterViewCatalogAdapter(Context context, List<InterViewQuestionBean.AbstractQuestionsBean> questionsBeans) {
        this.context = context;
        this.questionsBeans = questionsBeans;
    }

    @Override
    public int getItemCount() {
        return  questionsBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogViewHolder holder, final int position) {
        if (holder==null){
            return;
        }
        // Shows position plus one, so the first cell reads 1; the bean at this position is never
        // read.
        holder.numberText.setText((position+1)+"");
        holder.numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTvNumberClickListener!=null){
                    // Passes the same 1-based number that is displayed, e.g. position 2 reports 3.
                    onTvNumberClickListener.onNumberItemClick(position+1);
                }
            }
        });
    }

    @NonNull
    @Override
    public CatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params declared on the item's root in XML are not
        // applied.
        View view = View.inflate(context, R.layout.interview_catalog_item, null);
        return new CatalogViewHolder(view);
    }

    public void setOnTvNumberClick(OnTvNumberClick onTvNumberClick){
        this.onTvNumberClickListener=onTvNumberClick;
    }

    class CatalogViewHolder extends RecyclerView.ViewHolder {
        private final TextView numberText;


        public CatalogViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);

        }
    }
   /**
    * Callback for a tapped cell; the argument is its 1-based number.
    */
   public interface OnTvNumberClick{
        void onNumberItemClick(int number);
    }


}
