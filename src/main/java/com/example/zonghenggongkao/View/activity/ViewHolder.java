/*
 * Keeps an inflated item layout together with its child views so a list row can be reused. get
 * either inflates a new root view and tags it with a new holder, or takes the holder back from the
 * recycled view's tag and updates its position. getView looks up each child id once and keeps the
 * result in a SparseArray for later calls.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> views;        //存放控件id所在位置，和控件的View
    private View rootView;                  //ViewHolder管理的根View
    private int position;                   //记录ViewHolder所在位置

    public ViewHolder(Context context, ViewGroup parent, int res, int position){
        this.position=position;
        //执行新建时初始化数组，将从R.layout.*中解析出来的视图赋值给rootView，ViewHolder设置Tag
        views=new SparseArray<>();
        rootView= LayoutInflater.from(context).inflate(res,parent,false);
        // get reads this tag back when the same view comes in again as convertView.
        rootView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int res, int position){
        if(convertView==null){
            return new ViewHolder(context,parent,res,position);     //如果没有可复用的，就创建新的
        }else{
            ViewHolder holder= (ViewHolder) convertView.getTag();    //取得出有的ViewHolder
            holder.position=position;
            return holder;
        }
    }

    //返回根View
    public View getRootView(){
        return rootView;
    }

    //返回具体控件View  泛型T需要指定为上界为View
    public <T extends View> T getView(int id) {
        //往SparseArray数组中取对应位置的View，如果没有就新建
        View view=views.get(id);
        if(view == null) {
            view = rootView.findViewById(id);
            views.put(id,view);
        }
        return (T) view;
    }

}
