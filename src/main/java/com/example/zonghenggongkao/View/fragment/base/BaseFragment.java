/*
 * Supplies a fixed view setup order and page analytics for fragments. onCreateView builds the
 * content once, then calls initArgs, setupViews and onContentReady in that order. onResume and
 * onPause report page start and end to MobclickAgent under the subclass's simple name.
 */
package com.example.zonghenggongkao.View.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    /**
     * Because it is static, it holds the simple name of whichever subclass most recently built its
     * view, and it is shared by every instance.
     */
    public static String className = BaseFragment.class.getSimpleName();
    public Context context;
    private View rootView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // The first view is kept; later calls return the same rootView without running any of the
       // setup steps again.
       if (rootView == null){
           className = getClass().getSimpleName();
           rootView = createContentView(inflater,container);
           // context is assigned after createContentView, so subclasses can use it in setupViews
           // and onContentReady but not while inflating.
           context = getActivity();
           //初始化参数
           initArgs(getArguments());
           //初始化控件
           setupViews(savedInstanceState);
           //加载数据
           onContentReady();

       }
        return rootView;
    }
    protected abstract void onContentReady();

    protected abstract void setupViews(Bundle savedInstanceState);

    protected abstract void initArgs(Bundle bundle);

    public abstract View createContentView(LayoutInflater layoutInflater, ViewGroup container);

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same name as onPageStart in onResume, so each visible period is reported as one
        // page.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());


    }
}
