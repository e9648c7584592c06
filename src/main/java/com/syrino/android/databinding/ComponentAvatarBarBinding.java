/*
 * Binds the avatar bar layout, a ConstraintLayout root holding two ImageView fields and an
 * MNRecyclerView. The inflate overloads inflate the layout and pass the root to bind; bind can
 * also wrap a view inflated elsewhere. bind finds the three children in order, left_arrow,
 * recycler, right_arrow, and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class ComponentAvatarBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final MNRecyclerView recycler;

  @NonNull
  public final ImageView rightArrow;

  public ComponentAvatarBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftArrow, @NonNull MNRecyclerView recycler,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.recycler = recycler;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.component_avatar_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarBarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being searched, so a break carries the failing ID to the throw below.
    missingId: {
      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.recycler;
      MNRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ComponentAvatarBarBinding((ConstraintLayout) rootView, leftArrow, recycler,
          rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
