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

  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  @NonNull
  public final ShapeableImageView avatar4;

  @NonNull
  public final ShapeableImageView avatar5;

  @NonNull
  public final ShapeableImageView avatar6;

  @NonNull
  public final ShapeableImageView avatar7;

  @NonNull
  public final ShapeableImageView avatar8;

  @NonNull
  public final ShapeableImageView avatar9;

  @NonNull
  public final ShapeableImageView avatar10;

  @NonNull
  public final ShapeableImageView avatar11;

  @NonNull
  public final ShapeableImageView avatar12;

  @NonNull
  public final ComponentAvatarDetailBinding selectedAvatarDetailContainer;

  public ComponentPeopleGraphBinding(@NonNull ConstraintLayout rootView,
          @NonNull ShapeableImageView owningAvatar, @NonNull View innerCircle,
          @NonNull View outerCircle, @NonNull ConstraintLayout avatarsContainer,
          @NonNull ShapeableImageView avatar1, @NonNull ShapeableImageView avatar2,
          @NonNull ShapeableImageView avatar3, @NonNull ShapeableImageView avatar4,
          @NonNull ShapeableImageView avatar5, @NonNull ShapeableImageView avatar6,
          @NonNull ShapeableImageView avatar7, @NonNull ShapeableImageView avatar8,
          @NonNull ShapeableImageView avatar9, @NonNull ShapeableImageView avatar10,
          @NonNull ShapeableImageView avatar11, @NonNull ShapeableImageView avatar12,
          @NonNull ComponentAvatarDetailBinding selectedAvatarDetailContainer) {
    this.rootView = rootView;
    this.owningAvatar = owningAvatar;
    this.innerCircle = innerCircle;
    this.outerCircle = outerCircle;
    this.avatarsContainer = avatarsContainer;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatar7 = avatar7;
    this.avatar8 = avatar8;
    this.avatar9 = avatar9;
    this.avatar10 = avatar10;
    this.avatar11 = avatar11;
    this.avatar12 = avatar12;
    this.selectedAvatarDetailContainer = selectedAvatarDetailContainer;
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

      id = R.id.avatar1;
      ShapeableImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ShapeableImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ShapeableImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      ShapeableImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      ShapeableImageView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar6;
      ShapeableImageView avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.avatar7;
      ShapeableImageView avatar7 = ViewBindings.findChildViewById(rootView, id);
      if (avatar7 == null) {
        break missingId;
      }

      id = R.id.avatar8;
      ShapeableImageView avatar8 = ViewBindings.findChildViewById(rootView, id);
      if (avatar8 == null) {
        break missingId;
      }

      id = R.id.avatar9;
      ShapeableImageView avatar9 = ViewBindings.findChildViewById(rootView, id);
      if (avatar9 == null) {
        break missingId;
      }

      id = R.id.avatar10;
      ShapeableImageView avatar10 = ViewBindings.findChildViewById(rootView, id);
      if (avatar10 == null) {
        break missingId;
      }

      id = R.id.avatar11;
      ShapeableImageView avatar11 = ViewBindings.findChildViewById(rootView, id);
      if (avatar11 == null) {
        break missingId;
      }

      id = R.id.avatar12;
      ShapeableImageView avatar12 = ViewBindings.findChildViewById(rootView, id);
      if (avatar12 == null) {
        break missingId;
      }

      id = R.id.selected_avatar_detail_container;
      View selectedAvatarDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAvatarDetailContainer == null) {
        break missingId;
      }
      ComponentAvatarDetailBinding binding_selectedAvatarDetailContainer = ComponentAvatarDetailBinding.bind(selectedAvatarDetailContainer);

      return new ComponentPeopleGraphBinding((ConstraintLayout) rootView, owningAvatar, innerCircle,
          outerCircle, avatarsContainer, avatar1, avatar2, avatar3, avatar4, avatar5, avatar6,
          avatar7, avatar8, avatar9, avatar10, avatar11, avatar12,
          binding_selectedAvatarDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
