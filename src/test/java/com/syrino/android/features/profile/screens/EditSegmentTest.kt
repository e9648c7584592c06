package com.syrino.android.features.profile.screens

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Editing one's profile: the segment's pencil opens the segment picker; a segment the host made, found by its name and tapped, is committed by Save; a page of segments that failed loads when asked again. */
@RunWith(RobolectricTestRunner::class)
class EditSegmentTest {
    @Test
    fun saveCommitsThePickedSegment() = StartHarness(java.io.File("target/i40-shots/segment")).use {
        it.server.enableSpaceFlag(it.server.networkId(), "segments") // the host lets members give a segment
        val gardener = it.server.addSegment(it.server.networkId(), "Gardener")
        openPicker(it, "nora")
        ProfileScreens.type(it, SearchSegmentFragment::class.java, 0, "gard")
        it.step("found", stableMs = 1_000) { it.shows("Gardener") }
        it.click("Gardener")
        it.step("picked", stableMs = 1_000) { it.shownFragments().none { f -> f is SearchSegmentFragment } }
        it.click(it.string("save"))
        it.step("saved", 15_000, 1_000) { PostScreens.me(it).optLong("primary_segment_id") == gardener }
        assertEquals(ProfileScreens.texts(it).toString(), gardener, PostScreens.me(it).optLong("primary_segment_id"))
    }

    /** 150 segments come in pages of 100: the second page fails once (a brief outage) and, its loading row shown again, loads on the retry. */
    @Test
    fun failedPageLoadsOnRetry() = StartHarness(java.io.File("target/i40-shots/segment-page")).use {
        it.server.enableSpaceFlag(it.server.networkId(), "segments")
        for (n in 1..150) it.server.addSegment(it.server.networkId(), "Grower %03d".format(n))
        openPicker(it, "pia")
        ProfileScreens.type(it, SearchSegmentFragment::class.java, 0, "grow")
        it.step("found", stableMs = 1_000) { it.shows("Grower 001") }
        val list = (it.shownFragments().last { f -> f is SearchSegmentFragment } as SearchSegmentFragment).mListView
        fun toEnd() = repeat(40) { _ -> if (list.lastVisiblePosition < list.count - 1) { it.swipe("Grower", -600f); it.drawFrames() } }
        it.server.setOutage(500, "Try again") // the second page fails
        toEnd()
        it.settle(stableMs = 1_000)
        it.server.setOutage(0, "")
        it.swipe("Grower", 600f) // the loading row leaves the screen and comes back: the second page again
        it.drawFrames()
        toEnd()
        it.step("retried", stableMs = 1_000)
        toEnd()
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("Grower 150"))
    }

    private fun openPicker(it: StartHarness, user: String) {
        it.signInThroughApp(user)
        it.clickTab(TabAdapter.PROFILE_POSITION)
        it.step("own-profile", stableMs = 1_000) { it.shows(it.string("edit_profile")) }
        it.click(it.string("edit_profile"))
        it.step("edit", stableMs = 1_000) { it.shows(it.string("save")) }
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val form = it.shownFragments().last { f -> f is LegacyProfileEditFragment }.requireView()
        // The segment's pencil, the first of the form's (the links' pencil comes after it).
        var pencil = all(form).first { v -> v is ImageView && v.drawable != null && shadowOf(v.drawable).createdFromResId == R.drawable.pencil_24 }
        while (!pencil.isClickable) pencil = pencil.parent as View
        check(pencil.performClick())
        it.step("picker", stableMs = 1_000) { it.shownFragments().any { f -> f is SearchSegmentFragment } }
    }
}
