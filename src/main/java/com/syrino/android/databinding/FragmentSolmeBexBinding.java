package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.syrino.android.R;

/**
 * Binds fragment_flex_space.
 */
public final class FragmentSolmeBexBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final View titleComponentBackground;

  @NonNull
  public final ComponentTitleBinding titleComponent;

  @NonNull
  public final ComponentSpaceHeaderBinding spaceHeaderComponent;

  @NonNull
  public final ComponentButtonBinding spaceJoinButton;

  @NonNull
  public final ComponentTabLayoutBinding tabLayoutComponent;

  @NonNull
  public final ComponentViewPagerBinding viewPagerComponent;

  @NonNull
  public final ComponentFloatingActionButtonBinding floatingActionButton;

  public FragmentSolmeBexBinding(@NonNull CoordinatorLayout rootView,
          @NonNull AppBarLayout appBarLayout, @NonNull ImageView backgroundImageView,
          @NonNull View titleComponentBackground, @NonNull ComponentTitleBinding titleComponent,
          @NonNull ComponentSpaceHeaderBinding spaceHeaderComponent,
          @NonNull ComponentButtonBinding spaceJoinButton,
          @NonNull ComponentTabLayoutBinding tabLayoutComponent,
          @NonNull ComponentViewPagerBinding viewPagerComponent,
          @NonNull ComponentFloatingActionButtonBinding floatingActionButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.titleComponentBackground = titleComponentBackground;
    this.titleComponent = titleComponent;
    this.spaceHeaderComponent = spaceHeaderComponent;
    this.spaceJoinButton = spaceJoinButton;
    this.tabLayoutComponent = tabLayoutComponent;
    this.viewPagerComponent = viewPagerComponent;
    this.floatingActionButton = floatingActionButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flex_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeBexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.title_component_background;
      View titleComponentBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleComponentBackground == null) {
        break missingId;
      }

      id = R.id.title_component;
      View titleComponent = ViewBindings.findChildViewById(rootView, id);
      if (titleComponent == null) {
        break missingId;
      }
      ComponentTitleBinding binding_titleComponent = ComponentTitleBinding.bind(titleComponent);

      id = R.id.space_header_component;
      View spaceHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderComponent == null) {
        break missingId;
      }
      ComponentSpaceHeaderBinding binding_spaceHeaderComponent = ComponentSpaceHeaderBinding.bind(spaceHeaderComponent);

      id = R.id.space_join_button;
      View spaceJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceJoinButton == null) {
        break missingId;
      }
      ComponentButtonBinding binding_spaceJoinButton = ComponentButtonBinding.bind(spaceJoinButton);

      id = R.id.tab_layout_component;
      View tabLayoutComponent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutComponent == null) {
        break missingId;
      }
      ComponentTabLayoutBinding binding_tabLayoutComponent = ComponentTabLayoutBinding.bind(tabLayoutComponent);

      id = R.id.view_pager_component;
      View viewPagerComponent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerComponent == null) {
        break missingId;
      }
      ComponentViewPagerBinding binding_viewPagerComponent = ComponentViewPagerBinding.bind(viewPagerComponent);

      id = R.id.floating_action_button;
      View floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }
      ComponentFloatingActionButtonBinding binding_floatingActionButton = ComponentFloatingActionButtonBinding.bind(floatingActionButton);

      return new FragmentSolmeBexBinding((CoordinatorLayout) rootView, appBarLayout,
          backgroundImageView, titleComponentBackground, binding_titleComponent,
          binding_spaceHeaderComponent, binding_spaceJoinButton, binding_tabLayoutComponent,
          binding_viewPagerComponent, binding_floatingActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
