/*
 * Binds the list_title_header layout, a FrameLayout root with one CustomTextView, into typed final
 * fields. The inflate overloads build the tree and defer to bind, which looks the text view up by
 * ID and throws if it is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * This class wraps the {@link androidx.viewbinding.ViewBinding} of
 * <code>list_title_header.xml</code>.
 */
public final class ListTitleHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomTextView titleTextview;

  public ListTitleHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. When attachToParent is true the root is
    // added afterwards, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTitleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type fails with
      // ClassCastException.
      return new ListTitleHeaderBinding((FrameLayout) rootView, titleTextview);
    }
    // Only reached via the break above, with id still set to title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
