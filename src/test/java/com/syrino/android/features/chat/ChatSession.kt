package com.syrino.android.features.chat

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** What the chat job tests share: members made on the stand-in server through its API, and reads/writes as one of them. */
internal class ChatSession(val start: StartHarness) {
    val network = start.server.networkId()

    /** Makes a member through the sign-up API; returns their id and user token. */
    fun member(name: String): Pair<Long, String> =
        start.signUp("$name@example.com", "$name-password", name).let { it.getLong("id") to it.getJSONObject("access_token").getString("token") }

    /** Signs [name] (made by [member]) in through the app's own screens, once what they should find is seeded. */
    fun signIn(name: String) = start.signInAs("$name@example.com", "$name-password")

    /** A call to the stand-in server's API as a member's client makes it; its JSON answer ({} when empty). */
    fun api(method: String, path: String, auth: String, body: String = "{}") = JSONObject(start.call(method, path, auth, body).ifBlank { "{}" })

    /** The shown fragment of [type], in the activity or in any fragment within it (a tab's page too). */
    fun <T : Fragment> shown(type: Class<T>, manager: FragmentManager = start.activity.supportFragmentManager): T? =
        manager.fragments.firstNotNullOfOrNull { if (type.isInstance(it) && it.isVisible) type.cast(it) else shown(type, it.childFragmentManager) }

    inline fun <reified T : Fragment> shown(): T? = shown(T::class.java)

    /** The texts shown in [screen]'s view (none without one). */
    fun texts(screen: Fragment?): List<String> {
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return screen?.view?.let(::all).orEmpty().filterIsInstance<TextView>().map { it.text.toString() }
    }

    /** Taps the icon drawn from the drawable [res] in the topmost window that shows one (a popup chat's title bar is in its dialog). */
    fun clickIcon(res: Int) = start.clickIcon(res)
}
