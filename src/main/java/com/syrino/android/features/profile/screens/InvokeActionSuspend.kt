/*
 * A suspending wrapper that runs the given callback once, on the caller's coroutine.
 */
package com.syrino.android.features.profile.screens

private suspend fun InvokeActionSuspend(onComplete: () -> Unit) {
    onComplete()
}
