package com.syrino.android.features.profile.screens

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member holding more badges than their profile's bar shows: the bar's see-more opens the list of all their badges, by name. */
@RunWith(RobolectricTestRunner::class)
class ProfileBadgeListTest {
    @Test
    fun seeMoreListsTheBadges() = StartHarness(java.io.File("target/i40-shots/badge-list")).use {
        val dana = it.signUp("Dana@example.com", "Dana-password", "Dana").getLong("id")
        for (letter in 'A'..'P') it.server.giveBadge(dana, "Awards", "Award $letter", "Given for task $letter") // 16: one more than the bar shows
        it.signInThroughApp("eli")
        ProfileScreens.openFromSearch(it, "Dana", "follow")
        it.step("badge bar", stableMs = 1_000) { it.shows("Awards") }

        // the see-more ends the bar's row: swiped to, as a user does
        fun row() = ProfileScreens.badgeBar(it, "Awards").first().let { n -> generateSequence(n) { p -> p.parent }.first { p -> SemanticsActions.ScrollBy in p.config } }
        row().config[SemanticsActions.ScrollBy].action!!.invoke(10_000f, 0f)
        it.step("bar's end", stableMs = 1_000) { row().config[SemanticsProperties.HorizontalScrollAxisRange].let { r -> r.value() >= r.maxValue() } }
        ProfileScreens.badgeBar(it, "Awards").last().config[SemanticsActions.OnClick].action!!.invoke()
        it.step("badge list", stableMs = 1_000) { it.shows("Award A") && it.shows("Award B") }
        assertTrue(it.shownFragment(), it.shows("Award A") && it.shows("Award B"))
    }
}
