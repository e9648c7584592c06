package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.syrino.android.features.content.shared.views.InterceptTouchLinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binds component_composer_bar.
 */
public final class ComponentComposerBarBinding implements ViewBinding {
  @NonNull
  public final InterceptTouchLinearLayout rootView;

  @NonNull
  public final LinearLayout contextLayout;

  @NonNull
  public final CustomTextView contextText;

  @NonNull
  public final IconView contextCancel;

  @NonNull
  public final FrameLayout suggestionsLayout;

  @NonNull
  public final View suggestionsShadow;

  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final ScrollView inputScroll;

  @NonNull
  public final CustomEditText inputEdit;

  @NonNull
  public final SpinnerView inputSpinner;

  @NonNull
  public final IconView expandAttachmentsIcon;

  @NonNull
  public final LinearLayout attachmentOptionsContainer;

  @NonNull
  public final IconView mediaButton;

  @NonNull
  public final IconView photoButton;

  @NonNull
  public final IconView fileButton;

  @NonNull
  public final IconView gifButton;

  @NonNull
  public final FrameLayout commitContainer;

  @NonNull
  public final CustomTextView commitTextButton;

  @NonNull
  public final IconView commitIconButton;

  @NonNull
  public final RecyclerView suggestionsRecycler;

  public ComponentComposerBarBinding(@NonNull InterceptTouchLinearLayout rootView,
          @NonNull LinearLayout contextLayout, @NonNull CustomTextView contextText,
          @NonNull IconView contextCancel, @NonNull FrameLayout suggestionsLayout,
          @NonNull View suggestionsShadow,
          @NonNull CompositeContainerBinding attachmentPreviewLayout,
          @NonNull ScrollView inputScroll, @NonNull CustomEditText inputEdit,
          @NonNull SpinnerView inputSpinner, @NonNull IconView expandAttachmentsIcon,
          @NonNull LinearLayout attachmentOptionsContainer, @NonNull IconView mediaButton,
          @NonNull IconView photoButton, @NonNull IconView fileButton, @NonNull IconView gifButton,
          @NonNull FrameLayout commitContainer, @NonNull CustomTextView commitTextButton,
          @NonNull IconView commitIconButton, @NonNull RecyclerView suggestionsRecycler) {
    this.rootView = rootView;
    this.contextLayout = contextLayout;
    this.contextText = contextText;
    this.contextCancel = contextCancel;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsShadow = suggestionsShadow;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.inputScroll = inputScroll;
    this.inputEdit = inputEdit;
    this.inputSpinner = inputSpinner;
    this.expandAttachmentsIcon = expandAttachmentsIcon;
    this.attachmentOptionsContainer = attachmentOptionsContainer;
    this.mediaButton = mediaButton;
    this.photoButton = photoButton;
    this.fileButton = fileButton;
    this.gifButton = gifButton;
    this.commitContainer = commitContainer;
    this.commitTextButton = commitTextButton;
    this.commitIconButton = commitIconButton;
    this.suggestionsRecycler = suggestionsRecycler;
  }

  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_composer_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.context_layout;
      LinearLayout contextLayout = ViewBindings.findChildViewById(rootView, id);
      if (contextLayout == null) {
        break missingId;
      }

      id = R.id.context_text;
      CustomTextView contextText = ViewBindings.findChildViewById(rootView, id);
      if (contextText == null) {
        break missingId;
      }

      id = R.id.context_cancel;
      IconView contextCancel = ViewBindings.findChildViewById(rootView, id);
      if (contextCancel == null) {
        break missingId;
      }

      id = R.id.suggestions_layout;
      FrameLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.suggestions_shadow;
      View suggestionsShadow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsShadow == null) {
        break missingId;
      }

      id = R.id.attachment_preview_layout;
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.input_scroll;
      ScrollView inputScroll = ViewBindings.findChildViewById(rootView, id);
      if (inputScroll == null) {
        break missingId;
      }

      id = R.id.input_edit;
      CustomEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_spinner;
      SpinnerView inputSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inputSpinner == null) {
        break missingId;
      }

      id = R.id.expand_attachments_icon;
      IconView expandAttachmentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandAttachmentsIcon == null) {
        break missingId;
      }

      id = R.id.attachment_options_container;
      LinearLayout attachmentOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentOptionsContainer == null) {
        break missingId;
      }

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

      id = R.id.commit_container;
      FrameLayout commitContainer = ViewBindings.findChildViewById(rootView, id);
      if (commitContainer == null) {
        break missingId;
      }

      id = R.id.commit_text_button;
      CustomTextView commitTextButton = ViewBindings.findChildViewById(rootView, id);
      if (commitTextButton == null) {
        break missingId;
      }

      id = R.id.commit_icon_button;
      IconView commitIconButton = ViewBindings.findChildViewById(rootView, id);
      if (commitIconButton == null) {
        break missingId;
      }

      id = R.id.suggestions_recycler;
      RecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      return new ComponentComposerBarBinding((InterceptTouchLinearLayout) rootView, contextLayout, contextText,
          contextCancel, suggestionsLayout, suggestionsShadow, binding_attachmentPreviewLayout,
          inputScroll, inputEdit, inputSpinner, expandAttachmentsIcon, attachmentOptionsContainer,
          mediaButton, photoButton, fileButton, gifButton, commitContainer, commitTextButton,
          commitIconButton, suggestionsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
