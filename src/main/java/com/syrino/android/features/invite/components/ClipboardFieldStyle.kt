package com.syrino.android.features.invite.components

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * How a clipboard field looks: the text's colours, the copy button and the toast after a copy.
 * The default is for light backgrounds; the button takes the theme's link colour.
 */
open class ClipboardFieldStyle {
    open val copyButtonText: MNString = MNString.fromStringRes(R.string.copy_text)

    @DrawableRes
    open val copyButtonIcon: Int? = R.drawable.link_24

    open val successMessage: MNString = MNString.fromStringRes(R.string.copied_to_clipboard)

    open fun computeTextColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor

    open fun computeCopyButtonTextColor(theme: ThemeData): MNColor = theme.linkColor

    open fun computeCopyButtonIconColor(theme: ThemeData): MNColor = theme.linkColor
}

/** The invite link's field on dark backgrounds: white text in dark mode. */
class InviteLinkClipboardFieldDarkStyle : ClipboardFieldStyle() {
    override fun computeTextColor(theme: ThemeData): MNColor = ifDarkLight(MNColor.white, MNColor.textPrimaryColor)
}
