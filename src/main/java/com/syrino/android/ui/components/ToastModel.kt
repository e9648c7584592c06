package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of ToastComponent: a message (HTML, so it may hold links) on a colored band. A tapped
 * link goes to the link click handler, or opens in the browser when there is none.
 */
class ToastModel : BaseComponentModel<ToastModel>() {

    var text: MNString = MNString.EMPTY
        private set
    var textColor: MNColor = ToastStyle.getTextColor(null)
        private set
    var backgroundColor: MNColor = ToastStyle.getBackgroundColor(null)
        private set
    private var linkClickHandler: MNBiConsumer<ToastModel, String>? = null

    fun setText(text: MNString): ToastModel {
        this.text = text
        return this
    }

    fun setTextColor(color: MNColor): ToastModel {
        textColor = color
        return this
    }

    fun setBackgroundColor(color: MNColor): ToastModel {
        backgroundColor = color
        return this
    }

    fun setOnLinkClickHandler(handler: MNBiConsumer<ToastModel, String>?): ToastModel {
        linkClickHandler = handler
        return this
    }

    fun signalLinkClicked(url: String) {
        val handler = linkClickHandler
        if (handler == null) {
            com.syrino.android.app.managers.AppUtil.launchBrowser(url)
        } else {
            MNCallback.safeInvoke(handler, this, url)
        }
    }
}
