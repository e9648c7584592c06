/*
 * Binds the profile_prompt_view_small_complete layout: inflate creates the tree and bind finds the
 * included loading button, the complete text and the next prompt image by id. The included button
 * is found as a plain View and bound with LoadingButtonLayoutBinding, whose progressButtonView the
 * constructor also copies into a field of this binding. The root LinearLayout fills both rootView
 * and the complete layout field. A missing child stops bind with an exception naming it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/// A view binding for an inflated profile_prompt_view_small_complete.xml layout file
public final class ZenmeBexViewSmallCompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The nested binding for the included loading button layout.
   */
  @NonNull
  public final LoadingButtonLayoutBinding smallBuilderCompleteImageView;

  /** The root of the included loading button, which the progress button populator drives. */
  @NonNull
  public final RelativeLayout progressButtonView;

  @NonNull
  public final CustomTextView smallBuilderCompleteTextView;

  @NonNull
  public final AppCompatImageView smallBuilderNextPrompt;

  /**
   * Holds the root LinearLayout, the same object as rootView.
   */
  @NonNull
  public final LinearLayout smallProfileBuilderCompleteLayout;

  public ZenmeBexViewSmallCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButtonLayoutBinding smallBuilderCompleteImageView,
      @NonNull CustomTextView smallBuilderCompleteTextView,
      @NonNull AppCompatImageView smallBuilderNextPrompt,
      @NonNull LinearLayout smallProfileBuilderCompleteLayout) {
    this.rootView = rootView;
    this.smallBuilderCompleteImageView = smallBuilderCompleteImageView;
    // Reads the field from the nested binding at construction time, so it refers to the same view
    // as smallBuilderCompleteImageView.progressButtonView.
    this.progressButtonView = smallBuilderCompleteImageView.progressButtonView;
    this.smallBuilderCompleteTextView = smallBuilderCompleteTextView;
    this.smallBuilderNextPrompt = smallBuilderNextPrompt;
    this.smallProfileBuilderCompleteLayout = smallProfileBuilderCompleteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenmeBexViewSmallCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenmeBexViewSmallCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the returned view is the layout root; attaching
    // by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_prompt_view_small_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenmeBexViewSmallCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.small_builder_complete_image_view;
      // The included button is looked up first; if it is missing, the loop breaks before
      // LoadingButtonLayoutBinding.bind is reached.
      View smallBuilderCompleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderCompleteImageView == null) {
        break missingId;
      }
      // Binding the included layout here means the text view and image below are looked up only
      // after it succeeds.
      LoadingButtonLayoutBinding binding_smallBuilderCompleteImageView = LoadingButtonLayoutBinding.bind(smallBuilderCompleteImageView);

      id = R.id.small_builder_complete_text_view;
      CustomTextView smallBuilderCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderCompleteTextView == null) {
        break missingId;
      }

      id = R.id.small_builder_next_prompt;
      AppCompatImageView smallBuilderNextPrompt = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderNextPrompt == null) {
        break missingId;
      }

      // The complete layout is the root itself, so it is taken by a cast; a root that is not a
      // LinearLayout throws ClassCastException at this step.
      LinearLayout small_profile_builder_complete_layout = (LinearLayout) rootView;

      return new ZenmeBexViewSmallCompleteBinding((LinearLayout) rootView,
          binding_smallBuilderCompleteImageView, smallBuilderCompleteTextView,
          smallBuilderNextPrompt, small_profile_builder_complete_layout);
    }
    // Names the id held at the break, e.g. one ending in "id/small_builder_next_prompt" when only
    // the next prompt image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
