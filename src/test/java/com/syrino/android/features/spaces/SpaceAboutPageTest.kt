package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's About page opens from the more button of its screen, and closes, with no error; its Invite opens the space's invite page. */
@RunWith(RobolectricTestRunner::class)
class SpaceAboutPageTest {
    @Test
    fun spaceAboutOpensAndClosesWithoutError() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Garden") }

        SpaceScreens.clickIcon(it, R.drawable.more_24)
        it.settle(20_000, 1_000) { it.shownFragments().any { f -> f is AboutSolmeBexFragment } }
        assertTrue("No space About page: ${it.shownFragment()}", it.shownFragments().any { f -> f is AboutSolmeBexFragment })
        // The space's silo name is put in as its text
        assertTrue(FeedScreens.shows(it, "About this") && !FeedScreens.shows(it, "MNString@"))
        assertEquals(listOf<String>(), SpaceScreens.dialogTexts(it))

        // Closed by the back key, it leaves no error behind
        FullScreenContainerDialog.instance!!.onBackPressed()
        it.settle(10_000, 1_000) { it.shownFragments().none { f -> f is AboutSolmeBexFragment } }
        assertTrue(it.shownFragment(), it.shownFragments().none { f -> f is AboutSolmeBexFragment })
        assertEquals(listOf<String>(), SpaceScreens.dialogTexts(it))
    }

    @Test
    fun inviteOpensTheSpacesInvitePage() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Spaces"), "General", "public", 0)
        it.server.enableSpaceFlag(space, "autojoin_space")
        it.signInThroughApp("ines")
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "General") }
        SpaceScreens.clickIcon(it, R.drawable.more_24)
        it.settle(20_000, 1_000) { it.shownFragments().any { f -> f is AboutSolmeBexFragment } }
        it.click(it.string("invite"))
        it.settle(20_000, 1_000) { it.shownFragments().any { f -> f is WebFragment } }
        val page = it.shownFragments().filterIsInstance<WebFragment>().singleOrNull()?.payload?.targetUrl
        assertEquals(it.shownFragment(), it.server.url + "web/networks/$network/spaces/$space/invite?tab=invite", page)
        it.closeWebPage(R.drawable.arrow_back_24) // the page opened over the About page, to which its back arrow returns
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is AboutSolmeBexFragment })
    }
}
