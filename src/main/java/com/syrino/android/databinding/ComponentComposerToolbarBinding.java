package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.IconView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binds component_composer_toolbar.
 */
public final class ComponentComposerToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout suggestionsLayout;

  @NonNull
  public final FrameLayout optionMenuLayout;

  @NonNull
  public final ComponentComposerToolbarOptionMenuBinding optionMenu;

  @NonNull
  public final IconView mediaButton;

  @NonNull
  public final IconView photoButton;

  @NonNull
  public final IconView fileButton;

  @NonNull
  public final IconView gifButton;

  @NonNull
  public final FrameLayout hashtagButtonFrame;

  @NonNull
  public final PulsatorLayout hashtagButtonCoachmark;

  @NonNull
  public final ButtonView makeItBetterButton;

  public ComponentComposerToolbarBinding(@NonNull LinearLayout rootView,
          @NonNull FrameLayout suggestionsLayout, @NonNull FrameLayout optionMenuLayout,
          @NonNull ComponentComposerToolbarOptionMenuBinding optionMenu,
          @NonNull IconView mediaButton, @NonNull IconView photoButton,
          @NonNull IconView fileButton, @NonNull IconView gifButton,
          @NonNull FrameLayout hashtagButtonFrame, @NonNull PulsatorLayout hashtagButtonCoachmark,
          @NonNull ButtonView makeItBetterButton) {
    this.rootView = rootView;
    this.suggestionsLayout = suggestionsLayout;
    this.optionMenuLayout = optionMenuLayout;
    this.optionMenu = optionMenu;
    this.mediaButton = mediaButton;
    this.photoButton = photoButton;
    this.fileButton = fileButton;
    this.gifButton = gifButton;
    this.hashtagButtonFrame = hashtagButtonFrame;
    this.hashtagButtonCoachmark = hashtagButtonCoachmark;
    this.makeItBetterButton = makeItBetterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_composer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.suggestions_layout;
      FrameLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.option_menu_layout;
      FrameLayout optionMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionMenuLayout == null) {
        break missingId;
      }

      id = R.id.option_menu;
      View optionMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionMenu == null) {
        break missingId;
      }
      ComponentComposerToolbarOptionMenuBinding binding_optionMenu = ComponentComposerToolbarOptionMenuBinding.bind(optionMenu);

      id = R.id.media_button;
      IconView mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.photo_button;
      IconView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.file_button;
      IconView fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.gif_button;
      IconView gifButton = ViewBindings.findChildViewById(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.id.hashtag_button_frame;
      FrameLayout hashtagButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButtonFrame == null) {
        break missingId;
      }

      id = R.id.hashtag_button_coachmark;
      PulsatorLayout hashtagButtonCoachmark = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButtonCoachmark == null) {
        break missingId;
      }

      id = R.id.make_it_better_button;
      ButtonView makeItBetterButton = ViewBindings.findChildViewById(rootView, id);
      if (makeItBetterButton == null) {
        break missingId;
      }

      return new ComponentComposerToolbarBinding((LinearLayout) rootView, suggestionsLayout,
          optionMenuLayout, binding_optionMenu, mediaButton, photoButton, fileButton, gifButton,
          hashtagButtonFrame, hashtagButtonCoachmark, makeItBetterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
