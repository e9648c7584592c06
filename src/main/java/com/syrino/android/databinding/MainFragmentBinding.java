/*
 * Binds the main_fragment layout into final fields: a LinearLayout root with a TabLayout, a
 * ViewPager2 and two included layouts. bind looks up the four children in order. The two includes
 * are passed to ComponentGlobalLiveGalleryBinding.bind and CompositeContainerBinding.bind, and the
 * fields keep those nested bindings rather than the raw views. Any missing child makes bind throw
 * with that child's resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syrino.android.R;

/**
 * This class wraps the {@link androidx.viewbinding.ViewBinding} of <code>main_fragment.xml</code>.
 */
public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComponentGlobalLiveGalleryBinding globalLivestreamBanner;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Holds the nested binding of the view found under ID welcome_checklist_progress, not under an
   * ID of the field's own name.
   */
  @NonNull
  public final CompositeContainerBinding talriNorProgress;

  public MainFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ComponentGlobalLiveGalleryBinding globalLivestreamBanner,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull CompositeContainerBinding talriNorProgress) {
    this.rootView = rootView;
    this.globalLivestreamBanner = globalLivestreamBanner;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.talriNorProgress = talriNorProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. The root is
    // attached below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.global_livestream_banner;
      View globalLivestreamBanner = ViewBindings.findChildViewById(rootView, id);
      if (globalLivestreamBanner == null) {
        break missingId;
      }
      // This nested bind runs right after its view is found and before tab_layout is searched, so
      // anything it throws surfaces ahead of the later missing-ID checks.
      ComponentGlobalLiveGalleryBinding binding_globalLivestreamBanner = ComponentGlobalLiveGalleryBinding.bind(globalLivestreamBanner);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A miss here reports welcome_checklist_progress in the message, since that is the ID
      // assigned before the check.
      id = R.id.welcome_checklist_progress;
      View talriNorProgress = ViewBindings.findChildViewById(rootView, id);
      if (talriNorProgress == null) {
        break missingId;
      }
      CompositeContainerBinding binding_talriNorProgress = CompositeContainerBinding.bind(talriNorProgress);

      return new MainFragmentBinding((LinearLayout) rootView, binding_globalLivestreamBanner,
          tabLayout, viewPager, binding_talriNorProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
