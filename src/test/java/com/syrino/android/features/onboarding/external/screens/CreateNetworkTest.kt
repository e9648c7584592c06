package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Creating a network from the chooser: a category, the creator's account, the network's name (Next stays off while
 * it is blank); the server makes the network with its creator as host, and the app goes on into it, which has no spaces yet.
 */
@RunWith(RobolectricTestRunner::class)
class CreateNetworkTest {
    @Test
    fun createdNetworkOpensWithItsCreatorSignedIn() = StartHarness().use { start ->
        start.launch()
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        start.click(start.string("or_create_a_new_network"))
        start.settle(30_000, 500) { start.shows("Education") }
        start.click("Education")
        start.click(start.string("next"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignUpFragment } }
        listOf("Mae", "Jemison", "mae@example.com", "Endeavour-1992").forEachIndexed(start::type)
        val form = start.shownFragments().filterIsInstance<ExternalSignUpFragment>().single()
        start.settle(30_000, 500) { form.viewModel.passwordStrength != null }
        start.click(start.string("create_account"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalNetworkNameFragment } }

        val name = start.shownFragments().filterIsInstance<ExternalNetworkNameFragment>().single()
        start.type(0, " ")
        start.settle(stableMs = 500)
        assertFalse(name.viewModel.footerModel!!.isNextButtonEnabled)
        start.type(0, "Makers Guild")
        start.click(start.string("next"))
        start.settle(60_000) { start.shownFragments().any { it is MainFragment } }

        assertTrue(start.shownFragment(), start.shownFragments().any { it is MainFragment })
        assertEquals("Makers Guild", Network.current().name)
        assertEquals("mae@example.com", User.current().email)
        assertTrue(User.current().isHost)
        // The new network has no spaces yet: its main screen says so (not what the move-post screen says).
        start.settle(stableMs = 1_000) { start.shows(start.string("no_valid_destinations")) }
        assertTrue(start.shownFragment(), start.shows(start.string("no_valid_destinations")) && !start.shows("move"))
    }
}
