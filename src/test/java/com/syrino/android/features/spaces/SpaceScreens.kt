package com.syrino.android.features.spaces

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** What the space job tests share: taps on icons and in dialogs, which StartHarness.click doesn't reach, and reads of the server. */
internal object SpaceScreens {
    private fun walk(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.isShown) {
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), out)
        }
        return out
    }

    private fun tap(view: View, what: String) {
        var target = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        check(target.performClick()) { "$what took no click" }
    }

    /** Taps the shown icon drawn from the drawable [res] (the title bar's filter and more buttons have no text). */
    fun clickIcon(start: StartHarness, res: Int) {
        val icon = walk(start.activity.window.decorView).lastOrNull { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == res }
            ?: error("No icon ${start.activity.resources.getResourceEntryName(res)} shown on ${start.shownFragment()}")
        tap(icon, "Icon")
    }

    private fun dialogViews(start: StartHarness): List<View> = start.activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.flatMap { walk(it) }

    /** The texts of the shown dialogs (an error's message, a confirmation's actions). */
    fun dialogTexts(start: StartHarness): List<String> = dialogViews(start).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /** Taps the text [text] in a shown dialog. */
    fun clickInDialog(start: StartHarness, text: String) =
        tap(dialogViews(start).lastOrNull { it is TextView && it.text.toString().equals(text, true) } ?: error("No '$text' in dialogs: ${dialogTexts(start)}"), text)

    /** GETs [path] from the stand-in server with [auth] (the app's own user token, or an app token when null). */
    fun read(start: StartHarness, path: String, auth: String): JSONObject {
        val connection = URL(start.server.url + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", auth)
        return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
    }
}
