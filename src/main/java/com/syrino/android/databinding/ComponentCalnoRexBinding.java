package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * Binds component_people_explorer.
 */
public final class ComponentCalnoRexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarsContainer;

  @NonNull
  public final LinearLayout selectedAvatarContainer;

  @NonNull
  public final ComponentAvatarDetailBinding selectedAvatarDetailContainer;

  @NonNull
  public final ComponentAvatarBarBinding selectableAvatarsList;

  public ComponentCalnoRexBinding(@NonNull ConstraintLayout rootView,
          @NonNull FrameLayout avatarsContainer, @NonNull LinearLayout selectedAvatarContainer,
          @NonNull ComponentAvatarDetailBinding selectedAvatarDetailContainer,
          @NonNull ComponentAvatarBarBinding selectableAvatarsList) {
    this.rootView = rootView;
    this.avatarsContainer = avatarsContainer;
    this.selectedAvatarContainer = selectedAvatarContainer;
    this.selectedAvatarDetailContainer = selectedAvatarDetailContainer;
    this.selectableAvatarsList = selectableAvatarsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCalnoRexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCalnoRexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_people_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCalnoRexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatars_container;
      FrameLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      id = R.id.selected_avatar_container;
      LinearLayout selectedAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAvatarContainer == null) {
        break missingId;
      }

      id = R.id.selected_avatar_detail_container;
      View selectedAvatarDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAvatarDetailContainer == null) {
        break missingId;
      }
      ComponentAvatarDetailBinding binding_selectedAvatarDetailContainer = ComponentAvatarDetailBinding.bind(selectedAvatarDetailContainer);

      id = R.id.selectable_avatars_list;
      View selectableAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (selectableAvatarsList == null) {
        break missingId;
      }
      ComponentAvatarBarBinding binding_selectableAvatarsList = ComponentAvatarBarBinding.bind(selectableAvatarsList);

      return new ComponentCalnoRexBinding((ConstraintLayout) rootView, avatarsContainer,
          selectedAvatarContainer, binding_selectedAvatarDetailContainer,
          binding_selectableAvatarsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
