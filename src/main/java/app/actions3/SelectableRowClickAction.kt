package app.actions3

import com.syrino.android.app.callbacks.MNConsumer

/** Receives the choice made in a dialog's selectable rows. */
typealias SelectableRowClickAction = MNConsumer<Any?>
