/*
 * Shows one section per Question: a knowledge-name title above a nested five-column grid of that
 * question's items. Each bind builds a fresh ChooseItemsAdapter in choose mode for its section,
 * passing the shared knowledgeId and the first item's sort value, so the grid cells can open the
 * answer screen for their own item.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.study.report.Question;
import com.example.zonghenggongkao.Bean.study.report.QuestionItem;
import com.example.zonghenggongkao.R;

import java.util.List;

public class ChooseItemTitleAdapter extends RecyclerView.Adapter<ChooseItemTitleAdapter.TitleViewHolder> {

    private Context context;
    private List<Question> questions;
    /**
     * Reassigned on every bind, so this field refers only to the grid adapter of the most recently
     * bound section.
     */
    private ChooseItemsAdapter itemsAdapter;
    private int knowledgeId;

    public ChooseItemTitleAdapter(List<Question> practiceItems, Context mContext, int id) {
        this.context = mContext;
        this.questions = practiceItems;
        this.knowledgeId = id;
    }


    @Override
    public void onBindViewHolder(TitleViewHolder holder, final int position) {
        if (holder == null)
            return;
        List<QuestionItem> items = questions.get(position).getItems();

        // items.get(0) requires every question to have at least one item; an empty item list
        // throws IndexOutOfBoundsException here.
        int readType = items.get(0).getSort();
        itemsAdapter = new ChooseItemsAdapter(items, ChooseItemsAdapter.TYPE_CHOOSE, knowledgeId, readType);

        // The nested adapter needs its context before any cell is tapped, because its click
        // handler starts an activity with that context.
        itemsAdapter.setContext(context);

        holder.titleText.setText(questions.get(position).getKnowledgeName());

        // A new GridLayoutManager with 5 spans is attached on each bind, so a question with 12
        // items fills rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        holder.itemList.setLayoutManager(gridLayoutManager);

        holder.itemList.setAdapter(itemsAdapter);
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_item_title, parent, false);
        TitleViewHolder viewHolder = new TitleViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView itemList;

        public TitleViewHolder(View itemView) {
            super(itemView);
            itemList = itemView.findViewById(R.id.konloge_grid);
            titleText = itemView.findViewById(R.id.title_kownlog);
        }
    }

}
