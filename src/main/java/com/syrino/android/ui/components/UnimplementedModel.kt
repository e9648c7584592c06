package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of UnimplementedComponent, the placeholder shown for an item no binder can show: the
 * message says why, and the dismiss action (when allowed) removes it.
 */
class UnimplementedModel : BaseComponentModel<UnimplementedModel>() {

    var message: MNString = MNString.EMPTY
    var allowDismiss = true
    var onDismissClicked: MNAction? = null

    fun signalDismissClick() {
        MNCallback.safeInvoke(onDismissClicked)
    }
}
