/*
 * Inflates the my_shua_ti layout as the fragment's content and calls initData once onContentReady
 * runs. initData and the initArgs and setupViews hooks from BaseFragment are empty here.
 */
package com.example.zonghenggongkao.View.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

public class MyShuatiFragment extends BaseFragment {
     RelativeLayout containerLayout;
     ImageView shuaTiImage;
     TextView titleText, subtitleText, countText, hintText;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.my_shua_ti, container, false);
        return view;
    }

    @Override
    protected void onContentReady() {
        initData();
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }

    private void initData() {

    }

    /**
     * Replaces the context field inherited from BaseFragment with the one given; a null argument
     * is stored as is.
     */
    public void setContext(Context mContext) {
        this.context = mContext;
    }
}
