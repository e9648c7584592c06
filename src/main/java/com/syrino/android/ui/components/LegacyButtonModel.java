/*
 * Holds a legacy button's title, optional icon, icon size and button size, while busy and
 * click-handler state come from BaseComponentModel. LegacyButtonComponent reads these values when
 * it renders and populates. Setters return this for chaining, and markReady and setLoading forward
 * to the base class's markIdle and markBusy.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

public class LegacyButtonModel extends BaseComponentModel<LegacyButtonModel>
{
    /** The click handler set last; with setOnClickHandler it makes the onClickHandler property. */
    public MNConsumer<? super LegacyButtonModel> getOnClickHandler()
    {
        return currentClickHandler();
    }

    // ========================================================
    // <editor-fold desc="// Attributes">
    // =========================================================
    @DrawableRes
    public int     iconRes   = 0;
    /**
     * Passed to ButtonView.setIconSize; an iconRes of 0, the default, means no icon, as hasIconRes
     * checks.
     */
    public int     iconSize  = 16;
    /**
     * Starts as MNString.EMPTY, so the title is never null unless setTitle(MNString) is given
     * null.
     */
    public MNString title    = MNString.EMPTY;

    /**
     * Passed to ButtonView.setSize on every render.
     */
    public int size = 0;
    //endregion

    public boolean hasTitle ()
    {
        return title.isNotBlank();
    }

    public LegacyButtonModel setTitle (MNString title)
    {
        this.title = title;

        return this;
    }

    public LegacyButtonModel setTitle (String title)
    {
        // Wraps plain text via MNString.fromString; the int overload wraps a string resource ID
        // instead.
        this.title = MNString.fromString(title);

        return this;
    }

    public LegacyButtonModel setTitle (@StringRes int titleRes)
    {
        title = MNString.fromStringRes(titleRes);

        return this;
    }

    // ========================================================
    // <editor-fold desc="// Getters + Setters">
    // =========================================================
    @DrawableRes
    public int getIconRes ()
    {
        return iconRes;
    }

    public int getIconSize ()
    {
        return iconSize;
    }

    public int getSize ()
    {
        return size;
    }

    public MNString getTitle ()
    {
        return title;
    }

    public boolean hasIconRes ()
    {
        // Relies on 0 never being a valid Android resource ID.
        return iconRes != 0;
    }

    public LegacyButtonModel setIconRes (@DrawableRes int iconRes)
    {
        this.iconRes = iconRes;
        return this;
    }

    public LegacyButtonModel setIconSize (int iconSize)
    {
        this.iconSize = iconSize;
        return this;
    }

    public LegacyButtonModel setSize (int size)
    {
        this.size = size;
        return this;
    }

    //endregion

    /** The button is no longer busy: its spinner gives way to the title again. */
    public LegacyButtonModel markReady()
    {
        return markIdle();
    }

    /** Shows or hides the button's spinner. */
    public LegacyButtonModel setLoading(boolean loading)
    {
        return markBusy(loading);
    }
}
