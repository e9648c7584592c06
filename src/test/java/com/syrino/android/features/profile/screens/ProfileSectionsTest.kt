package com.syrino.android.features.profile.screens

import android.view.KeyEvent
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant
import java.time.temporal.ChronoUnit

/** A member's profile shows their follower counts, their spaces and their events as the server holds them; each opens its screen: the followers list, the space, the event. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp") // a tall screen: on the default 320x470 one the counts stand below the window
class ProfileSectionsTest {
    @Test
    fun countsSpacesAndEventsOpenTheirScreens() = StartHarness(java.io.File("target/i40-shots/sections")).use {
        val network = it.server.networkId()
        val dana = it.signUp("Dana@example.com", "Dana-password", "Dana")
        val token = { user: org.json.JSONObject -> "Bearer " + user.getJSONObject("access_token").getString("token") }
        val garden = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", dana.getLong("id"))
        val start = Instant.now().plus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        val picnic = org.json.JSONObject(it.call("POST", "networks/$network/posts", token(dana),
            """{"type":"event","title":"Picnic","text":"Meet at the gate","starts_at":"$start","ends_at":"${start.plus(1, ChronoUnit.HOURS)}","space_id":$garden}""")).getLong("id")
        it.call("POST", "networks/$network/posts/$picnic/rsvps", token(dana), """{"status":"yes"}""")
        for (name in listOf("finn", "gus")) it.call("POST", "networks/$network/current_user/follows", token(it.signUp("$name@example.com", "$name-password", name)), """{"member_id":${dana.getLong("id")}}""")
        it.signInThroughApp("eli")
        ProfileScreens.openFromSearch(it, "Dana", "follow")
        val back = { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) } } // the back key, to the topmost window
        it.step("sections", stableMs = 1_000) { it.shows("Picnic") && it.shows("Garden") && it.shows("2") }

        it.click("2") // her followers
        it.step("followers", stableMs = 1_000) { it.shownFragments().any { f -> f is GeneralMembersListFragment } && it.shows("finn Start") && it.shows("gus Start") }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("gus Start"))
        back()
        it.step("profile", stableMs = 1_000) { it.shownFragments().none { f -> f is GeneralMembersListFragment } && it.shows("Picnic") }

        it.click("Garden") // the space opens on the main screen, in place of the profile
        it.step("space", stableMs = 1_000) { it.shownFragments().any { f -> f is SolmeBexFragment } }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is SolmeBexFragment })

        ProfileScreens.openFromSearch(it, "Dana", "follow")
        it.step("profile again", stableMs = 1_000) { it.shows("Picnic") }
        it.click("Picnic")
        val event = { it.shownFragments().lastOrNull() !is LegacyProfileFragment && it.shows("Picnic") }
        it.step("event", stableMs = 1_000) { event() }
        assertTrue(it.shownFragment(), event())
    }

    /** A member whose cover photo can't be fetched (gone from the server): her profile, as another member opens it, still shows her spaces. */
    @Test
    fun coverPhotoThatFailsToLoadDoesNotHoldBackTheSections() = StartHarness(java.io.File("target/i104-shots/cover")).use {
        val network = it.server.networkId()
        val vera = it.signUp("Vera@example.com", "Vera-password", "Vera") // the test above has Dana@example.com on this server
        val token = "Bearer " + vera.getJSONObject("access_token").getString("token")
        it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Orchard", "public", vera.getLong("id"))
        val cover = org.json.JSONObject(it.call("POST", "assets", token, """{"source_url":"${it.server.url}assets/0/file"}""")).getLong("id")
        it.call("PUT", "networks/$network/current_user", token, """{"background_image_id":$cover}""")
        it.signInThroughApp("ivy")
        ProfileScreens.openFromSearch(it, "Vera", "follow")
        it.step("sections", stableMs = 1_000) { it.shows("Orchard") }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("Orchard"))
    }
}
