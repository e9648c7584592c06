/*
 * Gives typed access to the views of the poll_percent_result_layout layout: text views, an
 * AsyncCircularImageView, a RelativeLayout and two ProgressBar views. Either inflate overload
 * builds the tree and passes its root to bind. bind looks up seven required children by id in a
 * fixed order and constructs the binding only if each is found; otherwise it throws naming the
 * first id it could not find. The root is cast to LinearLayout only at construction.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class PollPercentResultLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every other field is a descendant of it.
   */
  public final @NonNull LinearLayout rootView;

  public final @NonNull CustomTextView contentTextview;

  public final @NonNull AsyncCircularImageView indicatorImageview;

  public final @NonNull RelativeLayout percentGraphLayout;

  public final @NonNull CustomTextView percentSymbol;

  public final @NonNull CustomTextView percentTextview;

  /**
   * progressBar and progressBarBackground are two distinct ProgressBar views under separate ids,
   * and both are required.
   */
  public final @NonNull ProgressBar progressBar;

  public final @NonNull ProgressBar progressBarBackground;

  public PollPercentResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView contentTextview,
      @NonNull AsyncCircularImageView indicatorImageview,
      @NonNull RelativeLayout percentGraphLayout, @NonNull CustomTextView percentSymbol,
      @NonNull CustomTextView percentTextview, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarBackground) {
    this.rootView = rootView;
    this.contentTextview = contentTextview;
    this.indicatorImageview = indicatorImageview;
    this.percentGraphLayout = percentGraphLayout;
    this.percentSymbol = percentSymbol;
    this.percentTextview = percentTextview;
    this.progressBar = progressBar;
    this.progressBarBackground = progressBarBackground;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull PollPercentResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull PollPercentResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater create layout params for it, while attaching is left to
    // the check below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.poll_percent_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull PollPercentResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw after this block, and id keeps the value of the
    // failed lookup.
    missingId: {
      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.indicator_imageview;
      // findChildViewById casts to the declared type at this assignment, so a view of another
      // class under indicator_imageview throws ClassCastException instead of returning null.
      AsyncCircularImageView indicatorImageview = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImageview == null) {
        break missingId;
      }

      id = R.id.percent_graph_layout;
      RelativeLayout percentGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentGraphLayout == null) {
        break missingId;
      }

      id = R.id.percent_symbol;
      CustomTextView percentSymbol = ViewBindings.findChildViewById(rootView, id);
      if (percentSymbol == null) {
        break missingId;
      }

      id = R.id.percent_textview;
      CustomTextView percentTextview = ViewBindings.findChildViewById(rootView, id);
      if (percentTextview == null) {
        break missingId;
      }

      // Checks run in field order, so only the first missing view is reported. If both progress
      // bars are absent, the message names progress_bar, not progress_bar_background.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_background;
      ProgressBar progressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBackground == null) {
        break missingId;
      }

      // All seven lookups finish before this cast, so a root that is not a LinearLayout is
      // reported by ClassCastException only after the children pass.
      return new PollPercentResultLayoutBinding((LinearLayout) rootView, contentTextview,
          indicatorImageview, percentGraphLayout, percentSymbol, percentTextview, progressBar,
          progressBarBackground);
    }
    // Turns the numeric id into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
