package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;

/**
 * Binds component_people_graph.
 */
public final class ComponentPeopleGraphBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView owningAvatar;

  @NonNull
  public final View innerCircle;

  @NonNull
  public final View outerCircle;

  @NonNull
  public final ConstraintLayout avatarsContainer;

  public ComponentPeopleGraphBinding(@NonNull ConstraintLayout rootView,
          @NonNull ShapeableImageView owningAvatar, @NonNull View innerCircle,
          @NonNull View outerCircle, @NonNull ConstraintLayout avatarsContainer) {
    this.rootView = rootView;
    this.owningAvatar = owningAvatar;
    this.innerCircle = innerCircle;
    this.outerCircle = outerCircle;
    this.avatarsContainer = avatarsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPeopleGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPeopleGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_people_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPeopleGraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.owning_avatar;
      ShapeableImageView owningAvatar = ViewBindings.findChildViewById(rootView, id);
      if (owningAvatar == null) {
        break missingId;
      }

      id = R.id.inner_circle;
      View innerCircle = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle == null) {
        break missingId;
      }

      id = R.id.outer_circle;
      View outerCircle = ViewBindings.findChildViewById(rootView, id);
      if (outerCircle == null) {
        break missingId;
      }

      id = R.id.avatars_container;
      ConstraintLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      return new ComponentPeopleGraphBinding((ConstraintLayout) rootView, owningAvatar, innerCircle,
          outerCircle, avatarsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
