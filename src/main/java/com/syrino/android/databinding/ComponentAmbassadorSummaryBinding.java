/*
 * Binds the ambassador summary layout: a LinearLayout root holding five CustomTextView fields and
 * two nested LinearLayout containers. The inflate overloads inflate the layout and pass its root
 * to bind, which callers can also use directly on an already inflated view. bind searches for the
 * seven children in one fixed order, keeping the current ID in a local so the first absent view
 * can be named in the exception it throws. A binding is constructed only once all seven are found,
 * so bind never hands out one with a null field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentAmbassadorSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView invitedMembersJoinedText;

  @NonNull
  public final LinearLayout joinedMembersContainer;

  @NonNull
  public final CustomTextView membersJoinedCount;

  @NonNull
  public final CustomTextView membersToNextLevelText;

  @NonNull
  public final CustomTextView moreToEarnText;

  @NonNull
  public final CustomTextView nextLevelName;

  @NonNull
  public final LinearLayout toEarnContainer;

  /**
   * Assigns the eight references directly with no checks, so a caller using it instead of bind
   * must supply real views itself.
   */
  public ComponentAmbassadorSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView invitedMembersJoinedText,
      @NonNull LinearLayout joinedMembersContainer, @NonNull CustomTextView membersJoinedCount,
      @NonNull CustomTextView membersToNextLevelText, @NonNull CustomTextView moreToEarnText,
      @NonNull CustomTextView nextLevelName, @NonNull LinearLayout toEarnContainer) {
    this.rootView = rootView;
    this.invitedMembersJoinedText = invitedMembersJoinedText;
    this.joinedMembersContainer = joinedMembersContainer;
    this.membersJoinedCount = membersJoinedCount;
    this.membersToNextLevelText = membersToNextLevelText;
    this.moreToEarnText = moreToEarnText;
    this.nextLevelName = nextLevelName;
    this.toEarnContainer = toEarnContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and does not attach, leaving the caller to add the
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches separately below; parent still informs inflation
    // even when attachToParent is false.
    View root = inflater.inflate(R.layout.component_ambassador_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null one breaks out with id set to its ID. For
    // example, if more_to_earn_text is absent, the four views found before it are discarded and
    // the message names more_to_earn_text.
    missingId: {
      id = R.id.invited_members_joined_text;
      CustomTextView invitedMembersJoinedText = ViewBindings.findChildViewById(rootView, id);
      if (invitedMembersJoinedText == null) {
        break missingId;
      }

      id = R.id.joined_members_container;
      LinearLayout joinedMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinedMembersContainer == null) {
        break missingId;
      }

      id = R.id.members_joined_count;
      CustomTextView membersJoinedCount = ViewBindings.findChildViewById(rootView, id);
      if (membersJoinedCount == null) {
        break missingId;
      }

      id = R.id.members_to_next_level_text;
      CustomTextView membersToNextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (membersToNextLevelText == null) {
        break missingId;
      }

      id = R.id.more_to_earn_text;
      CustomTextView moreToEarnText = ViewBindings.findChildViewById(rootView, id);
      if (moreToEarnText == null) {
        break missingId;
      }

      id = R.id.next_level_name;
      CustomTextView nextLevelName = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelName == null) {
        break missingId;
      }

      id = R.id.to_earn_container;
      LinearLayout toEarnContainer = ViewBindings.findChildViewById(rootView, id);
      if (toEarnContainer == null) {
        break missingId;
      }

      // The cast of rootView is reached only after every lookup succeeds, so a root of another
      // type passes all checks and then throws ClassCastException here.
      return new ComponentAmbassadorSummaryBinding((LinearLayout) rootView,
          invitedMembersJoinedText, joinedMembersContainer, membersJoinedCount,
          membersToNextLevelText, moreToEarnText, nextLevelName, toEarnContainer);
    }
    // Converts the integer ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
