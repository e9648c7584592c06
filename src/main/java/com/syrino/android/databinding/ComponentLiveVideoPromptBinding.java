/*
 * Binds the live video prompt layout to typed fields. The layout is a FrameLayout root with a card
 * container, a live badge, a presence icon with text, two text views and the live video view.
 * Calling inflate creates the tree from the layout resource, optionally adds it to a parent, and
 * passes the root to bind. bind resolves the six children by id in a set order, stops at the first
 * one that is absent and throws an error naming it. Once the binding is built, its fields give
 * callers direct typed access to titles, presence and video.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.live.views.ui.LiveVideoView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconWithTextView;

public final class ComponentLiveVideoPromptBinding implements ViewBinding {
  /**
   * The FrameLayout root; bind casts the view it is given to this type, so any other root type
   * throws ClassCastException.
   */
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final BadgeView liveIndicator;

  @NonNull
  public final IconWithTextView livePresence;

  @NonNull
  public final CustomTextView liveTitle;

  @NonNull
  public final LiveVideoView liveVideo;

  @NonNull
  public final CustomTextView parentSpaceTitle;

  public ComponentLiveVideoPromptBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardContainer, @NonNull BadgeView liveIndicator,
      @NonNull IconWithTextView livePresence, @NonNull CustomTextView liveTitle,
      @NonNull LiveVideoView liveVideo, @NonNull CustomTextView parentSpaceTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.liveIndicator = liveIndicator;
    this.livePresence = livePresence;
    this.liveTitle = liveTitle;
    this.liveVideo = liveVideo;
    this.parentSpaceTitle = parentSpaceTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLiveVideoPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for inflating without a container; the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLiveVideoPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, while false stops inflation from
    // attaching it, so only the branch below attaches.
    View root = inflater.inflate(R.layout.component_live_video_prompt, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLiveVideoPromptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup so that after a break it names the view that was
    // missing; for instance, a missing live_title leaves id at R.id.live_title and skips
    // live_video and parent_space_title.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.live_indicator;
      BadgeView liveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
        break missingId;
      }

      id = R.id.live_presence;
      IconWithTextView livePresence = ViewBindings.findChildViewById(rootView, id);
      if (livePresence == null) {
        break missingId;
      }

      id = R.id.live_title;
      CustomTextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.live_video;
      LiveVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.parent_space_title;
      CustomTextView parentSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentSpaceTitle == null) {
        break missingId;
      }

      // Reached only when all six children were found.
      return new ComponentLiveVideoPromptBinding((FrameLayout) rootView, cardContainer,
          liveIndicator, livePresence, liveTitle, liveVideo, parentSpaceTitle);
    }
    // Names the missing view in the message, for example "com.syrino.android:id/live_video".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
