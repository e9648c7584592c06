package com.syrino.android.app.component.button.toggle

import androidx.annotation.DrawableRes
import com.syrino.android.app.component.button.ButtonModel

/**
 * A button that switches between on and off when clicked, showing the icon of its state (or the
 * disabled icon, when one is set, while it can't be used), and tells the toggle handler the new
 * state. It starts on.
 */
open class ToggleableButtonModel : ButtonModel()
{
    private var toggledOn: Boolean = true

    val isToggleOn: Boolean
        get() = toggledOn

    @DrawableRes private var toggleOnResId: Int = 0
    @DrawableRes private var toggleOffResId: Int = 0
    @DrawableRes private var toggleDisabledResId: Int = 0
    private var onToggleHandler: ((Boolean) -> Unit)? = null

    init
    {
        setOnClickHandler { toggle() }
    }

    fun setToggleOn(isOn: Boolean): ToggleableButtonModel = apply { toggledOn = isOn; refreshIcon(); markDirty() }

    fun setToggleOnResId(@DrawableRes resId: Int): ToggleableButtonModel = apply { toggleOnResId = resId; refreshIcon() }

    fun setToggleOffResId(@DrawableRes resId: Int): ToggleableButtonModel = apply { toggleOffResId = resId; refreshIcon() }

    fun setToggleDisabledResId(@DrawableRes resId: Int): ToggleableButtonModel = apply { toggleDisabledResId = resId; refreshIcon() }

    fun setOnToggleHandler(handler: (Boolean) -> Unit): ToggleableButtonModel = apply { onToggleHandler = handler }

    /** Switches the state and tells the handler. */
    fun toggle()
    {
        setToggleOn(!isToggleOn)
        onToggleHandler?.invoke(isToggleOn)
    }

    fun refreshIcon()
    {
        iconResId = when
        {
            !isEnabled && toggleDisabledResId != 0 -> toggleDisabledResId
            isToggleOn -> toggleOnResId
            else -> toggleOffResId
        }
    }
}
