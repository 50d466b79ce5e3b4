/*
 * Wires a complex window's title bar and content area during construction. BaseWindow's
 * constructor calls onCreateView first, so mRouterViewModel and complexContainer are set and
 * onCreateContainerView has run before mFragmentManager is assigned. The title, button visibility,
 * listeners and initView follow after that.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

/**
 * A window with a title bar (back, title, refresh, exit) over a container whose pages are
 * fragments; the subclass fills the container (onCreateContainerView), then sets up its views
 * (initView) and switches its pages with showFragment/removeFragment.
 */
public abstract class BaseComplexWindow extends BaseWindow {
    protected FragmentManager mFragmentManager;
    protected RouterViewModel mRouterViewModel;
    protected ViewGroup complexContainer;

    /**
     * Subclass field initializers run only after this constructor returns, so they can overwrite
     * anything that initView sets.
     */
    public BaseComplexWindow(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
        // getDefaultWindowTitle and the isShow checks are called from the constructor, so they
        // cannot rely on subclass fields.
        setTitle(getDefaultWindowTitle());
        setBackBtnVisibility(isShowBackBtn() ? View.VISIBLE : View.GONE);
        $.id(R.id.iv_complex_window_refresh).visibility(isShowRefreshBtn() ? View.VISIBLE : View.GONE);
        setBackListener();
        setExitListener();
        initView();
    }

    @Override
    protected View onCreateView(Context context) {
        // The cast requires the window to be built with a FragmentActivity context. The view model
        // is the one that activity shares with its pad fragments.
        mRouterViewModel = new ViewModelProvider((FragmentActivity) context).get(RouterViewModel.class);
        View view = LayoutInflater.from(context).inflate(R.layout.uibase_window_complex, null);
        complexContainer = view.findViewById(R.id.fl_complex_window_container);
        // This runs before the constructor body, so mFragmentManager is still null here.
        onCreateContainerView(context);
        return view;
    }

    protected abstract String getDefaultWindowTitle();

    protected abstract void onCreateContainerView(Context context);

    protected abstract void initView();

    protected abstract void showFragment(Fragment fragment);

    protected abstract void removeFragment(Fragment fragment);

    protected abstract boolean isShowBackBtn();

    protected abstract boolean isShowRefreshBtn();

    protected abstract void setBackListener();

    protected abstract void setExitListener();

    protected boolean isLiveEE() {
        return mRouterViewModel.isLiveEE();
    }

    protected boolean isPortrait() {
        return DisplayUtils.isPortrait(context);
    }

    protected void setTitle(String title) {
        ((TextView) $.id(R.id.tv_complex_window_title).view()).setText(title);
    }

    protected void setTitle(int resId) {
        setTitle(getString(resId));
    }

    protected void setBackBtnVisibility(int visibility) {
        $.id(R.id.iv_complex_window_back).visibility(visibility);
    }
}
