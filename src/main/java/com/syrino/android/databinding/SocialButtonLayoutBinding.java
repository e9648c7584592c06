/*
 * Wraps the social button layout by inflating it or taking an existing root, finding the icon and
 * text children by id, and keeping them with the LinearLayout root in final fields. Both inflate
 * overloads lead into bind, the one place where child lookup and the missing-view check happen.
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
import com.syrino.android.ui.views.IconView;

public final class SocialButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView socialButtonIcon;

  @NonNull
  public final CustomTextView socialButtonText;

  /**
   * The constructor takes the text view before the icon, the reverse of the field order, so
   * positional callers must follow this parameter order.
   */
  public SocialButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView socialButtonText, @NonNull IconView socialButtonIcon) {
    this.rootView = rootView;
    this.socialButtonIcon = socialButtonIcon;
    this.socialButtonText = socialButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only to resolve layout params, and attaching is done
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.social_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the id
    // that was not found.
    missingId: {
      id = R.id.social_button_icon;
      IconView socialButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonIcon == null) {
        break missingId;
      }

      id = R.id.social_button_text;
      CustomTextView socialButtonText = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonText == null) {
        break missingId;
      }

      return new SocialButtonLayoutBinding((LinearLayout) rootView, socialButtonText,
          socialButtonIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
