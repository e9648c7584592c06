/*
 * Wires the component's view fields by looking up each required id in the inflated view and
 * casting it to the field's type. unbind reverses this by nulling every field, and it may run only
 * once per binding.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public class PostPreviewCardComponent_ViewBinding implements Unbinder
{
    public PostPreviewCardComponent target;

    @UiThread
    public PostPreviewCardComponent_ViewBinding(PostPreviewCardComponent target, View source)
    {
        this.target = target;

        target.mProgressIcon = Utils.findRequiredViewAsType(source, R.id.progress_icon, "field 'mProgressIcon'", IconView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", SpinnerView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", AsyncRoundedImageView.class);
        target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButton'", ImageView.class);
        // The overlay field is a plain View, so it is looked up without a type cast.
        target.mImageOverlay = Utils.findRequiredView(source, R.id.image_overlay, "field 'mImageOverlay'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", CustomTextView.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PostPreviewCardComponent target = this.target;
        // The target is cleared before the fields are, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what makes limitContentLines return early when its posted
        // callback arrives late.
        target.mProgressIcon = null;
        target.mSpinner = null;
        target.mImageView = null;
        target.mPlayButton = null;
        target.mImageOverlay = null;
        target.mTitleText = null;
        target.mContentText = null;
    }
}
