/*
 * Binds a load-more row whose only required child is a progress bar, exposing it and the
 * LinearLayout root as typed fields. Both inflate overloads inflate without attaching, call
 * addView if asked, and pass the result to bind. bind throws, naming the missing ID, if the
 * progress bar is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyItemOnlineUserLoadmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar itemOnlineUserProgress;

  private BjyItemOnlineUserLoadmoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar itemOnlineUserProgress) {
    this.rootView = rootView;
    this.itemOnlineUserProgress = itemOnlineUserProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.bjy_item_online_user_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemOnlineUserLoadmoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup lets the code after the labeled block put it in the exception
      // message.
      id = R.id.item_online_user_progress;
      ProgressBar itemOnlineUserProgress = (ProgressBar) rootView.findViewById(id);
      if (itemOnlineUserProgress == null) {
        break missingId;
      }

      return new BjyItemOnlineUserLoadmoreBinding((LinearLayout) rootView, itemOnlineUserProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
