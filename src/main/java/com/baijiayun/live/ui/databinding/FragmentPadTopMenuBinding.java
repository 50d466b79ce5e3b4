/*
 * Binds the views of the pad top menu layout to typed final fields so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * methods, which then pass the new root to bind, or calls bind on a view tree it already holds.
 * bind looks up ten children by id in a fixed order and stops at the first one it cannot find.
 * Only after all ten are found does it call the private constructor, so every field of a built
 * binding is non-null.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class FragmentPadTopMenuBinding implements ViewBinding {
  /**
   * Root under which the ten child views were found; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView fragmentPadTopMenuBroadcast;

  @NonNull
  public final TextView fragmentPadTopMenuDownlossrate;

  @NonNull
  public final AppCompatImageView fragmentPadTopMenuExit;

  @NonNull
  public final LinearLayout fragmentPadTopMenuIconContainer;

  @NonNull
  public final CheckedTextView fragmentPadTopMenuRecord;

  @NonNull
  public final TextView fragmentPadTopMenuSetting;

  @NonNull
  public final TextView fragmentPadTopMenuShare;

  @NonNull
  public final TextView fragmentPadTopMenuTime;

  @NonNull
  public final TextView fragmentPadTopMenuTitle;

  @NonNull
  public final TextView fragmentPadTopMenuUplossrate;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentPadTopMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView fragmentPadTopMenuBroadcast,
      @NonNull TextView fragmentPadTopMenuDownlossrate,
      @NonNull AppCompatImageView fragmentPadTopMenuExit,
      @NonNull LinearLayout fragmentPadTopMenuIconContainer,
      @NonNull CheckedTextView fragmentPadTopMenuRecord, @NonNull TextView fragmentPadTopMenuSetting,
      @NonNull TextView fragmentPadTopMenuShare, @NonNull TextView fragmentPadTopMenuTime,
      @NonNull TextView fragmentPadTopMenuTitle, @NonNull TextView fragmentPadTopMenuUplossrate) {
    this.rootView = rootView;
    this.fragmentPadTopMenuBroadcast = fragmentPadTopMenuBroadcast;
    this.fragmentPadTopMenuDownlossrate = fragmentPadTopMenuDownlossrate;
    this.fragmentPadTopMenuExit = fragmentPadTopMenuExit;
    this.fragmentPadTopMenuIconContainer = fragmentPadTopMenuIconContainer;
    this.fragmentPadTopMenuRecord = fragmentPadTopMenuRecord;
    this.fragmentPadTopMenuSetting = fragmentPadTopMenuSetting;
    this.fragmentPadTopMenuShare = fragmentPadTopMenuShare;
    this.fragmentPadTopMenuTime = fragmentPadTopMenuTime;
    this.fragmentPadTopMenuTitle = fragmentPadTopMenuTitle;
    this.fragmentPadTopMenuUplossrate = fragmentPadTopMenuUplossrate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params that
    // match the parent's type without adding the view. Attaching is done below instead, so that
    // bind receives the layout's own root rather than the parent, which the inflater would return
    // if it attached.
    View root = inflater.inflate(R.layout.fragment_pad_top_menu, parent, false);
    // A true flag needs a non-null parent; with a null parent this call fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadTopMenuBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id kept for the error message.
    int id;
    // Each step stores its id before the lookup, so a break leaves the id of the missing view. For
    // example, if the exit icon is absent, the broadcast and downlossrate checks pass, id holds
    // fragment_pad_top_menu_exit, and the remaining seven lookups are skipped.
    missingId: {
      id = R.id.fragment_pad_top_menu_broadcast;
      CheckedTextView fragmentPadTopMenuBroadcast = rootView.findViewById(id);
      if (fragmentPadTopMenuBroadcast == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_downlossrate;
      TextView fragmentPadTopMenuDownlossrate = rootView.findViewById(id);
      if (fragmentPadTopMenuDownlossrate == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_exit;
      AppCompatImageView fragmentPadTopMenuExit = rootView.findViewById(id);
      if (fragmentPadTopMenuExit == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_icon_container;
      LinearLayout fragmentPadTopMenuIconContainer = rootView.findViewById(id);
      if (fragmentPadTopMenuIconContainer == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_record;
      CheckedTextView fragmentPadTopMenuRecord = rootView.findViewById(id);
      if (fragmentPadTopMenuRecord == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_setting;
      TextView fragmentPadTopMenuSetting = rootView.findViewById(id);
      if (fragmentPadTopMenuSetting == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_share;
      TextView fragmentPadTopMenuShare = rootView.findViewById(id);
      if (fragmentPadTopMenuShare == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_time;
      TextView fragmentPadTopMenuTime = rootView.findViewById(id);
      if (fragmentPadTopMenuTime == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_title;
      TextView fragmentPadTopMenuTitle = rootView.findViewById(id);
      if (fragmentPadTopMenuTitle == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_uplossrate;
      TextView fragmentPadTopMenuUplossrate = rootView.findViewById(id);
      if (fragmentPadTopMenuUplossrate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentPadTopMenuBinding((RelativeLayout) rootView, fragmentPadTopMenuBroadcast,
          fragmentPadTopMenuDownlossrate, fragmentPadTopMenuExit, fragmentPadTopMenuIconContainer,
          fragmentPadTopMenuRecord, fragmentPadTopMenuSetting, fragmentPadTopMenuShare,
          fragmentPadTopMenuTime, fragmentPadTopMenuTitle, fragmentPadTopMenuUplossrate);
    }
    // Reached only through a break. The numeric id is turned into its full resource name, so the
    // exception message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
