/*
 * Binds the nine views of LegacyEditComponent from an inflated view and clears them in unbind.
 * These are two side icons, the floating title layout with its text and badge, and the hint,
 * input, input-limit and error views. The component reference doubles as the bound flag: unbind
 * nulls it before clearing, so a second unbind throws IllegalStateException.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

public final class LegacyEditComponent_ViewBinding implements Unbinder
{
    public LegacyEditComponent component;

    @UiThread
    public LegacyEditComponent_ViewBinding (LegacyEditComponent component, View source)
    {
        this.component = component;

        // Each lookup is required: a missing ID or a view of the wrong type throws during
        // construction, naming the quoted field. The layout must therefore contain all nine IDs
        // with matching types.
        component.leftIcon = Utils.findRequiredViewAsType(source, R.id.field_icon_left, "field 'leftIcon'", ImageView.class);
        component.rightIcon = Utils.findRequiredViewAsType(source, R.id.field_icon_right, "field 'rightIcon'", ImageView.class);
        component.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", LinearLayout.class);
        component.titleFloatText = Utils.findRequiredViewAsType(source, R.id.field_title_float, "field 'titleFloatText'", CustomTextView.class);
        component.badgeFloat = Utils.findRequiredViewAsType(source, R.id.field_tag_float, "field 'badgeFloat'", BadgeView.class);
        component.hintText = Utils.findRequiredViewAsType(source, R.id.field_hint, "field 'hintText'", CustomTextView.class);
        component.inputEditText = Utils.findRequiredViewAsType(source, R.id.field_input, "field 'inputEditText'", CustomEditText.class);
        component.inputLimit = Utils.findRequiredViewAsType(source, R.id.field_input_limit, "field 'inputLimit'", CustomTextView.class);
        component.errorText = Utils.findRequiredViewAsType(source, R.id.field_error, "field 'errorText'", CustomTextView.class);
    }

    @Override
    public void unbind ()
    {
        LegacyEditComponent component = this.component;
        if (component == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.component = null;

        // Nulls every bound field, so the component holds no view references after unbind and
        // reads of them return null.
        component.leftIcon = null;
        component.rightIcon = null;
        component.floatLayout = null;
        component.titleFloatText = null;
        component.badgeFloat = null;
        component.hintText = null;
        component.inputEditText = null;
        component.inputLimit = null;
        component.errorText = null;
    }
}
