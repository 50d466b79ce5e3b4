/*
 * Gives pad-screen fragments lazy access to the activity-scoped RouterViewModel, so all such
 * fragments of one activity get the same instance.
 */
package com.baijiayun.liveuibase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

/**
 * A fragment of the pad room screen: inflates getLayoutId() and shares the activity's
 * RouterViewModel (routerViewModel).
 */
public abstract class BasePadFragment extends Fragment {
    protected RouterViewModel routerViewModel;

    public BasePadFragment() {
    }

    protected abstract int getLayoutId();

    /**
     * Resolves on the first call and caches the result. It needs the fragment to be attached,
     * because requireActivity throws otherwise.
     */
    public RouterViewModel getRouterViewModel() {
        if (routerViewModel == null) {
            routerViewModel = new ViewModelProvider(requireActivity()).get(RouterViewModel.class);
        }
        return routerViewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fetched before inflation so subclasses can read routerViewModel from onViewCreated on.
        // Subclasses that override this method must call it themselves, as SpeakFragment does.
        getRouterViewModel();
        return inflater.inflate(getLayoutId(), container, false);
    }
}
