/*
 * Binds the component_tag layout, whose root is a CustomHorizontalScrollView wrapping a
 * LinearLayout tag container. bind needs only the container to be present. The scroll view is the
 * root itself and is exposed under two names.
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
import com.syrino.android.ui.views.CustomHorizontalScrollView;

public final class ComponentTagBinding implements ViewBinding {
  @NonNull
  public final CustomHorizontalScrollView rootView;

  @NonNull
  public final LinearLayout tagContainer;

  /**
   * Same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final CustomHorizontalScrollView tagScrollView;

  public ComponentTagBinding(@NonNull CustomHorizontalScrollView rootView,
      @NonNull LinearLayout tagContainer, @NonNull CustomHorizontalScrollView tagScrollView) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
    this.tagScrollView = tagScrollView;
  }

  @Override
  @NonNull
  public CustomHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the scroll view matching layout params. addView
    // attaches it afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tag_container is the only lookup, so it is the only id this method can ever report as
      // missing.
      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The root is taken by cast, not by id. A root of another type throws ClassCastException
      // rather than the missing-id exception.
      CustomHorizontalScrollView tagScrollView = (CustomHorizontalScrollView) rootView;

      return new ComponentTagBinding((CustomHorizontalScrollView) rootView, tagContainer,
          tagScrollView);
    }
    // Reached only when tag_container was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
