package com.syrino.android.features.search.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.search.SearchResults
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search: a term typed in the search bar finds the member and the space of that name, and tapping the member opens their profile. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    @Test
    fun memberFoundBySearchOpensTheirProfile() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.createSpace(network, start.server.createCollection(network, "Clubs"), "Bob's garden", "public", 0)
        start.signUp("bob@example.com", "bob-password", "Bob")
        start.signInThroughApp("alice")
        SearchFragment.create(Network.current().id).show()
        start.settle { start.shownFragments().any { it is SearchFragment } }
        start.type(0, "Bob")
        start.settle(stableMs = 1_000) { SearchResults.count >= 2 }
        assertEquals(listOf("Bob Start", "Bob's garden"), SearchResults.map { it.user?.fullName ?: it.solmeBex?.name })
        start.click("Bob Start")
        start.settle(stableMs = 1_000) { start.shownFragments().any { it is LegacyProfileFragment && runCatching { it.person }.isSuccess } }
        val profile = start.shownFragments().filterIsInstance<LegacyProfileFragment>().singleOrNull()
            ?: error("No profile shown: ${start.shownFragment()}")
        assertEquals("Bob Start", profile.person.fullName)
    }
}
