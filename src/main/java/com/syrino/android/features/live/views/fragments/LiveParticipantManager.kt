package com.syrino.android.features.live.views.fragments

import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.navigation.FragmentNavigator

/**
 * The actions the participants screen of a live space offers. Each is built first and runs when
 * launched, so a dialog row can hold it until it is picked.
 */
object LiveParticipantManager
{
    // Where the invite page was opened from: the participants list of a livestream.
    const val LIVESTREAM_SPACE_INVITE = "livestream_space_invite"

    class Action(private val onLaunch: () -> Unit)
    {
        fun launch() = onLaunch()
    }

    // Opens the network's invite page, from which people are invited to the space.
    @JvmStatic
    fun invitePeople(source: String) = Action { FragmentNavigator.showInviteFlow() }
}

/** Runs [block] on the main thread [withDelay] milliseconds from now. */
fun uiMain(withDelay: Long = 0, block: () -> Unit) = MNDelayed(withDelay, block).start()
