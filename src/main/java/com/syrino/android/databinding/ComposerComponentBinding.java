package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binds composer_component.
 */
public final class ComposerComponentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout composerContentWrapper;

  @NonNull
  public final FrameLayout contentEditLayout;

  @NonNull
  public final CustomEditText contentEditText;

  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final ComponentCheckboxBinding publicPollLayout;

  @NonNull
  public final CompositeContainerBinding multipleChoiceLayout;

  @NonNull
  public final BadgeView tipSwitchToCroppedButton;

  @NonNull
  public final BadgeView tipRemoveBgImageButton;

  @NonNull
  public final CustomEditText contentInputLimit;

  @NonNull
  public final SpinnerView linkSpinner;

  public ComposerComponentBinding(@NonNull ConstraintLayout rootView,
          @NonNull ConstraintLayout composerContentWrapper, @NonNull FrameLayout contentEditLayout,
          @NonNull CustomEditText contentEditText,
          @NonNull CompositeContainerBinding attachmentPreviewLayout,
          @NonNull ComponentCheckboxBinding publicPollLayout,
          @NonNull CompositeContainerBinding multipleChoiceLayout,
          @NonNull BadgeView tipSwitchToCroppedButton, @NonNull BadgeView tipRemoveBgImageButton,
          @NonNull CustomEditText contentInputLimit, @NonNull SpinnerView linkSpinner) {
    this.rootView = rootView;
    this.composerContentWrapper = composerContentWrapper;
    this.contentEditLayout = contentEditLayout;
    this.contentEditText = contentEditText;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.publicPollLayout = publicPollLayout;
    this.multipleChoiceLayout = multipleChoiceLayout;
    this.tipSwitchToCroppedButton = tipSwitchToCroppedButton;
    this.tipRemoveBgImageButton = tipRemoveBgImageButton;
    this.contentInputLimit = contentInputLimit;
    this.linkSpinner = linkSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.composer_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composer_content_wrapper;
      ConstraintLayout composerContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (composerContentWrapper == null) {
        break missingId;
      }

      id = R.id.content_edit_layout;
      FrameLayout contentEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentEditLayout == null) {
        break missingId;
      }

      id = R.id.content_edit_text;
      CustomEditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.attachment_preview_layout;
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.public_poll_layout;
      View publicPollLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicPollLayout == null) {
        break missingId;
      }
      ComponentCheckboxBinding binding_publicPollLayout = ComponentCheckboxBinding.bind(publicPollLayout);

      id = R.id.multiple_choice_layout;
      View multipleChoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleChoiceLayout == null) {
        break missingId;
      }
      CompositeContainerBinding binding_multipleChoiceLayout = CompositeContainerBinding.bind(multipleChoiceLayout);

      id = R.id.tip_switch_to_cropped_button;
      BadgeView tipSwitchToCroppedButton = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitchToCroppedButton == null) {
        break missingId;
      }

      id = R.id.tip_remove_bg_image_button;
      BadgeView tipRemoveBgImageButton = ViewBindings.findChildViewById(rootView, id);
      if (tipRemoveBgImageButton == null) {
        break missingId;
      }

      id = R.id.content_input_limit;
      CustomEditText contentInputLimit = ViewBindings.findChildViewById(rootView, id);
      if (contentInputLimit == null) {
        break missingId;
      }

      id = R.id.link_spinner;
      SpinnerView linkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linkSpinner == null) {
        break missingId;
      }

      return new ComposerComponentBinding((ConstraintLayout) rootView, composerContentWrapper,
          contentEditLayout, contentEditText, binding_attachmentPreviewLayout,
          binding_publicPollLayout, binding_multipleChoiceLayout, tipSwitchToCroppedButton,
          tipRemoveBgImageButton, contentInputLimit, linkSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
