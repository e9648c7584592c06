package com.syrino.android.features.profile.screens

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening another member's profile: the profile link fetches the member from the server and shows its name. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @Test
    fun memberProfileShowsTheMember() = StartHarness().use { start ->
        val memberId = start.signUp("Bob@example.com", "Bob-password", "Bob").getLong("id")
        start.signInThroughApp("ann")
        ProfileFragment.createForUser(memberId).show()
        start.settle(stableMs = 1_000) { start.shownFragments().any { it is LegacyProfileFragment && runCatching { it.person }.isSuccess } }
        val profile = start.shownFragments().filterIsInstance<LegacyProfileFragment>().singleOrNull()
            ?: error("No profile shown: ${start.shownFragment()}")
        assertEquals("Bob Start", profile.person.fullName)
    }
}
