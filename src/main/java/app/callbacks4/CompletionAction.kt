package app.callbacks4

import com.syrino.android.app.callbacks.MNAction

/** The action run once every counted async operation has completed. */
typealias CompletionAction = MNAction
