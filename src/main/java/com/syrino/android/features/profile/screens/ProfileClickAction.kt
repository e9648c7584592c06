package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import java.io.Serializable

class ProfileClickAction(
    private val fragment: LegacyProfileFragment,
    private val actionIndex: Int
) : MNAction, Serializable {
    override fun runThrows() {
        // Index 0 edits the introduction, 1 opens this member's events list, and any other value,
        // negative included, edits the mini bio.
        when (actionIndex) {
            0 -> LegacyProfileFragment.launchProfileEdit(ProfileEditScrollTarget.INTRODUCTION)
            1 -> { FragmentNavigator.showFragment(MemberEventsListFragment.create(fragment.person)) }
            else -> LegacyProfileFragment.launchProfileEdit(ProfileEditScrollTarget.MINI_BIO)
        }
    }
}

/** The same prompt actions (0 about me, 1 events, 2 mini bio) under the name the legacy profile's builder uses. */
typealias ZenmeBexHandler = ProfileClickAction
