package com.syrino.android.features.profile.screens

import androidx.compose.ui.semantics.SemanticsActions
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's badges on their profile: the network's badge field shows the badges the member holds, a tap on one opens its detail, and its Close closes only the detail. */
@RunWith(RobolectricTestRunner::class)
class ProfileBadgesTest {
    @Test
    fun aBadgeOpensItsDetail() = StartHarness(java.io.File("target/i40-shots/badges")).use {
        val dana = it.signUp("Dana@example.com", "Dana-password", "Dana").getLong("id")
        for (letter in 'A'..'C') it.server.giveBadge(dana, "Awards", "Award $letter", "Given for task $letter") // as the host awards them on the web
        it.signInThroughApp("eli")
        ProfileScreens.openFromSearch(it, "Dana", "follow")
        it.step("badge bar", stableMs = 1_000) { it.shows("Awards") }

        ProfileScreens.badgeBar(it, "Awards").first().config[SemanticsActions.OnClick].action!!.invoke()
        it.step("detail", stableMs = 1_000) { it.shows("Given for task A") }
        assertTrue(it.shows("Award A"))

        it.click("Close")
        it.step("closed", stableMs = 1_000) { !it.shows("Given for task A") }
        assertTrue(it.shownFragment(), it.shownFragments().lastOrNull() is LegacyProfileFragment && it.shows("Awards"))
    }
}
