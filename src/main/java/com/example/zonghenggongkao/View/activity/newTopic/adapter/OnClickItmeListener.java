/*
 * Callback that receives a string value together with an item position.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

public interface OnClickItmeListener {
    void onClickItme(String data, int position);

}
