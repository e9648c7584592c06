package com.syrino.android.features.settings.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** Sign-out from the drawer's "Personal settings": the confirmed "Sign out" ends the session on the server and brings back the chooser. */
@RunWith(RobolectricTestRunner::class)
class SettingsRootFragmentTest {
    @Test
    fun signOutFromPersonalSettingsEndsTheSession() = StartHarness().use { start ->
        seedSpace(start)
        start.signInThroughApp("olivia")
        val token = AppSession.userToken
        openPersonalSettings(start)
        start.click(start.string("sign_out"))
        fun dialog() = start.activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()
        start.settle(stableMs = 500) { dialog() != null }
        start.clickInDialog(start.string("sign_out"))
        start.settle(timeoutMs = 60_000, stableMs = 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }

        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
        assertFalse(AppSession.hasUserToken())
        assertEquals(401, currentUserOnServer(start, token).responseCode)
    }
}

/** GET current_user on the stand-in server with the user token [token], as the app asks for it. */
internal fun currentUserOnServer(start: StartHarness, token: String = AppSession.userToken): HttpURLConnection =
    (URL(start.server.url + "networks/${start.server.networkId()}/current_user").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", "Bearer $token") }

/** The stand-in server's answer for the signed-in user, read as the app reads it. */
internal fun userOnServer(start: StartHarness, token: String = AppSession.userToken): UserData =
    Gson().fromJson(currentUserOnServer(start, token).inputStream.bufferedReader().readText(), UserData::class.java)

private var seededServer: Any? = null

/** A public space (one a server), so that the main screen shows its title bar with the drawer icon. */
internal fun seedSpace(start: StartHarness) {
    if (seededServer === start.server) return
    seededServer = start.server
    val network = start.server.networkId()
    start.server.createSpace(network, start.server.createCollection(network, "Clubs"), "Chess club", "public", 0)
}

/** The shown text [text] of the top window, checked to be laid out with a width and a height. */
internal fun laidOut(start: StartHarness, text: String): View {
    fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    val view = all(start.windows().last()).last { it is TextView && it.isShown && it.text.toString() == text }
    assertTrue("'$text' is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
    return view
}

/** Taps the row showing [text] as a finger does, through the window, once it is laid out. */
internal fun tapRow(start: StartHarness, text: String) = start.touch(laidOut(start, text))

/** Opens the drawer by the title's drawer icon and taps its "Personal settings" link, which shows the settings screen. */
internal fun openPersonalSettings(start: StartHarness) {
    start.openDrawer()
    start.scrollTo(start.string("personal_settings")) // the drawer's list ends with its links
    start.click(start.string("personal_settings"))
    start.drawFrames()
    start.settle { start.shownFragments().any { it is SettingsRootFragment } }
}
