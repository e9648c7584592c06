package com.syrino.android.features.invite.screens

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.views.BadgeView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Invite people: a space host's Members invite button opens the space's invite screen, whose five option cards each show their icon badge; the network members' invite button opens the invite screen, whose rows a finger reaches on the screen: Text message and Share hand the member's referral link (apart from the name that ends the message) to the messaging and share apps, Email opens an email with the invitation's subject, and Contacts asks to import the contacts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-night-xhdpi") // the phone the issue saw it on
class InviteMembersTest {
    @Test
    fun textMessageAndShareCarryTheReferralLink() = StartHarness(java.io.File("target/i40-shots/invite")).use {
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "member_invites") // the host lets members invite
        val nora = it.signUp("nora@example.com", "nora-password", "nora")
        val token = nora.getJSONObject("access_token").getString("token")
        it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", nora.getLong("id")) // the home tab shows its space, hosted by Nora
        val link = JSONObject(it.call("GET", "networks/$network/spaces/$network/referral_link", "Bearer $token", "")).getString("url")
        it.signInAs("nora@example.com", "nora-password")
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        // Garden's Members' invite icon opens its invite screen: each of its five option cards shows its icon in the badge left of its title
        it.openDrawer("Garden") { it.shows(it.string("members")) }
        it.click(it.string("members"))
        it.settle(stableMs = 1_000) { it.shownFragments().any { f -> f is SpaceMembersFragment } }
        it.clickIcon(R.drawable.invite_new_24)
        it.step("space invite", stableMs = 1_000) { it.shows(it.string("ambassador_invite_at_mention")) }
        for ((title, icon) in listOf("ambassador_invite_from_contacts" to R.drawable.switch_24, "ambassador_invite_email" to R.drawable.email_24,
                "ambassador_invite_at_mention" to R.drawable.at_24, "ambassador_invite_text_message" to R.drawable.chat_fill_24, "ambassador_invite_via" to R.drawable.share_send_out_24)) {
            var card = ArrayList<View>().also { l -> it.windows().last().findViewsWithText(l, it.string(title), View.FIND_VIEWS_WITH_TEXT) }.last { v -> v.id == R.id.title }
            while (card.id != R.id.container) card = card.parent as View
            val badge = card.findViewById<BadgeView>(R.id.badge)
            val image = badge.findViewById<ImageView>(R.id.right_icon_img_view)
            val shown = image.drawable?.let { d -> shadowOf(d).createdFromResId }
            assertTrue("$title badge shown ${badge.isShown} ${badge.width}x${badge.height}, icon $shown ${image.width}px", badge.isShown && badge.width > 0 && badge.height > 0 && image.isShown && image.width > 0 && shown == icon)
        }
        it.activity.onBackPressed()
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is InviteFragment } }
        it.openDrawer()
        it.click("Members")
        it.drawFrames()
        it.settle(stableMs = 1_000)
        it.clickIcon(R.drawable.invite_new_24)
        it.step("invite", stableMs = 1_000) { it.shows(it.string("ambassador_invite_text_message")) }
        val popup = it.windows().last() // the invite screen's window, drawn frame by frame as the screen does (its scroll moves in computeScroll)
        val canvas = Canvas(Bitmap.createBitmap(popup.width, popup.height, Bitmap.Config.ARGB_8888))
        val frames = { repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); popup.draw(canvas) } }
        fun row(text: String): View? {
            fun walk(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> walk(g.getChildAt(i)) } } ?: emptyList())
            return walk(popup).lastOrNull { v -> v is TextView && v.text.toString() == text }
        }
        // A user scrolls the screen until the row shows whole, then taps it with a finger
        fun tap(text: String) {
            frames()
            repeat(6) { _ ->
                val view = row(text)
                val shown = Rect()
                if (view != null && view.height > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.height) return it.click(text, finger = true)
                val above = view != null && IntArray(2).also { at -> view.getLocationInWindow(at) }[1] < popup.height / 2
                it.swipe("invite", if (above) 300f else -300f)
                frames()
            }
            it.click(text, finger = true)
        }
        val started = { shadowOf(it.activity).nextStartedActivity }
        while (started() != null) Unit // what the app started before this screen (a permission request), not the rows'
        tap(it.string("ambassador_invite_text_message"))
        it.settle(stableMs = 500)
        val sms = started()
        assertEquals(Intent.ACTION_SENDTO, sms?.action)
        val body = sms.getStringExtra("sms_body").orEmpty()
        assertTrue(body, body.contains(link))
        assertTrue(body, Regex("nora\\s+" + Regex.escape(link)).containsMatchIn(body)) // the inviter's name apart from the link, not "norahttp://..."
        tap(it.string("ambassador_invite_via"))
        it.settle(stableMs = 500)
        val share = started()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, share?.action)
        assertTrue(share?.getStringExtra(Intent.EXTRA_TEXT).orEmpty().contains(link))
        tap(it.string("ambassador_invite_email"))
        it.settle(stableMs = 500)
        val email = started()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(ProfileScreens.texts(it).toString(), "mailto", email?.data?.scheme)
        assertEquals(it.string("invite_email_subject"), email?.getStringExtra(Intent.EXTRA_SUBJECT))
        tap(it.string("ambassador_invite_from_contacts"))
        it.settle(stableMs = 500) { it.dialogTexts().contains(it.string("import_contacts")) }
        assertTrue(it.dialogTexts().toString(), it.dialogTexts().contains(it.string("import_contacts")))
    }
}
