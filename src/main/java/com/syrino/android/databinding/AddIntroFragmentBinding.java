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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomEditText;

/**
 * Binds add_intro_fragment.
 */
public final class AddIntroFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComponentTitleBinding topBarLayout;

  @NonNull
  public final CustomEditText introEdittext;

  @NonNull
  public final ButtonView aiGeneratorButton;

  public AddIntroFragmentBinding(@NonNull LinearLayout rootView,
          @NonNull ComponentTitleBinding topBarLayout, @NonNull CustomEditText introEdittext,
          @NonNull ButtonView aiGeneratorButton) {
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.introEdittext = introEdittext;
    this.aiGeneratorButton = aiGeneratorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_intro_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddIntroFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.intro_edittext;
      CustomEditText introEdittext = ViewBindings.findChildViewById(rootView, id);
      if (introEdittext == null) {
        break missingId;
      }

      id = R.id.ai_generator_button;
      ButtonView aiGeneratorButton = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratorButton == null) {
        break missingId;
      }

      return new AddIntroFragmentBinding((LinearLayout) rootView, binding_topBarLayout,
          introEdittext, aiGeneratorButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
