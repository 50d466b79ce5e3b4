/*
 * Binds each visible node of a knowledge tree to a list row, styled by the node's depth and by the
 * tree type given at construction (1, 2 or 3). The inherited base adapter supplies the node, the
 * inflater and the context, and calls getTreeView for each row; rows are reused through a view
 * holder stored as the view's tag. Each bind reads a checked flag from shared preferences, then
 * sets the count text, icons and a five-dot progress display. It also installs a click handler on
 * the detail icon that opens a question screen for the node, with extras that depend on the tree
 * type.
 */
package com.example.zonghenggongkao.View.adapter.tree;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.View.activity.interViewQuestion.InterViewQuestionActivity;
import com.example.zonghenggongkao.View.activity.newTopic.ArgumentActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeListViewAdapter;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeNode;

import java.util.List;

public class KnowledgeTreeAdapter<T> extends TreeListViewAdapter<T> {
    //树的类型 1普通 2申论 3面试
    private int treeType;
    /**
     * Passes the tree, context, data list and initial expansion depth to the base adapter, then
     * records the tree type, which is read on every bind and every click. The reflection
     * exceptions are declared so the super call can propagate them.
     */
    public KnowledgeTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel, int type) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.treeType=type;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getTreeView(final TreeNode node, int count, View convertView, ViewGroup parent) {
        final KnowledgeViewHolder viewHolder;
        // A new row is inflated without attaching it to parent, since the list attaches it. Its
        // holder is stored as the tag, replacing the timestamp tag the holder constructor set, and
        // reused rows recover that holder with getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new KnowledgeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (KnowledgeViewHolder) convertView.getTag();
        }
        // The flag is read from the private preferences file named isChecked on each bind and is
        // false when absent. It switches the detail image for type-1 trees and is forwarded to the
        // question screen.
        SharedPreferences sp= context.getApplicationContext().getSharedPreferences("isChecked",Context.MODE_PRIVATE);
        boolean isChecked=sp.getBoolean("is_Checked",false);

        viewHolder.title.setText(node.getName());

        // Type 1 shows done over total, e.g. 3 done of 10 gives "3/10"; types 2 and 3 show just
        // the total, e.g. "10".
        if (treeType==1){
            viewHolder.count.setText(node.getDoneCount()+"/"+node.getCount());
        }else {
            viewHolder.count.setText(""+node.getCount());
        }
        boolean isExpand = node.isExpand();
        // Level 0 rows are white with 15 px top padding and an empty plus/minus icon, while levels
        // 1 and 2 use the back color with no padding. Only levels 0 and 1 swap the icon by
        // expansion state, and deeper levels get no styling here.
        if (node.getLevel() == 0) {
            viewHolder.leftItem.setBackgroundResource(R.color.colorWhite);
            viewHolder.treeList.setPadding(0, 15, 0, 0);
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
        // Called after the level styling so that whatever the base class applies to the left area
        // is not overwritten by the backgrounds above.
        decorateItem(viewHolder.leftItem, count);
        //1普通 2申论 3面试

        if (treeType==2||treeType==3){
            viewHolder.detailImage.setBackgroundResource(R.drawable.icon_eye);
        }else {
            if (isChecked){
                viewHolder.detailImage.setBackgroundResource(R.drawable.icon_eye);
            }else {
                viewHolder.detailImage.setBackgroundResource(R.drawable.icon_tab_pen_big);
            }
        }
        // A new listener is set on each bind so the click refers to the node now in this row, not
        // one from an earlier use of the row. Type 3 opens interview questions, type 2 opens the
        // argument screen with type 1 as an int extra, and any other type opens the question
        // screen for this knowledge point.
        viewHolder.detailIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (treeType==3){
                   //面试真题
                    Intent intent=new Intent(context, InterViewQuestionActivity.class);
                    intent.putExtra("type","special");
                    intent.putExtra("id",node.getId());
                    context.startActivity(intent);
                }else if (treeType==2){
                    Intent intent=new Intent(context, ArgumentActivity.class);
                    intent.putExtra("id",node.getId());
                    intent.putExtra("type",1);
                    context.startActivity(intent);
                }else {
                    //普通题库
                    Intent intent=new Intent(context, NewTopicActivity.class);
                    //知识点做题记录
                    intent.putExtra("type","special");
                    intent.putExtra("knowledgeId",node.getId());
                    // The forwarded flag is the value read when the row was bound, not re-read at
                    // click time. The per-practice count comes from SpUtils with 5 given as the
                    // default.
                    intent.putExtra("is_Checked",isChecked);
                    intent.putExtra("specialCount",(int) SpUtils.get(context,"specialCount",5));
                    context.startActivity(intent);
                }
            }
        });
        // Type 3 rows hide the progress area with GONE so it takes no space; other types set it
        // visible again, undoing what a reused row may have hidden.
        if (treeType==3){
            viewHolder.planLayout.setVisibility(View.GONE);
        }else {
            viewHolder.planLayout.setVisibility(View.VISIBLE);
        }
        // A progress of 0 to 5 lights that many of the five dots from the left, e.g. 3 gives three
        // yellow and two gray. Values outside 0 to 5 match no branch and change no dot.
        if (node.getProgress()==0){
            viewHolder.stateIcon1.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon2.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (node.getProgress()==1){
            viewHolder.stateIcon1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon2.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (node.getProgress()==2){
            viewHolder.stateIcon1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon3.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (node.getProgress()==3){
            viewHolder.stateIcon1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon4.setBackgroundResource(R.drawable.icon_cir_logo_gray);
            viewHolder.stateIcon5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (node.getProgress()==4){
            viewHolder.stateIcon1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon4.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon5.setBackgroundResource(R.drawable.icon_cir_logo_gray);
        }
        if (node.getProgress()==5){
            viewHolder.stateIcon1.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon2.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon3.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon4.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
            viewHolder.stateIcon5.setBackgroundResource(R.drawable.icon_cir_logo_yellow);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so each bind avoids repeated findViewById lookups; one instance
     * lives in each inflated row's tag.
     */
    private final class KnowledgeViewHolder {
        private TreeNode node;
        ImageView icon;
        TextView title;
        TextView count;
        RelativeLayout titleLayout;
        RelativeLayout detailIconLayout;
        LinearLayout treeList;
        RelativeLayout leftItem;
        ImageView detailImage;
        ImageView stateIcon1;
        ImageView stateIcon2;
        ImageView stateIcon3;
        ImageView stateIcon4;
        ImageView stateIcon5;
        private final LinearLayout planLayout;


        public KnowledgeViewHolder(View itmeView) {
            icon = itmeView.findViewById(R.id.rv_item_tree_icon);
            detailImage = itmeView.findViewById(R.id.iv_item_tree_detail);
            title = itmeView.findViewById(R.id.title_name);
            count = itmeView.findViewById(R.id.do_count);
            titleLayout = itmeView.findViewById(R.id.rv_item_tree_title);
            detailIconLayout = itmeView.findViewById(R.id.rv_item_tree_detail_icon);
            treeList = itmeView.findViewById(R.id.arl_tree_list);
            leftItem=itmeView.findViewById(R.id.left_list_item);
            stateIcon1=itmeView.findViewById(R.id.iv_1);
            stateIcon2=itmeView.findViewById(R.id.iv_2);
            stateIcon3=itmeView.findViewById(R.id.iv_3);
            stateIcon4=itmeView.findViewById(R.id.iv_4);
            stateIcon5=itmeView.findViewById(R.id.iv_5);
            planLayout=itmeView.findViewById(R.id.linear_plan);
            // This timestamp tag is replaced by the holder right after construction in
            // getTreeView, so getTag on a bound row returns the holder.
            itmeView.setTag(System.currentTimeMillis());
        }
    }
}
