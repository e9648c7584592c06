package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragment
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Finding a network from the chooser: a search term lists the networks named so, and a tap on one opens its sign-in,
 * which signs in. "Find yours" asks for an email (a wrong one shows the app's check), emails the list of the member's
 * networks and ends on the sent alert, whose Continue goes back to the search.
 */
@RunWith(RobolectricTestRunner::class)
class FindNetworkTest {
    @Test
    fun searchedNetworkOpensItsSignIn() = StartHarness().use { start ->
        start.signUp("ada@example.com", "ada-password", "Ada")
        openSearch(start)
        start.type(0, "commun")
        start.settle(30_000, 500) { start.shows("Community") }
        start.click("Community")
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignInFragment } }
        start.type(0, "ada@example.com")
        start.type(1, "ada-password")
        start.click(start.string("sign_in"))
        start.settle(60_000) { User.current().email == "ada@example.com" }
        assertEquals(start.shownFragment(), "ada@example.com", User.current().email)
    }

    @Test
    fun findYoursEmailsTheNetworksAndShowsTheSentAlert() = StartHarness().use { start ->
        start.signUp("bea@example.com", "bea-password", "Bea")
        openSearch(start)
        start.click(start.string("find_yours"))
        start.settle(30_000, 500) { start.shownFragments().none { it is ExternalNetworkSearchFragment } }
        start.type(0, "bea-at-example")
        start.click(start.string("send"))
        start.settle(stableMs = 500)
        assertTrue(start.shownFragment(), start.shows(start.string("error_email_invalid")))

        start.type(0, "bea@example.com")
        start.click(start.string("send"))
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalAlertNetworkListSentFragment } }
        assertTrue(start.shownFragment(), start.shows("bea@example.com"))
        start.click(start.string("continue_text"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalNetworkSearchFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalNetworkSearchFragment })
    }

    private fun openSearch(start: StartHarness) {
        start.launch()
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        start.click(start.string("discover_networks"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalNetworkSearchFragment } }
    }
}
