/*
 * Supplies a profile fragment model factory; every invocation builds a fresh factory around a new
 * MembersServiceImpl instance.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.calnorex.services.MembersServiceImpl
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

/** Default factory backed by MembersServiceImpl */
object ProfileModelFactoryProvider : () -> ProfileFragmentModel.Factory {
    override fun invoke(): ProfileFragmentModel.Factory {
        return ProfileFragmentModel.Factory(MembersServiceImpl())
    }
}
