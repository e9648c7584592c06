package com.syrino.android.data.constants

import com.syrino.android.app.models.colors.MNColor

/**
 * Toast colours by style name ("success", "warning", "error"; anything else is the default).
 */
object ToastStyle
{
    @JvmStatic
    fun getTextColor(style: String?): MNColor = when (style)
    {
        "warning" -> MNColor.textOnWarningColor
        "error" -> MNColor.textOnCautionColor
        else -> MNColor.white
    }

    @JvmStatic
    fun getBackgroundColor(style: String?): MNColor = when (style)
    {
        "warning" -> MNColor.fillWarningColor
        "error" -> MNColor.fillCautionColor
        else -> MNColor.grey_1
    }
}
