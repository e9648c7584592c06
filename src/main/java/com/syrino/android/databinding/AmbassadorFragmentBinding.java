/*
 * Holds typed references to the views of the ambassador_fragment layout, so callers reach them
 * without repeated id lookups. A binding comes either from inflate, which builds the view tree and
 * hands its root to bind, or from bind alone on a root that is already inflated. bind looks up
 * each required child by id in a fixed order and builds the instance only when every lookup
 * succeeds. Otherwise it throws with the resource name of the first missing view. All fields are
 * final and set once in the constructor, so an instance stays tied to the tree it was built from.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * The root is a RelativeLayout because bind casts the inflated root to that type. A layout whose
 * root is some other type fails with a ClassCastException at that cast.
 */
public final class AmbassadorFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, not a child found by id.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ambassadorCodeLayout;

  @NonNull
  public final CustomTextView ambassadorCodeLink;

  @NonNull
  public final CustomTextView ambassadorCodeLinkCopyButton;

  @NonNull
  public final LinearLayout ambassadorCodeLinkLayout;

  @NonNull
  public final CustomTextView ambassadorCodeSubtitle;

  @NonNull
  public final CustomTextView ambassadorCodeTitle;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AsyncImageView headerMedal;

  @NonNull
  public final ProgressBar headerProgress;

  @NonNull
  public final CustomTextView headerSubtitle;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final ConstraintLayout memberInfoLayout;

  @NonNull
  public final CustomTextView membersToNextLevelCountTextView;

  @NonNull
  public final CustomTextView membersToNextLevelTextView;

  @NonNull
  public final CustomTextView referredMembersCountTextView;

  @NonNull
  public final CustomTextView referredMembersTextView;

  @NonNull
  public final LinearLayout rewardsCollapsedLayout;

  @NonNull
  public final ImageView rewardsIcon;

  @NonNull
  public final LinearLayout rewardsLayout;

  @NonNull
  public final CustomTextView rewardsSubtitle;

  @NonNull
  public final CustomTextView rewardsTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomTextView shareButton;

  @NonNull
  public final CustomTextView shareTitle;

  /**
   * Holds a nested binding rather than a raw view. bind builds it from the view found under
   * top_bar_layout.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  /**
   * Kept as a plain View because bind looks it up without a more specific type.
   */
  @NonNull
  public final View view;

  /**
   * Takes views that bind has already resolved and does no lookup or null check of its own. A
   * caller using it directly must supply the matching views itself.
   */
  public AmbassadorFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ambassadorCodeLayout, @NonNull CustomTextView ambassadorCodeLink,
      @NonNull CustomTextView ambassadorCodeLinkCopyButton,
      @NonNull LinearLayout ambassadorCodeLinkLayout, @NonNull CustomTextView ambassadorCodeSubtitle,
      @NonNull CustomTextView ambassadorCodeTitle, @NonNull LinearLayout headerLayout,
      @NonNull AsyncImageView headerMedal, @NonNull ProgressBar headerProgress,
      @NonNull CustomTextView headerSubtitle, @NonNull CustomTextView headerTitle,
      @NonNull ConstraintLayout memberInfoLayout,
      @NonNull CustomTextView membersToNextLevelCountTextView,
      @NonNull CustomTextView membersToNextLevelTextView,
      @NonNull CustomTextView referredMembersCountTextView,
      @NonNull CustomTextView referredMembersTextView,
      @NonNull LinearLayout rewardsCollapsedLayout, @NonNull ImageView rewardsIcon,
      @NonNull LinearLayout rewardsLayout, @NonNull CustomTextView rewardsSubtitle,
      @NonNull CustomTextView rewardsTitle, @NonNull ScrollView scrollView,
      @NonNull CustomTextView shareButton, @NonNull CustomTextView shareTitle,
      @NonNull ComponentTitleBinding topBarLayout, @NonNull View view) {
    // Only assignments happen here. The fields are final, so a binding cannot be pointed at other
    // views after construction.
    this.rootView = rootView;
    this.ambassadorCodeLayout = ambassadorCodeLayout;
    this.ambassadorCodeLink = ambassadorCodeLink;
    this.ambassadorCodeLinkCopyButton = ambassadorCodeLinkCopyButton;
    this.ambassadorCodeLinkLayout = ambassadorCodeLinkLayout;
    this.ambassadorCodeSubtitle = ambassadorCodeSubtitle;
    this.ambassadorCodeTitle = ambassadorCodeTitle;
    this.headerLayout = headerLayout;
    this.headerMedal = headerMedal;
    this.headerProgress = headerProgress;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.memberInfoLayout = memberInfoLayout;
    this.membersToNextLevelCountTextView = membersToNextLevelCountTextView;
    this.membersToNextLevelTextView = membersToNextLevelTextView;
    this.referredMembersCountTextView = referredMembersCountTextView;
    this.referredMembersTextView = referredMembersTextView;
    this.rewardsCollapsedLayout = rewardsCollapsedLayout;
    this.rewardsIcon = rewardsIcon;
    this.rewardsLayout = rewardsLayout;
    this.rewardsSubtitle = rewardsSubtitle;
    this.rewardsTitle = rewardsTitle;
    this.scrollView = scrollView;
    this.shareButton = shareButton;
    this.shareTitle = shareTitle;
    this.topBarLayout = topBarLayout;
    this.view = view;
  }

  /**
   * Returns the same RelativeLayout passed to the constructor, typed more narrowly than the
   * ViewBinding interface requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbassadorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached. The caller adds it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbassadorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attach is always
    // false. Attaching happens below instead, so root is the inflated view itself rather than
    // parent.
    View root = inflater.inflate(R.layout.ambassador_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static AmbassadorFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. With several views missing,
      // only the first in this order is reported: if header_title and share_button are both
      // absent, the message names header_title.
      id = R.id.ambassador_code_layout;
      // findChildViewById returns null rather than throwing when no view has the id, which lets
      // each step fall through to the break.
      LinearLayout ambassadorCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorCodeLayout == null) {
        break missingId;
      }

      id = R.id.ambassador_code_link;
      CustomTextView ambassadorCodeLink = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorCodeLink == null) {
        break missingId;
      }

      id = R.id.ambassador_code_link_copy_button;
      CustomTextView ambassadorCodeLinkCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorCodeLinkCopyButton == null) {
        break missingId;
      }

      id = R.id.ambassador_code_link_layout;
      LinearLayout ambassadorCodeLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorCodeLinkLayout == null) {
        break missingId;
      }

      id = R.id.ambassador_code_subtitle;
      CustomTextView ambassadorCodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.ambassador_code_title;
      CustomTextView ambassadorCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ambassadorCodeTitle == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_medal;
      AsyncImageView headerMedal = ViewBindings.findChildViewById(rootView, id);
      if (headerMedal == null) {
        break missingId;
      }

      id = R.id.header_progress;
      ProgressBar headerProgress = ViewBindings.findChildViewById(rootView, id);
      if (headerProgress == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      CustomTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.member_info_layout;
      ConstraintLayout memberInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoLayout == null) {
        break missingId;
      }

      id = R.id.members_to_next_level_count_text_view;
      CustomTextView membersToNextLevelCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (membersToNextLevelCountTextView == null) {
        break missingId;
      }

      id = R.id.members_to_next_level_text_view;
      CustomTextView membersToNextLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (membersToNextLevelTextView == null) {
        break missingId;
      }

      id = R.id.referred_members_count_text_view;
      CustomTextView referredMembersCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (referredMembersCountTextView == null) {
        break missingId;
      }

      id = R.id.referred_members_text_view;
      CustomTextView referredMembersTextView = ViewBindings.findChildViewById(rootView, id);
      if (referredMembersTextView == null) {
        break missingId;
      }

      id = R.id.rewards_collapsed_layout;
      LinearLayout rewardsCollapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardsCollapsedLayout == null) {
        break missingId;
      }

      id = R.id.rewards_icon;
      ImageView rewardsIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardsIcon == null) {
        break missingId;
      }

      id = R.id.rewards_layout;
      LinearLayout rewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLayout == null) {
        break missingId;
      }

      id = R.id.rewards_subtitle;
      CustomTextView rewardsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsSubtitle == null) {
        break missingId;
      }

      id = R.id.rewards_title;
      CustomTextView rewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share_button;
      CustomTextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_title;
      CustomTextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      // The included top bar is looked up as a plain View and then wrapped.
      // ComponentTitleBinding.bind runs before the last lookup, so any failure there surfaces
      // before view is checked.
      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This line is reached only after every lookup above returned non-null, so all constructor
      // arguments are set. The cast still requires the root to be a RelativeLayout.
      return new AmbassadorFragmentBinding((RelativeLayout) rootView, ambassadorCodeLayout,
          ambassadorCodeLink, ambassadorCodeLinkCopyButton, ambassadorCodeLinkLayout,
          ambassadorCodeSubtitle, ambassadorCodeTitle, headerLayout, headerMedal, headerProgress,
          headerSubtitle, headerTitle, memberInfoLayout, membersToNextLevelCountTextView,
          membersToNextLevelTextView, referredMembersCountTextView, referredMembersTextView,
          rewardsCollapsedLayout, rewardsIcon, rewardsLayout, rewardsSubtitle, rewardsTitle,
          scrollView, shareButton, shareTitle, binding_topBarLayout, view);
    }
    // Turns the numeric id into its resource name for the message, for example
    // "com.syrino.android:id/share_button".
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, which keeps the @NonNull contract of bind and
    // of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
