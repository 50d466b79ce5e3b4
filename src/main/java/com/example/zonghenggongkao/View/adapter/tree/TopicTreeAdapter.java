/*
 * Binds nodes of a topic tree to list rows for one of three collections, chosen by the type string
 * given at construction: "wrong", "favorite" or "note". Rows reuse a view holder kept in the
 * view's tag and get count text and depth-based styling. Each row also carries a title click
 * handler that opens the matching question screen with an id extra for the node.
 */
package com.example.zonghenggongkao.View.adapter.tree;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.newTopic.ArgumentActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeListViewAdapter;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeNode;

import java.util.List;

public class TopicTreeAdapter<T> extends TreeListViewAdapter<T> {
    private String topicType;

    /**
     * The type string is stored as given and compared with equals on every click, so it must not
     * be null. Any value other than the three handled ones leaves the title click doing nothing.
     */
    public TopicTreeAdapter(String type, ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.topicType=type;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getTreeView(final TreeNode node, int count,View convertView, ViewGroup parent) {
        final TopicTreeAdapter.TopicViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item1, parent, false);
            viewHolder = new TopicTreeAdapter.TopicViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicTreeAdapter.TopicViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(node.getName());

        // KnowledgeTree marks its questionCount as the done count (as ExportWrongTreeAdapter reads it)
        if (node.getDoneCount()!=0&&node.getTotalCount()!=0){
            viewHolder.count.setText(node.getDoneCount()+"/"+node.getTotalCount());
        }else {
            viewHolder.count.setText(node.getDoneCount()+"题");
        }
        boolean isExpand=node.isExpand();
        // Level 0 rows use white and 30 px top padding, while levels 1 and 2 use the back color
        // with no padding. Only levels 0 and 1 change the icon with expansion state, and deeper
        // levels get no styling here.
        if (node.getLevel()==0){
            viewHolder.leftItem.setBackgroundResource(R.color.colorWhite);
            viewHolder.treeList.setPadding(0,30,0,0);
            if (!isExpand) {
                viewHolder.titleLayout.setBackgroundResource(R.color.colorWhite);
                viewHolder.icon.setImageResource(R.drawable.add_empty_list);
            } else {
                viewHolder.titleLayout.setBackgroundResource(R.color.colorWhite);
                viewHolder.icon.setImageResource(R.drawable.minus_empty_list);
            }
        }else if (node.getLevel() == 1) {
            viewHolder.leftItem.setBackgroundResource(R.color.colorBack);
            viewHolder.titleLayout.setBackgroundResource(R.color.colorBack);
            viewHolder.treeList.setPadding(0,0,0,0);
            if (!isExpand) {
                viewHolder.icon.setImageResource(R.drawable.add_full_list);
            } else {
                viewHolder.icon.setImageResource(R.drawable.minus_full_list);
            }
            viewHolder.titleLayout.setBackgroundResource(R.color.colorBack);
        }else if (node.getLevel() == 2) {
            viewHolder.titleLayout.setBackgroundResource(R.color.colorBack);
            viewHolder.leftItem.setBackgroundResource(R.color.colorBack);
            viewHolder.treeList.setPadding(0,0,0,0);
            viewHolder.icon.setImageResource(R.drawable.minus_sub_empty_list);
        }
        // Runs after the level backgrounds so the base class decoration of the left area is
        // applied last.
        decorateItem(viewHolder.leftItem, count);
        // The whole title area is the click target. The listener is replaced on each bind so it
        // captures the node currently shown in the row.
        viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicType.equals("wrong")){
                    //错题本
                    Intent intent = new Intent(context, NewTopicActivity.class);
                    intent.putExtra("wrongId", node.getId());
                    intent.putExtra("type", topicType);
                    context.startActivity(intent);
                }else if (topicType.equals("favorite")){
                    //收藏本
                    if (node.getName().equals("申论")){
                        Intent intent = new Intent(context, ArgumentActivity.class);
                        intent.putExtra("id", node.getId());
                        intent.putExtra("type",3);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, NewTopicActivity.class);
                        intent.putExtra("favoriteId", node.getId());
                        intent.putExtra("IsAnswer", true);
                        intent.putExtra("favorite", true);
                        intent.putExtra("type", topicType);
                        context.startActivity(intent);
                    }
                }else if (topicType.equals("note")){
                    //笔记本
                    Intent intent = new Intent(context, NewTopicActivity.class);
                    intent.putExtra("noteId", node.getId());
                    // Notes always pass is_Checked as true rather than reading it from
                    // preferences.
                    intent.putExtra("is_Checked", true);
                    intent.putExtra("type", topicType);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row; its timestamp tag is
     * overwritten by the holder itself in getTreeView.
     */
    private final class TopicViewHolder {
        private TreeNode node;
        ImageView icon;
        TextView title;
        TextView count;
        RelativeLayout titleLayout;
        RelativeLayout detailIconLayout;
        LinearLayout treeList;
        RelativeLayout leftItem;

        public TopicViewHolder(View itmeView) {
            icon = itmeView.findViewById(R.id.rv_item_tree_icon);
            title = itmeView.findViewById(R.id.title_name);
            count = itmeView.findViewById(R.id.do_count);
            titleLayout = itmeView.findViewById(R.id.rv_item_tree_title);
            detailIconLayout = itmeView.findViewById(R.id.rv_item_tree_detail_icon);
            treeList = itmeView.findViewById(R.id.arl_tree_list);
            leftItem=itmeView.findViewById(R.id.left_list_item);
            itmeView.setTag(System.currentTimeMillis());
        }
    }
}
