/*
 * Inflates the subtitle menu layout and binds a RecyclerView and a framework Switch found under
 * its FrameLayout root. Inflation and binding are split, so bind also works on a view that was
 * inflated elsewhere. Every instance holds both views, because bind throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutSubtitleMenuComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView subtitleListView;

  @NonNull
  public final Switch subtitleSwitch;

  private BjyPbLayoutSubtitleMenuComponentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView subtitleListView, @NonNull Switch subtitleSwitch) {
    this.rootView = rootView;
    this.subtitleListView = subtitleListView;
    this.subtitleSwitch = subtitleSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root is left to the attachToParent
    // check, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.bjy_pb_layout_subtitle_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The list is looked up before the switch, so when both are absent the error names
    // subtitle_list_view.
    missingId: {
      id = R.id.subtitle_list_view;
      RecyclerView subtitleListView = rootView.findViewById(id);
      if (subtitleListView == null) {
        break missingId;
      }

      id = R.id.subtitle_switch;
      // The assignment casts to android.widget.Switch, so a view of another class under this id
      // throws ClassCastException rather than returning null.
      Switch subtitleSwitch = rootView.findViewById(id);
      if (subtitleSwitch == null) {
        break missingId;
      }

      return new BjyPbLayoutSubtitleMenuComponentBinding((FrameLayout) rootView, subtitleListView,
          subtitleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
