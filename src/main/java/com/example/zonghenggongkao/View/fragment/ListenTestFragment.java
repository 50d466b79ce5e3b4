/*
 * Supplies a fragment whose content is the static listen_test_fragment layout. The argument, setup
 * and content-ready hooks are left empty.
 */
package com.example.zonghenggongkao.View.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

/*
 * 听课测试
 */
public class ListenTestFragment extends BaseFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with a null parent, so the root's layout parameters are not
        // applied until the framework attaches the returned view.
        View view = inflater.inflate(R.layout.listen_test_fragment, null);
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }

    @Override
    protected void onContentReady() {

    }
}
