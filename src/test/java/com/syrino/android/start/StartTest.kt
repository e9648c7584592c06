package com.syrino.android.start

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start: launched from the manifest's launcher, the app boots to the sign-in chooser against the stand-in
 * server; signed in, it shows the main screen's five tabs with the home tab on the feed of the space the member joined. Native graphics, as the start command, also keeps it in a sandbox of its own: the app's objects
 * (App, AppConfig, CommandExecutor) live as long as their sandbox's class loader.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun launcherBootsToSignInChooser() = StartHarness().use { start ->
        start.launch()
        start.settle(timeoutMs = 60_000, stableMs = 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
    }

    @Test
    fun signedInMemberSeesTabsAndHomeFeed() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.enableSpaceFlag(start.server.createSpace(network, start.server.createCollection(network, "Spaces"), "General", "public", 0), "autojoin_space")
        start.signInThroughApp("alice")
        start.settle(timeoutMs = 60_000) { start.shownFragments().any { it is ContextualFeedFragment } }
        val shown = start.shownFragments()
        val main = shown.filterIsInstance<MainFragment>().single()
        assertEquals(5, main.binding.tabLayout.tabCount)
        assertTrue(start.shownFragment(), main.isMainTabSelected && shown[1] is MainContainerFragment)
        assertTrue(start.shownFragment(), shown.any { it is SolmeBexFragment } && shown.any { it is ContextualFeedFragment })
    }

    @Test
    fun signInScreenPlacesEmailBelowHeaderAndAboveSignInButton() = StartHarness().use { start ->
        start.launch()
        start.settle(timeoutMs = 60_000, stableMs = 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        start.click(start.string("sign_in"))
        start.settle { start.shownFragments().any { it is ExternalSignInFragment } }
        val root = start.activity.window.decorView
        fun shown(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        val header = root.findViewById<View>(R.id.pinned_header)
        val email = shown(root).filterIsInstance<EditText>().first()
        val signIn = shown(root).filter { it is TextView && it.text.toString().trim().equals(start.string("sign_in"), true) }.maxBy { top(it) }
        assertTrue("The sign-in screen's header is empty", header.height > 0)
        assertTrue("Email field (${top(email)}) not below the header (${top(header) + header.height})", top(email) >= top(header) + header.height)
        assertTrue("Email field (${top(email) + email.height}) not above Sign in (${top(signIn)})", top(email) + email.height <= top(signIn))
    }
}
