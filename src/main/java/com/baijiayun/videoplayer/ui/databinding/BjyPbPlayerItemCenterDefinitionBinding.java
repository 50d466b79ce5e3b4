/*
 * Inflates the center definition item layout and binds a check ImageView, a TextView, a
 * RelativeLayout container and a divider View, all found under a RelativeLayout root. The inflate
 * overloads inflate without attaching, optionally add the root to the parent, and pass it to bind.
 * bind runs the four lookups in field order and builds the instance only when every one succeeds.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbPlayerItemCenterDefinitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView definitionCheckIv;

  @NonNull
  public final TextView tvBjplayerItemCenterDefinition;

  @NonNull
  public final RelativeLayout tvBjplayerMainContainer;

  /**
   * Typed as a plain View, so the lookup accepts any widget class placed under
   * v_bjplayer_item_divider.
   */
  @NonNull
  public final View vBjplayerItemDivider;

  private BjyPbPlayerItemCenterDefinitionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView definitionCheckIv, @NonNull TextView tvBjplayerItemCenterDefinition,
      @NonNull RelativeLayout tvBjplayerMainContainer, @NonNull View vBjplayerItemDivider) {
    this.rootView = rootView;
    this.definitionCheckIv = definitionCheckIv;
    this.tvBjplayerItemCenterDefinition = tvBjplayerItemCenterDefinition;
    this.tvBjplayerMainContainer = tvBjplayerMainContainer;
    this.vBjplayerItemDivider = vBjplayerItemDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbPlayerItemCenterDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbPlayerItemCenterDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only provides layout params; addView below attaches the root,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_pb_player_item_center_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbPlayerItemCenterDefinitionBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so a break names exactly the missing view; if the
    // divider alone is missing, the message ends in id/v_bjplayer_item_divider after the three
    // earlier lookups succeed.
    missingId: {
      id = R.id.definition_check_iv;
      ImageView definitionCheckIv = rootView.findViewById(id);
      if (definitionCheckIv == null) {
        break missingId;
      }

      id = R.id.tv_bjplayer_item_center_definition;
      TextView tvBjplayerItemCenterDefinition = rootView.findViewById(id);
      if (tvBjplayerItemCenterDefinition == null) {
        break missingId;
      }

      // This container is found by id rather than taken from the root; findViewById checks the
      // starting view itself first, so it returns the root when the root carries this id.
      id = R.id.tv_bjplayer_main_container;
      RelativeLayout tvBjplayerMainContainer = rootView.findViewById(id);
      if (tvBjplayerMainContainer == null) {
        break missingId;
      }

      id = R.id.v_bjplayer_item_divider;
      View vBjplayerItemDivider = rootView.findViewById(id);
      if (vBjplayerItemDivider == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or it throws ClassCastException even
      // after all four lookups succeed.
      return new BjyPbPlayerItemCenterDefinitionBinding((RelativeLayout) rootView,
          definitionCheckIv, tvBjplayerItemCenterDefinition, tvBjplayerMainContainer,
          vBjplayerItemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
