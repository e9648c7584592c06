/*
 * Watches a view's layout changes and passes them to a KeyboardVisibilityCallback that wraps the
 * given listener. The subscription is bound to the handler through RxUtil.bindToLifecycle.
 */
package com.syrino.android.ui.utils

import android.view.View

import com.jakewharton.rxbinding3.view.layoutChanges
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import app.actions3.KeyboardVisibilityCallback

object KeyboardHandler {

    internal var listening: Boolean = false

    // Keyboard Handlers
    fun bindKeyboardListener(view: View, handler: SubscriptionHandler?, listener: MNConsumer<Boolean>) {
        view.layoutChanges()
                .compose(RxUtil.bindToLifecycle(handler))
                .subscribe(KeyboardVisibilityCallback(view, listener))
    }
}
