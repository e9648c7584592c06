/*
 * Connects AmbassadorCardComponent's five view fields to views found by id under a source view,
 * and clears them again on unbind. Each lookup requires the view to exist and have the stated
 * type, so a layout without one of these ids fails at binding time instead of leaving a null
 * field.
 */
package com.syrino.android.features.invite.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

public class AmbassadorCardComponent_ViewBinding implements Unbinder
{
    /**
     * Holds the component until unbind. A null value marks the bindings as already cleared.
     */
    public AmbassadorCardComponent target;

    @UiThread
    public AmbassadorCardComponent_ViewBinding(AmbassadorCardComponent target, View source)
    {
        this.target = target;

        // The quoted description only names the field in the error raised when the id is missing
        // or has the wrong type.
        target.mAmbassadorImageView = Utils.findRequiredViewAsType(source, R.id.ambassador_invite_image_view, "field 'mAmbassadorImageView'", AsyncImageView.class);
        target.mAmbassadorTextView = Utils.findRequiredViewAsType(source, R.id.ambassador_invite_text_view, "field 'mAmbassadorTextView'", CustomTextView.class);
        target.mAmbassadorInviteButton = Utils.findRequiredViewAsType(source, R.id.invite_ambassador_layout, "field 'mAmbassadorInviteButton'", LinearLayout.class);
        target.mAmbassadorButtonTextView = Utils.findRequiredViewAsType(source, R.id.invite_ambassador_text_view, "field 'mAmbassadorButtonTextView'", CustomTextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AmbassadorCardComponent target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding is already marked as cleared
        // when its view fields are nulled.
        this.target = null;

        target.mAmbassadorImageView = null;
        target.mAmbassadorTextView = null;
        target.mAmbassadorInviteButton = null;
        target.mAmbassadorButtonTextView = null;
        target.mProgress = null;
    }
}
