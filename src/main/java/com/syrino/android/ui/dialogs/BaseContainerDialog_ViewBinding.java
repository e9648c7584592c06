package com.syrino.android.ui.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * The binding that subclass bindings build on: BaseContainerDialog makes its own views, so it
 * binds none and only guards against a second unbind.
 */
public class BaseContainerDialog_ViewBinding implements Unbinder
{
    private BaseContainerDialog target;

    @UiThread
    public BaseContainerDialog_ViewBinding( BaseContainerDialog target, View source )
    {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind()
    {
        if ( this.target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;
    }
}
