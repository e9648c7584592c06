package com.syrino.android.ui.dialogs

/**
 * The member callbacks are DialogCallbackConsumer's cases (7: a member could not be unblocked).
 */
typealias MemberDialogConsumer<T> = DialogCallbackConsumer<T>
