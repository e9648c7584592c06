/*
 * Binds and unbinds the dialog's three view fields for ButterKnife: the constructor finds each
 * view by id in the inflated layout, and unbind nulls them before handing off to the base binding.
 */
package com.syrino.android.ui.dialogs;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.RoundedRelativeLayout;

public class FullScreenContainerDialog_ViewBinding extends BaseContainerDialog_ViewBinding
{
    public FullScreenContainerDialog target;

    @UiThread
    public FullScreenContainerDialog_ViewBinding( FullScreenContainerDialog target, View source )
    {
        super( target, source );

        this.target = target;

        // Each lookup throws if the id is absent, naming the field in the message; the AsType
        // variants also check the view's class.
        target.mBackground = Utils.findRequiredView( source, R.id.background, "field 'mBackground'" );
        target.mRoundedPopup = Utils.findRequiredViewAsType( source, R.id.rounded_popup, "field 'mRoundedPopup'", RoundedRelativeLayout.class );
        target.mContainerLayout = Utils.findRequiredViewAsType( source, R.id.container, "field 'mContainerLayout'", FrameLayout.class );
    }

    @Override
    public void unbind()
    {
        FullScreenContainerDialog target = this.target;
        // A second unbind throws, because target was nulled the first time.
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.mBackground = null;
        target.mRoundedPopup = null;
        target.mContainerLayout = null;

        super.unbind();
    }
}
