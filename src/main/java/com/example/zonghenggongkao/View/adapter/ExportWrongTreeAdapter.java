/*
 * Binds a tree of nodes at levels 0 to 2 into rows that each have a checkbox, an expand icon and a
 * count, and tracks which node ids are selected. Each call to getTreeView styles the row by its
 * level. It then reattaches a click listener that pushes the new checked state down to descendants
 * and up to ancestors, and prunes selectedIds against the node's current state. getSelectedIds
 * turns the list into a sorted string with no repeats, and clearSelection resets both the nodes
 * and the list. Node state lives in the inherited tree, so a change becomes visible only after
 * notifyDataSetChanged rebinds the rows.
 */
package com.example.zonghenggongkao.View.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeListViewAdapter;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ExportWrongTreeAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * Holds the most recently bound row's holder, since every getTreeView call overwrites it;
     * clearSelection can therefore reach only that one row's checkbox directly.
     */
    private ExportWrongViewHolder holder;
    /**
     * Lets the anonymous click listener call notifyDataSetChanged on this adapter.
     */
    private ExportWrongTreeAdapter adapter = this;
    /**
     * Keeps the last string built by getSelectedIds; clearSelection resets it to empty.
     */
    private String checkedIds = "";//选中的id

    /**
     * add never checks whether an id is already present, so the same id can appear more than once;
     * getSelectedIds drops the repeats.
     */
    private List<Integer> selectedIds = new ArrayList<>();

    public ExportWrongTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException
    {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getTreeView(final TreeNode node, int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and stores its holder as the tag, and a recycled row reads
        // the holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exportwrong_item, parent, false);
            holder = new ExportWrongViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExportWrongViewHolder) convertView.getTag();
        }

        // 设置内容
        holder.title.setText(node.getName());
        // Shows "done/total" only when both counts are non-zero, and otherwise the done count with
        // the 题 suffix: done 0 of total 10 shows "0题", and done 4 of total 0 shows "4题".
        if (node.getDoneCount() != 0 && node.getTotalCount() != 0) {
            String s = node.getDoneCount() + "/" + node.getTotalCount();
            holder.count.setText(s);
        } else {
            holder.count.setText(node.getDoneCount() + "题");
        }
        boolean expanded = node.isExpand();
        // Each level sets the background, padding and icon explicitly because a recycled view
        // keeps whatever a row of another level left on it; level-0 rows get 30 px of top padding,
        // and the other levels reset it to 0.
        if (node.getLevel() == 0) {
            holder.itemLayout.setBackgroundResource(R.color.colorWhite);
            holder.childList.setPadding(0, 30, 0, 0);
            if (!expanded) {
                holder.detailIcon.setBackgroundResource(R.color.colorWhite);
                holder.icon.setImageResource(R.drawable.add_empty_list);
            } else {
                holder.detailIcon.setBackgroundResource(R.color.colorWhite);
                holder.icon.setImageResource(R.drawable.minus_empty_list);
            }
        } else if (node.getLevel() == 1) {
            holder.itemLayout.setBackgroundResource(R.color.colorBack);
            holder.detailIcon.setBackgroundResource(R.color.colorBack);
            holder.childList.setPadding(0, 0, 0, 0);
            if (!expanded) {
                holder.icon.setImageResource(R.drawable.add_full_list);
            } else {
                holder.icon.setImageResource(R.drawable.minus_full_list);
            }
            holder.detailIcon.setBackgroundResource(R.color.colorBack);
        } else if (node.getLevel() == 2) {
            holder.detailIcon.setBackgroundResource(R.color.colorBack);
            holder.itemLayout.setBackgroundResource(R.color.colorBack);
            holder.childList.setPadding(0, 0, 0, 0);
            holder.icon.setImageResource(R.drawable.minus_sub_empty_list);
        }
        setLabelClickListener(holder.itemLayout, position);

        // The listener is set on every bind rather than once per view because it captures this
        // position's node, and a recycled row must act on its current node.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id=node.getId();
                boolean check=node.isChecked();
                CheckBox checkBox = (CheckBox) view;
                Log.e("ExportWrong",id+"-"+check+"-"+checkBox.isChecked());


                // A level-0 click copies the checkbox's new state to the node's children and
                // grandchildren, adding or removing each id; the nested loops reach exactly two
                // levels down.
                if (node.getLevel()==0){
                    node.setChecked(checkBox.isChecked());
                    if (node.isChecked()){
                        selectedIds.add(node.getId());
                    }else{
                        selectedIds.remove(Integer.valueOf(node.getId()));
                    }
                    for (int i = 0; i < node.getChildren().size(); i++) {
                        node.getChildren().get(i).setChecked(checkBox.isChecked());
                        if (node.getChildren().get(i).isChecked()){
                            selectedIds.add(node.getChildren().get(i).getId());
                        }else{
                            selectedIds.remove(Integer.valueOf(node.getChildren().get(i).getId()));
                        }
                        for (int j = 0; j < node.getChildren().get(i).getChildren().size(); j++) {
                            node.getChildren().get(i).getChildren().get(j).setChecked(checkBox.isChecked());
                            if (node.getChildren().get(i).getChildren().get(j).isChecked()){
                                selectedIds.add(node.getChildren().get(i).getChildren().get(j).getId());
                            }else{
                                selectedIds.remove(Integer.valueOf(node.getChildren().get(i).getChildren().get(j).getId()));
                            }
                        }
                    }
                }else if(node.getLevel()==1){
                    node.setChecked(checkBox.isChecked());
                    if (node.isChecked()){
                        selectedIds.add(node.getId());
                    }else{
                        selectedIds.remove(Integer.valueOf(node.getId()));
                    }
                    for (int i = 0; i < node.getChildren().size(); i++) {
                        node.getChildren().get(i).setChecked(checkBox.isChecked());
                        if (node.getChildren().get(i).isChecked()){
                            selectedIds.add(node.getChildren().get(i).getId());
                        }else{
                            selectedIds.remove(Integer.valueOf(node.getChildren().get(i).getId()));
                        }
                    }
                    int count=0;
                    for (int i = 0; i < node.getParent().getChildren().size(); i++) {
                        if (node.getParent().getChildren().get(i).isChecked()){
                            count=count+0;
                        }else{
                            count=count+1;
                        }
                    }
                    if (count==0){
                        node.getParent().setChecked(true);
                    }else{
                        node.getParent().setChecked(false);
                    }
                }else if (node.getLevel()==2){
                    node.setChecked(checkBox.isChecked());
                    if (node.isChecked()){
                        selectedIds.add(node.getId());
                    }else{
                        selectedIds.remove(Integer.valueOf(node.getId()));
                    }
                    int count=0;
                    for (int i = 0; i < node.getParent().getChildren().size(); i++) {
                        if (node.getParent().getChildren().get(i).isChecked()){
                            count=count+0;
                        }else{
                            count=count+1;
                        }
                    }
                    if (count==0){
                        node.getParent().setChecked(true);
                        int count1=0;
                        for (int j = 0; j < node.getParent().getParent().getChildren().size(); j++) {
                            if (node.getParent().getParent().getChildren().get(j).isChecked()){
                                count1=count1+0;
                            }else{
                                count1=count1+1;
                            }
                        }
                        if (count1==0){
                            node.getParent().getParent().setChecked(true);
                        }else{
                            node.getParent().getParent().setChecked(false);
                        }
                    }else{
                        node.getParent().setChecked(false);
                        node.getParent().getParent().setChecked(false);
                    }
                }
                //更新数据
                adapter.notifyDataSetChanged();
            }
        });
        // setChecked does not fire the OnClickListener, so syncing the box to the node here does
        // not re-run the cascade above.
        holder.checkBox.setChecked(node.isChecked());
        // On each bind, a checked node whose parent is not checked drops the parent's id, and also
        // the grandparent's id when the grandparent is unchecked. An unchecked node drops its own
        // id. selectedIds is adjusted this way for each row as it is drawn.
        if (node.isChecked() && holder.checkBox.isChecked()) {
            //父节点未全选时，从选中列表中移除父节点的id
            if (node.getParent() != null&&!node.getParent().isChecked()) {
                selectedIds.remove(Integer.valueOf(node.getParentId()));
                if (node.getParent().getParent()!=null&&!node.getParent().getParent().isChecked()){
                    selectedIds.remove(Integer.valueOf(node.getParent().getParentId()));
                }
            }
        } else {
            selectedIds.remove(Integer.valueOf(node.getId()));
        }
        return convertView;
    }

    //得到id
    public String getSelectedIds(){
        // The TreeSet drops repeated ids and sorts them ascending, so the list 7, 3, 7, 12 yields
        // "[3, 7, 12]" and an empty list yields "[]".
        Set<Integer> intSet=new TreeSet<>();
        for (int i:selectedIds){
            intSet.add(i);
        }
        Integer[] arr = intSet.toArray(new Integer[0]);
        int[] ii = new int[arr.length];
        for (int i = 0; i < ii.length; i++) {
            ii[i] = arr[i];
        }
        checkedIds = Arrays.toString(arr);
        return checkedIds;
    }

    //取消选中   清空选中id列表,重新刷新界面,是checkbox默认为空
    public void clearSelection() {
        // Clears the ids and unchecks every node in allNodes, then rebinds so that each visible
        // checkbox shows the cleared state.
        selectedIds.clear();
        for (TreeNode node : allNodes) {
            node.setChecked(false);
        }
        if (holder != null) {
            holder.checkBox.setChecked(false);
        }
        checkedIds = "";
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups.
     */
    private final class ExportWrongViewHolder {

        private final CheckBox checkBox;
        TextView title;
        TextView count;
        ImageView icon;
        RelativeLayout detailIcon;
        RelativeLayout titleLayout;
        LinearLayout childList;
        RelativeLayout itemLayout;
        private TreeNode node;

        public ExportWrongViewHolder(View convertView) {
            // 获取控件
            icon = (ImageView) convertView.findViewById(R.id.rv_item_tree_icon);
            title = (TextView) convertView.findViewById(R.id.title_name);
            count = (TextView) convertView.findViewById(R.id.do_count);
            detailIcon = (RelativeLayout) convertView.findViewById(R.id.rv_item_tree_detail_icon);
            titleLayout = (RelativeLayout) convertView.findViewById(R.id.rv_item_tree_title);
            childList = (LinearLayout) convertView.findViewById(R.id.arl_tree_list);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.left_list_item);
            checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
            // getTreeView replaces this tag with the holder right after construction, so later
            // getTag calls return the holder.
            convertView.setTag(System.currentTimeMillis());
        }
    }
}
