/*
 * Binds the component_start_new_chat layout, a ConstraintLayout root holding an add-chat icon and
 * a title text. inflate builds the view tree and hands it to bind, which resolves the children by
 * id. The root itself is exposed twice, as rootView and as frame.
 */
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
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentStartNewChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addChatIcon;

  /**
   * Same object as rootView: the root, cast in bind rather than searched for among its children.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final CustomTextView titleText;

  public ComponentStartNewChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addChatIcon, @NonNull ConstraintLayout frame,
      @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.addChatIcon = addChatIcon;
    this.frame = frame;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStartNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStartNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Adding to it is a separate step, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.component_start_new_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStartNewChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_chat_icon;
      ImageView addChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (addChatIcon == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root is taken by cast. A root that is
      // not a ConstraintLayout throws ClassCastException here, not the missing-id exception.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ComponentStartNewChatBinding((ConstraintLayout) rootView, addChatIcon, frame,
          titleText);
    }
    // id holds whichever of add_chat_icon or title_text was checked last before the break. With
    // the icon present and the title absent, the title_text name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
