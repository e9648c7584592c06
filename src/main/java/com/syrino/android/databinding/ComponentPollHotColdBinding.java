package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.ChartView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds component_poll_hot_cold.
 */
public final class ComponentPollHotColdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChartView chartView;

  @NonNull
  public final View markerLine;

  @NonNull
  public final AsyncCircularImageView markerAvatar;

  @NonNull
  public final ImageView balloonImageview;

  @NonNull
  public final CustomTextView noVoteView;

  @NonNull
  public final CustomTextView negativeTextview;

  @NonNull
  public final CustomTextView positiveTextview;

  public ComponentPollHotColdBinding(@NonNull ConstraintLayout rootView,
          @NonNull ChartView chartView, @NonNull View markerLine,
          @NonNull AsyncCircularImageView markerAvatar, @NonNull ImageView balloonImageview,
          @NonNull CustomTextView noVoteView, @NonNull CustomTextView negativeTextview,
          @NonNull CustomTextView positiveTextview) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.markerLine = markerLine;
    this.markerAvatar = markerAvatar;
    this.balloonImageview = balloonImageview;
    this.noVoteView = noVoteView;
    this.negativeTextview = negativeTextview;
    this.positiveTextview = positiveTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollHotColdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollHotColdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_hot_cold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollHotColdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart_view;
      ChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.marker_line;
      View markerLine = ViewBindings.findChildViewById(rootView, id);
      if (markerLine == null) {
        break missingId;
      }

      id = R.id.marker_avatar;
      AsyncCircularImageView markerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (markerAvatar == null) {
        break missingId;
      }

      id = R.id.balloon_imageview;
      ImageView balloonImageview = ViewBindings.findChildViewById(rootView, id);
      if (balloonImageview == null) {
        break missingId;
      }

      id = R.id.no_vote_view;
      CustomTextView noVoteView = ViewBindings.findChildViewById(rootView, id);
      if (noVoteView == null) {
        break missingId;
      }

      id = R.id.negative_textview;
      CustomTextView negativeTextview = ViewBindings.findChildViewById(rootView, id);
      if (negativeTextview == null) {
        break missingId;
      }

      id = R.id.positive_textview;
      CustomTextView positiveTextview = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextview == null) {
        break missingId;
      }

      return new ComponentPollHotColdBinding((ConstraintLayout) rootView, chartView, markerLine,
          markerAvatar, balloonImageview, noVoteView, negativeTextview, positiveTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
