/*
 * Supplies a fill-button style with fixed values: button size code 3 and an 8dp icon-to-text
 * padding read from resources. Both are set once in the constructor and returned unchanged by the
 * getters.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.R;
import com.syrino.android.app.component.button.style.FillButtonStyle;
import com.syrino.android.app.models.dimensions.MNDimen;

public final class CoverButtonStyle extends FillButtonStyle
{
    public final int buttonSize;
    public final MNDimen iconTextPadding;

    @Override
    public int getButtonSize()
    {
        return buttonSize;
    }

    @Override
    public MNDimen getIconTextPadding()
    {
        return iconTextPadding;
    }

    public CoverButtonStyle()
    {
        this.buttonSize = 3;
        this.iconTextPadding = MNDimen.Companion.fromDimensionRes(R.dimen.pixel_8dp);
    }
}
