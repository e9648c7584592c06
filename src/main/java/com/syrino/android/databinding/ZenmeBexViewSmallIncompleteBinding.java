/*
 * Binds the profile_prompt_view_small_incomplete layout: inflate creates the tree and bind finds
 * the content text view and the content image by id. The root LinearLayout serves both as root and
 * as the content layout field. bind builds the binding only when both children exist; otherwise it
 * throws with the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/// A view binding for an inflated profile_prompt_view_small_incomplete.xml layout file
public final class ZenmeBexViewSmallIncompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView miniBuilderContentTextView;

  @NonNull
  public final AppCompatImageView smallBuilderContentImageView;

  /**
   * The same LinearLayout as rootView, taken from the root in bind.
   */
  @NonNull
  public final LinearLayout smallProfileBuilderContentLayout;

  public ZenmeBexViewSmallIncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView miniBuilderContentTextView,
      @NonNull AppCompatImageView smallBuilderContentImageView,
      @NonNull LinearLayout smallProfileBuilderContentLayout) {
    this.rootView = rootView;
    this.miniBuilderContentTextView = miniBuilderContentTextView;
    this.smallBuilderContentImageView = smallBuilderContentImageView;
    this.smallProfileBuilderContentLayout = smallProfileBuilderContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenmeBexViewSmallIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenmeBexViewSmallIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is attached by hand afterwards, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_prompt_view_small_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenmeBexViewSmallIncompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view is looked up before the image, so if both are missing, the text view's id is
      // the one reported.
      id = R.id.mini_builder_content_text_view;
      CustomTextView miniBuilderContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (miniBuilderContentTextView == null) {
        break missingId;
      }

      id = R.id.small_builder_content_image_view;
      AppCompatImageView smallBuilderContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderContentImageView == null) {
        break missingId;
      }

      // The content layout is the root, so a cast takes the place of a lookup; the cast runs only
      // after both children are found.
      LinearLayout small_profile_builder_content_layout = (LinearLayout) rootView;

      // rootView is cast again for the root field, so the root and content layout fields end up as
      // one view.
      return new ZenmeBexViewSmallIncompleteBinding((LinearLayout) rootView,
          miniBuilderContentTextView, smallBuilderContentImageView, small_profile_builder_content_layout);
    }
    // Turns the id that failed into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
