package com.example.zonghenggongkao.View.activity.newTopic.adapter;

public interface MyItemClickListener {

    /**
     *  Item的点击
     * @param position 点击位置
     */
    void onItemClick(String key, int position);
}
