/*
 * Suspends while it sends a NavigateToSpace command carrying the captured data's id onto the
 * application's navigation bus.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData

class NavigateToSpaceCoroutine(
    val data: SolmeBexMicroWithRoleData,
) {
    suspend operator fun invoke() {
        MBApplication.navigationBus.send(NavigateToSpace(data.id))
    }
}
