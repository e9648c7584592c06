/*
 * Binds the views of the bug_report_fragment layout, whose root is a FrameLayout, to typed fields
 * so callers reach each control without repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind, which looks up every required child by ID and hands them all to the
 * constructor. bind can also be called alone on a tree inflated elsewhere. The fields are final
 * and set once, so a binding reflects only the tree it was built from, and the top bar is held as
 * a nested ComponentTitleBinding rather than as a plain view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Holds one final reference per required view. Each is non-null after bind returns, because bind
 * throws rather than building a partial binding.
 */
public final class BugReportFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomEditText actualResultsEditText;

  @NonNull
  public final CustomTextView actualResultsTextView;

  @NonNull
  public final View bugDivider;

  @NonNull
  public final CustomEditText descriptionEditText;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final CustomEditText expectedResultsEditText;

  @NonNull
  public final CustomTextView expectedResultsTextView;

  @NonNull
  public final ImageView screenshotImageView;

  @NonNull
  public final CustomTextView screenshotTitleText;

  @NonNull
  public final CustomButton squadButton;

  @NonNull
  public final View squadDivider;

  @NonNull
  public final CustomTextView squadTextView;

  @NonNull
  public final CustomEditText stepsEditText;

  @NonNull
  public final CustomTextView stepsTextView;

  @NonNull
  public final CustomEditText titleEditText;

  @NonNull
  public final CustomTextView titleTextView;

  /**
   * A nested binding, not a view: bind builds it with ComponentTitleBinding.bind from the view
   * with ID top_bar_layout.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  @NonNull
  public final CustomButton userButton;

  @NonNull
  public final View userDivider;

  @NonNull
  public final CustomTextView userTextView;

  /**
   * Stores the arguments as given, without checks. Only bind confirms that each one was found in
   * the tree, so a direct caller must supply the matching views itself.
   */
  public BugReportFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CustomEditText actualResultsEditText, @NonNull CustomTextView actualResultsTextView,
      @NonNull View bugDivider, @NonNull CustomEditText descriptionEditText,
      @NonNull CustomTextView descriptionTextView, @NonNull CustomEditText expectedResultsEditText,
      @NonNull CustomTextView expectedResultsTextView, @NonNull ImageView screenshotImageView,
      @NonNull CustomTextView screenshotTitleText, @NonNull CustomButton squadButton,
      @NonNull View squadDivider, @NonNull CustomTextView squadTextView,
      @NonNull CustomEditText stepsEditText, @NonNull CustomTextView stepsTextView,
      @NonNull CustomEditText titleEditText, @NonNull CustomTextView titleTextView,
      @NonNull ComponentTitleBinding topBarLayout, @NonNull CustomButton userButton,
      @NonNull View userDivider, @NonNull CustomTextView userTextView) {
    this.rootView = rootView;
    this.actualResultsEditText = actualResultsEditText;
    this.actualResultsTextView = actualResultsTextView;
    this.bugDivider = bugDivider;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextView = descriptionTextView;
    this.expectedResultsEditText = expectedResultsEditText;
    this.expectedResultsTextView = expectedResultsTextView;
    this.screenshotImageView = screenshotImageView;
    this.screenshotTitleText = screenshotTitleText;
    this.squadButton = squadButton;
    this.squadDivider = squadDivider;
    this.squadTextView = squadTextView;
    this.stepsEditText = stepsEditText;
    this.stepsTextView = stepsTextView;
    this.titleEditText = titleEditText;
    this.titleTextView = titleTextView;
    this.topBarLayout = topBarLayout;
    this.userButton = userButton;
    this.userDivider = userDivider;
    this.userTextView = userTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root rather than the
    // parent. A parent, when given, only supplies layout params, and attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.bug_report_fragment, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView; with false,
    // parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws, the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static BugReportFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the ID that failed, which
    // skips the constructor call. The block's last statement returns, so the code after it is
    // reached only through a break.
    missingId: {
      // Lookups run in a fixed order, so only the first missing view is named. For example, if
      // both description_edit_text and title_edit_text are absent, the message names
      // description_edit_text.
      id = R.id.actual_results_edit_text;
      CustomEditText actualResultsEditText = ViewBindings.findChildViewById(rootView, id);
      if (actualResultsEditText == null) {
        break missingId;
      }

      id = R.id.actual_results_text_view;
      CustomTextView actualResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualResultsTextView == null) {
        break missingId;
      }

      id = R.id.bug_divider;
      View bugDivider = ViewBindings.findChildViewById(rootView, id);
      if (bugDivider == null) {
        break missingId;
      }

      id = R.id.description_edit_text;
      CustomEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      CustomTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.expected_results_edit_text;
      CustomEditText expectedResultsEditText = ViewBindings.findChildViewById(rootView, id);
      if (expectedResultsEditText == null) {
        break missingId;
      }

      id = R.id.expected_results_text_view;
      CustomTextView expectedResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (expectedResultsTextView == null) {
        break missingId;
      }

      id = R.id.screenshot_image_view;
      ImageView screenshotImageView = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImageView == null) {
        break missingId;
      }

      id = R.id.screenshot_title_text;
      CustomTextView screenshotTitleText = ViewBindings.findChildViewById(rootView, id);
      if (screenshotTitleText == null) {
        break missingId;
      }

      id = R.id.squad_button;
      CustomButton squadButton = ViewBindings.findChildViewById(rootView, id);
      if (squadButton == null) {
        break missingId;
      }

      id = R.id.squad_divider;
      View squadDivider = ViewBindings.findChildViewById(rootView, id);
      if (squadDivider == null) {
        break missingId;
      }

      id = R.id.squad_text_view;
      CustomTextView squadTextView = ViewBindings.findChildViewById(rootView, id);
      if (squadTextView == null) {
        break missingId;
      }

      id = R.id.steps_edit_text;
      CustomEditText stepsEditText = ViewBindings.findChildViewById(rootView, id);
      if (stepsEditText == null) {
        break missingId;
      }

      id = R.id.steps_text_view;
      CustomTextView stepsTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepsTextView == null) {
        break missingId;
      }

      id = R.id.title_edit_text;
      CustomEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Runs only after the top bar view is confirmed non-null. Any failure inside it comes from
      // ComponentTitleBinding.bind, not from this block, so id is not used for it.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.user_button;
      CustomButton userButton = ViewBindings.findChildViewById(rootView, id);
      if (userButton == null) {
        break missingId;
      }

      id = R.id.user_divider;
      View userDivider = ViewBindings.findChildViewById(rootView, id);
      if (userDivider == null) {
        break missingId;
      }

      id = R.id.user_text_view;
      CustomTextView userTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTextView == null) {
        break missingId;
      }

      // Casting the argument makes bind require a FrameLayout root; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new BugReportFragmentBinding((FrameLayout) rootView, actualResultsEditText,
          actualResultsTextView, bugDivider, descriptionEditText, descriptionTextView,
          expectedResultsEditText, expectedResultsTextView, screenshotImageView,
          screenshotTitleText, squadButton, squadDivider, squadTextView, stepsEditText,
          stepsTextView, titleEditText, titleTextView, binding_topBarLayout, userButton, userDivider,
          userTextView);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing squad_button
    // gives a message ending in id/squad_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this exception from bind and from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
