/*
 * Wraps the online-user load-more item layout, whose only required child is a ProgressBar. The
 * single-argument inflate delegates with no parent and no attachment. The three-argument form
 * inflates, adds the view to the parent if asked, then calls bind. bind finds the progress bar by
 * ID or throws NullPointerException carrying the missing view's resource name.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbItemOnlineUserLoadmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found with findViewById on the root, so it may sit at any depth inside the root LinearLayout.
   */
  @NonNull
  public final ProgressBar itemOnlineUserProgress;

  private BjyPbItemOnlineUserLoadmoreBinding(@NonNull LinearLayout rootView,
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
  public static BjyPbItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_item_online_user_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemOnlineUserLoadmoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_online_user_progress;
      ProgressBar itemOnlineUserProgress = (ProgressBar) rootView.findViewById(id);
      if (itemOnlineUserProgress == null) {
        break missingId;
      }

      return new BjyPbItemOnlineUserLoadmoreBinding((LinearLayout) rootView,
          itemOnlineUserProgress);
    }
    // Reached only through the break, with id still holding R.id.item_online_user_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
