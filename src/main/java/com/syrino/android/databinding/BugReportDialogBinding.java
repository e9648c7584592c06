/*
 * Binds the bug_report_dialog layout, a LinearLayout root holding a PagerTabStrip and a ViewPager.
 * inflate builds the tree detached, optionally adds it to parent and passes it to bind. bind finds
 * pager_header before view_pager and throws a NullPointerException naming whichever is missing
 * first.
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
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.syrino.android.R;

public final class BugReportDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final PagerTabStrip pagerHeader;

  @NonNull
  public final ViewPager viewPager;

  public BugReportDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PagerTabStrip pagerHeader, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pagerHeader = pagerHeader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BugReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached even when a parent is given. parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.bug_report_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BugReportDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pager_header;
      PagerTabStrip pagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws a ClassCastException even though both
      // children were found.
      return new BugReportDialogBinding((LinearLayout) rootView, pagerHeader, viewPager);
    }
    // With both views absent, the message names pager_header, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
