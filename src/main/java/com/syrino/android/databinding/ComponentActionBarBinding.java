/*
 * Wraps the inflated action bar layout, a LinearLayout root holding two IconWithTextView buttons
 * and one IconView button, and exposes each view as a final field. Callers either inflate the
 * layout through one of the inflate overloads, which hand the new root to bind, or call bind on a
 * view inflated elsewhere. bind looks up every child by ID and only then builds the instance, so a
 * binding it returns holds all three views.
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
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;

public final class ComponentActionBarBinding implements ViewBinding {
  /**
   * The same object getRoot returns; the three button fields are looked up beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconWithTextView cheerButton;

  @NonNull
  public final IconWithTextView commentButton;

  @NonNull
  public final IconView moreButton;

  public ComponentActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull IconWithTextView cheerButton, @NonNull IconWithTextView commentButton,
      @NonNull IconView moreButton) {
    this.rootView = rootView;
    this.cheerButton = cheerButton;
    this.commentButton = commentButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; passing parent only lets the inflater build layout params for the
    // root. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.component_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view not found, checked in the order cheer, comment, more.
    missingId: {
      id = R.id.cheer_button;
      IconWithTextView cheerButton = ViewBindings.findChildViewById(rootView, id);
      if (cheerButton == null) {
        break missingId;
      }

      id = R.id.comment_button;
      IconWithTextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      IconView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      return new ComponentActionBarBinding((LinearLayout) rootView, cheerButton, commentButton,
          moreButton);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
