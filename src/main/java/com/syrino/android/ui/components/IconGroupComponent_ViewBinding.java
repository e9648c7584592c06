/*
 * Binds IconGroupComponent's icon row from an inflated view and clears it again. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class IconGroupComponent_ViewBinding implements Unbinder
{
    public IconGroupComponent component;

    @UiThread
    public IconGroupComponent_ViewBinding (IconGroupComponent component, View source)
    {
        this.component = component;

        // Throws if R.id.icon_group is missing or is not a LinearLayout, and names the field in
        // its message.
        component.mIconGroupLayout = Utils.findRequiredViewAsType(source, R.id.icon_group, "field 'mIconGroupLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind ()
    {
        IconGroupComponent component = this.component;
        if (component == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.component = null;

        component.mIconGroupLayout = null;
    }
}
