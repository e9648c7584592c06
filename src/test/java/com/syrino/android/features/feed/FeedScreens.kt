package com.syrino.android.features.feed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import java.util.Base64

/** What the feed job tests share: a shown text looked up on screen, and the server's answer to a read as a visitor. */
internal object FeedScreens {
    fun shows(start: StartHarness, text: String): Boolean = start.windows().any { shows(it, text) }

    private fun shows(v: View, text: String): Boolean = v.isShown &&
        (v is TextView && v.text.contains(text) || v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) })

    /** GETs [path] from the stand-in server with an app token, as a visitor reads it. */
    fun read(start: StartHarness, path: String): JSONObject {
        val token = JSONObject(start.call("POST", "app_access_tokens", "Basic " + Base64.getEncoder()
            .encodeToString(System.getProperty("syrino.basic_auth")!!.toByteArray()), "{}")).getString("token")
        return JSONObject(start.call("GET", path, "Bearer $token", ""))
    }
}
