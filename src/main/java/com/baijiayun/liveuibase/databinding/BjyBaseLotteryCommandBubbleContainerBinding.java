/*
 * Pairs the lottery command bubble layout with typed references to its views, so callers use
 * fields instead of repeated lookups. The inflate overloads build the layout and hand it to bind.
 * bind resolves five children by ID and reuses the root itself as rootContainer, then builds the
 * immutable holder. If any required child is absent, bind throws before a holder exists, so every
 * public field is non-null once an instance is returned.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyBaseLotteryCommandBubbleContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout commandBubbleContainer;

  @NonNull
  public final ConstraintLayout commandCountdownContainer;

  @NonNull
  public final TextView commandCountdownTv;

  @NonNull
  public final TextView commandTv;

  /**
   * Holds the same object as rootView: bind takes it by casting the root, not by an ID lookup, so
   * it can never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View viewDiv;

  private BjyBaseLotteryCommandBubbleContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commandBubbleContainer,
      @NonNull ConstraintLayout commandCountdownContainer, @NonNull TextView commandCountdownTv,
      @NonNull TextView commandTv, @NonNull ConstraintLayout rootContainer, @NonNull TextView tv,
      @NonNull View viewDiv) {
    this.rootView = rootView;
    this.commandBubbleContainer = commandBubbleContainer;
    this.commandCountdownContainer = commandCountdownContainer;
    this.commandCountdownTv = commandCountdownTv;
    this.commandTv = commandTv;
    this.rootContainer = rootContainer;
    this.tv = tv;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLotteryCommandBubbleContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root is built with no parent to resolve its layout params against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLotteryCommandBubbleContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachment is left to the explicit
    // addView below so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.bjy_base_lottery_command_bubble_container, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView, so attaching
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLotteryCommandBubbleContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first child that was not found.
    missingId: {
      id = R.id.command_bubble_container;
      ConstraintLayout commandBubbleContainer = rootView.findViewById(id);
      if (commandBubbleContainer == null) {
        break missingId;
      }

      id = R.id.command_countdown_container;
      ConstraintLayout commandCountdownContainer = rootView.findViewById(id);
      if (commandCountdownContainer == null) {
        break missingId;
      }

      id = R.id.command_countdown_tv;
      TextView commandCountdownTv = rootView.findViewById(id);
      if (commandCountdownTv == null) {
        break missingId;
      }

      id = R.id.command_tv;
      TextView commandTv = rootView.findViewById(id);
      if (commandTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a ConstraintLayout; it is not
      // checked like the ID lookups.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = rootView.findViewById(id);
      if (viewDiv == null) {
        break missingId;
      }

      return new BjyBaseLotteryCommandBubbleContainerBinding((ConstraintLayout) rootView,
          commandBubbleContainer, commandCountdownContainer, commandCountdownTv, commandTv,
          rootContainer, tv, viewDiv);
    }
    // For example, if command_tv is absent, the first three lookups pass, id is left as
    // R.id.command_tv, and the message ends with a resource name of the form
    // package:id/command_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
