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
            0 -> fragment.launchProfileEdit(ProfileEditScrollTarget.INTRODUCTION)
            1 -> { FragmentNavigator.showFragment(MemberEventsListFragment.create(fragment.person)) }
            else -> fragment.launchProfileEdit(ProfileEditScrollTarget.MINI_BIO)
        }
    }
}
