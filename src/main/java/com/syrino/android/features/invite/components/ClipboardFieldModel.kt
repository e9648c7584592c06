package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.invite.data.ReferralLink
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A read-only text with a copy button; tapping anywhere copies the text and tells the user.
 */
class ClipboardFieldModel : BaseComponentModel<ClipboardFieldModel>() {
    var textToCopy: String = ""

    /** The link shown and copied; setting it replaces the text and marks the field for redraw. */
    var referralLink: ReferralLink? = null
        set(value) {
            field = value
            textToCopy = value?.url.orEmpty()
            markDirty()
        }

    var componentStyle: ClipboardFieldStyle = ClipboardFieldStyle()

    var fieldBackgroundColor: MNColor = MNColor.fillSecondaryColor

    /** Runs when the field is tapped, after the text is copied. */
    var onAfterCopied: MNAction = MNAction { }

    val onClicked = View.OnClickListener {
        AppUtil.setClipboardText(textToCopy, "", false)
        onAfterCopied.run()
        ToastUtil.showSuccess(componentStyle.successMessage)
    }

    fun setText(text: String): ClipboardFieldModel = apply { textToCopy = text }

    fun setOnAfterCopied(action: MNAction): ClipboardFieldModel = apply { onAfterCopied = action }
}
