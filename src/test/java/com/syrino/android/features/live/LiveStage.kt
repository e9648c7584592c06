package com.syrino.android.features.live

import android.Manifest
import android.content.ComponentName
import android.os.Binder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.start.StartHarness
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the live job tests share: a host of the network ([host], a member made on the server) is live in a live
 * space named [name] (the video meeting is a stand-in), which members find in the main screen's live gallery.
 */
internal class LiveStage(val start: StartHarness, name: String, host: String = "hank") {
    val session = ChatSession(start)
    val host = session.member(host)
    val hostAuth = "Bearer ${this.host.second}"
    val id: Long

    init {
        start.server.addHost(this.host.first, session.network)
        id = session.api("POST", "networks/${session.network}/spaces/${session.network}/live_spaces", hostAuth,
            """{"name":"$name","should_record":true,"notify_members":true}""").getLong("id")
        session.api("POST", "networks/${session.network}/live_spaces/$id/attendees", hostAuth, """{"join_as":"speaker"}""")
        // members here have let the app use the camera, microphone and notifications
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.POST_NOTIFICATIONS)
        // the live screen binds its notification service; Android hands over the service's component and binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), LiveNotificationService::class.java), Binder())
    }

    /** The live space's attendees on the server, by id, with their roles. */
    fun attendees(): Map<Long, String> = session.api("GET", "networks/${session.network}/live_spaces/$id/attendees", hostAuth)
        .getJSONArray("items").let { a -> (0 until a.length()).associate { a.getJSONObject(it).getLong("id") to a.getJSONObject(it).getString("role") } }

    /**
     * Taps the live space's card titled [name] in the main screen's gallery and opens the live screen that it starts;
     * its creator first chooses how to rejoin it ([rejoinAs]).
     */
    fun open(name: String, rejoinAs: String? = null) = start.run {
        settle { shows(name) }
        // what the app asked of Android before (a permission) is not the live screen
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.peekNextStartedActivity()?.component == null && app.nextStartedActivity != null) Unit
        click(name)
        rejoinAs?.let { settle { shows(it) }; click(it) }
        val live = LiveBroadcastActivity::class.java.name
        settle(stableMs = 0) { while (app.peekNextStartedActivity()?.let { it.component?.className != live } == true) app.nextStartedActivity; app.peekNextStartedActivity() != null }
        launchStarted()
    }

    /** Taps the participant count at the foot of the live screen; the list of who is there loads. */
    fun participants() {
        start.clickIcon(R.drawable.participants_icon_16)
        start.settle(stableMs = 1_000) { start.shows(start.string("participants")) }
    }

    /** The participant count at the foot of the live screen (the text beside its icon). */
    fun count(): String? {
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val icon = start.windows().flatMap { all(it) }.lastOrNull { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.participants_icon_16 }
        return generateSequence(icon) { it.parent as? View }.firstOrNull { it.isClickable }?.let { all(it).filterIsInstance<TextView>().joinToString { t -> t.text } }
    }

    /** Presses back in the topmost window (a popup screen closes). */
    fun back() {
        val windows = start.windows()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { windows.last().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        start.settle(stableMs = 0) { start.windows().size < windows.size }
    }
}
