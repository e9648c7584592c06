package com.syrino.android.app.navigation.commands

import app.actions5.NavigationCommandAction as RunnableCallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.messages.Message
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch5.CallbackDispatcher

/**
 * Base class for a navigation command: every navigation command carries a
 * success action and an optional error consumer, which are exposed through
 * [onSuccess] and [onError] wrappers bound to this command.
 */
abstract class NavigationCommand(val successAction: MNAction,
                                 val errorConsumer: MNConsumer<CommandError>?,
                                 val showSpinner: Boolean = false,
                                 showDialog: Boolean = true) : Message {
    /** The name the error dispatcher reads [showSpinner] under. */
    val showLoading: Boolean get() = showSpinner

    /**
     * The dialog appears only when both flags are true; since showDialog defaults to true,
     * showSpinner alone controls it for callers that omit showDialog.
     */
    init {
        if (showSpinner && showDialog) LoadingDialog.showDark()
    }

    /**
     * Callers get this dispatcher through onSuccess rather than successAction directly.
     */
    private val successCallback =
            RunnableCallbackDispatcher(this, 0)

    /**
     * Exposed through onError, which is non-null even when errorConsumer is null.
     */
    private val errorCallback =
            @Suppress("UNCHECKED_CAST") (CallbackDispatcher(this, 3) as MNConsumer<CommandError>)

    /**
     * Returns the same dispatcher instance on every read.
     */
    val onSuccess: MNAction
        get() { return successCallback }

    val onError: MNConsumer<CommandError>
        get() { return errorCallback }
}
