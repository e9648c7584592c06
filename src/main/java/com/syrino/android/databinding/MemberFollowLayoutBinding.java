/*
 * Binds the member_follow_layout views into final fields: a RelativeLayout root and one
 * CustomTextView found by ID follow_textview. followLayout is not looked up separately; bind takes
 * it from the root. As a result it and rootView are the same object, and only the text view can be
 * missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * This class wraps the {@link androidx.viewbinding.ViewBinding} of
 * <code>member_follow_layout.xml</code>.
 */
public final class MemberFollowLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout followLayout;

  @NonNull
  public final CustomTextView followTextview;

  public MemberFollowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout followLayout, @NonNull CustomTextView followTextview) {
    this.rootView = rootView;
    this.followLayout = followLayout;
    this.followTextview = followTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberFollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only lends layout parameters; attachToParent true with a
    // null parent throws NullPointerException at the addView below.
    View root = inflater.inflate(R.layout.member_follow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberFollowLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the follow layout
      RelativeLayout followLayout = (RelativeLayout) rootView;

      // follow_textview is the only ID checked, so it is the only name the exception below can
      // report.
      id = R.id.follow_textview;
      CustomTextView followTextview = ViewBindings.findChildViewById(rootView, id);
      if (followTextview == null) {
        break missingId;
      }

      return new MemberFollowLayoutBinding((RelativeLayout) rootView, followLayout, followTextview);
    }
    // Reached only via the break, after which getResourceName turns the ID into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
