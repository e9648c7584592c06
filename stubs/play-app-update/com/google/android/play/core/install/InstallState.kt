// Stand-in for Play in-app updates (com.google.android.play:app-update): the install state that an update download reports. Only the members this app calls.
package com.google.android.play.core.install

class InstallState(private val status: Int) {
    fun installStatus(): Int = status
}

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
