package com.syrino.android.features.events.screens

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import java.time.Instant
import java.time.temporal.ChronoUnit

/** What the event host tests share: hana's event in a space, RSVPs given on the server by other members, and the host signed in on the event. */
internal object EventHostScreens {
    /** Makes hana's (or [hostName]'s) event "Seed swap" three days ahead, repeating by [rule] when one is given, with [answers] (member name to status) given on the server; returns its id and each member's token. */
    fun seed(start: StartHarness, vararg answers: Pair<String, String>, rule: String? = null, hostName: String = "hana"): Pair<Long, Map<String, String>> {
        val network = start.server.networkId()
        val host = start.signUp("$hostName@example.com", "$hostName-password", hostName)
        val space = start.server.createSpace(network, start.server.createCollection(network, "Groups"), "Garden", "public", host.getLong("id"))
        start.server.enableSpaceFlag(space, "autojoin_space")
        val starts = Instant.now().plus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        val repeats = rule?.let { r -> ",\"recurrence_rule\":\"$r\"" } ?: ""
        val event = JSONObject(start.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"event","title":"Seed swap","text":"Bring seeds","starts_at":"$starts","ends_at":"${starts.plus(2, ChronoUnit.HOURS)}","space_id":$space$repeats}""")).getLong("id")
        val tokens = answers.associate { (name, status) ->
            val token = start.signUp("$name@example.com", "$name-password", name).getJSONObject("access_token").getString("token")
            start.call("POST", "networks/$network/posts/$event/rsvps", "Bearer $token", """{"status":"$status"}""")
            name to token
        }
        return event to tokens
    }

    /** Signs hana (or [hostName]) in through the app and opens the event by its link handed to the app. */
    fun openAsHost(start: StartHarness, event: Long, hostName: String = "hana") {
        start.signInAs("$hostName@example.com", "$hostName-password")
        start.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${start.server.networkId()}/posts/$event")))
        start.step("event", 30_000, 1_000) { start.shows("Bring seeds") }
    }

    /** The event with bob going and carl a maybe, opened by its host, hana, on its menu; returns its id and each member's token. */
    fun openMenu(start: StartHarness): Pair<Long, Map<String, String>> {
        val (event, tokens) = seed(start, "bob" to "yes", "carl" to "maybe")
        openAsHost(start, event)
        PostScreens.menu(start)
        return event to tokens
    }

    /** The texts of the member's notifications on the server. */
    fun notices(start: StartHarness, token: String): String =
        start.call("GET", "networks/${start.server.networkId()}/notifications", "Bearer $token", "")
}
