package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds component_poll_percentage_layout.
 */
public final class ComponentPollPercentageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout percentNumLayout;

  @NonNull
  public final CustomTextView percentageTextview;

  @NonNull
  public final CustomTextView percentageSymbol;

  @NonNull
  public final SeekBar percentageBar;

  @NonNull
  public final PollPercentResultLayoutBinding selfResultLayout;

  @NonNull
  public final PollPercentResultLayoutBinding communityResultLayout;

  public ComponentPollPercentageLayoutBinding(@NonNull LinearLayout rootView,
          @NonNull LinearLayout percentNumLayout, @NonNull CustomTextView percentageTextview,
          @NonNull CustomTextView percentageSymbol, @NonNull SeekBar percentageBar,
          @NonNull PollPercentResultLayoutBinding selfResultLayout,
          @NonNull PollPercentResultLayoutBinding communityResultLayout) {
    this.rootView = rootView;
    this.percentNumLayout = percentNumLayout;
    this.percentageTextview = percentageTextview;
    this.percentageSymbol = percentageSymbol;
    this.percentageBar = percentageBar;
    this.selfResultLayout = selfResultLayout;
    this.communityResultLayout = communityResultLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_percentage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.percent_num_layout;
      LinearLayout percentNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentNumLayout == null) {
        break missingId;
      }

      id = R.id.percentage_textview;
      CustomTextView percentageTextview = ViewBindings.findChildViewById(rootView, id);
      if (percentageTextview == null) {
        break missingId;
      }

      id = R.id.percentage_symbol;
      CustomTextView percentageSymbol = ViewBindings.findChildViewById(rootView, id);
      if (percentageSymbol == null) {
        break missingId;
      }

      id = R.id.percentage_bar;
      SeekBar percentageBar = ViewBindings.findChildViewById(rootView, id);
      if (percentageBar == null) {
        break missingId;
      }

      id = R.id.self_result_layout;
      View selfResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfResultLayout == null) {
        break missingId;
      }
      PollPercentResultLayoutBinding binding_selfResultLayout = PollPercentResultLayoutBinding.bind(selfResultLayout);

      id = R.id.community_result_layout;
      View communityResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityResultLayout == null) {
        break missingId;
      }
      PollPercentResultLayoutBinding binding_communityResultLayout = PollPercentResultLayoutBinding.bind(communityResultLayout);

      return new ComponentPollPercentageLayoutBinding((LinearLayout) rootView, percentNumLayout,
          percentageTextview, percentageSymbol, percentageBar, binding_selfResultLayout,
          binding_communityResultLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
