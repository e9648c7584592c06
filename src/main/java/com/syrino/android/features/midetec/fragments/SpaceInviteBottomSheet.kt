package com.syrino.android.features.midetec.fragments

import androidx.fragment.app.FragmentManager
import com.syrino.android.features.invite.screens.InviteFragment

/**
 * The invite sheet of a space's member list: it opens the space's invite screen.
 */
class SpaceInviteBottomSheet private constructor(private val spaceId: Long) {
    companion object {
        fun newInstance(
            spaceId: Long,
            isPublic: Boolean,
            showInviteLink: Boolean,
            mayShowIdentityGate: Boolean = false,
        ) = SpaceInviteBottomSheet(spaceId)
    }

    fun show(fragmentManager: FragmentManager) {
        InviteFragment.createForSpace(spaceId).show()
    }
}
