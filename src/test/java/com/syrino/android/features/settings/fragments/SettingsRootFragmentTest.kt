package com.syrino.android.features.settings.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.json.UserData
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** Sign-out from the drawer's "Personal settings", reached by taps: the confirmed "Sign out" ends the session on the server and brings back the chooser. */
@RunWith(RobolectricTestRunner::class)
class SettingsRootFragmentTest {
    @Test
    fun signOutFromPersonalSettingsEndsTheSession() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.createSpace(network, start.server.createCollection(network, "Clubs"), "Chess club", "public", 0)
        start.signInThroughApp("olivia")
        val token = AppSession.userToken
        start.openDrawer()
        scrollToEnd(start) // "Personal settings" is the drawer list's last row
        start.click(start.string("personal_settings"))
        start.drawFrames()
        start.settle { start.shownFragments().any { it is SettingsRootFragment } }
        start.click(start.string("sign_out"))
        fun dialog() = start.activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()
        start.settle(stableMs = 500) { dialog() != null }
        clickText(dialog()!!.dialog!!.window!!.decorView, start.string("sign_out"))
        start.settle(timeoutMs = 60_000, stableMs = 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }

        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
        assertFalse(AppSession.hasUserToken())
        assertEquals(401, currentUserOnServer(start, token).responseCode)
    }

    /** Scrolls each shown Compose list to its end, as a swipe up does. */
    private fun scrollToEnd(start: StartHarness) {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        views(start.windows().last()).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .filter { SemanticsActions.ScrollBy in it.config }.forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 100_000f) }
        start.drawFrames()
    }

    /** Clicks the last view under [root] showing [text] (or its clickable parent), as a tap on it. */
    private fun clickText(root: View, text: String) {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        var target = all(root).last { it is TextView && it.isShown && it.text.toString().equals(text, true) }
        while (!target.isClickable) target = target.parent as View
        check(target.performClick()) { "'$text' took no click" }
    }
}

/** GET current_user on the stand-in server with the user token [token], as the app asks for it. */
internal fun currentUserOnServer(start: StartHarness, token: String = AppSession.userToken): HttpURLConnection =
    (URL(start.server.url + "networks/${start.server.networkId()}/current_user").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", "Bearer $token") }

/** The stand-in server's answer for the signed-in user, read as the app reads it. */
internal fun userOnServer(start: StartHarness, token: String = AppSession.userToken): UserData =
    Gson().fromJson(currentUserOnServer(start, token).inputStream.bufferedReader().readText(), UserData::class.java)
