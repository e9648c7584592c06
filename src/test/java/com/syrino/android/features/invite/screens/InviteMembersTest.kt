package com.syrino.android.features.invite.screens

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Invite people: the network members' invite button opens the invite screen, whose Text message and Share hand the member's referral link to the messaging and share apps, and whose Email opens an email with the invitation's subject. */
@RunWith(RobolectricTestRunner::class)
class InviteMembersTest {
    @Test
    fun textMessageAndShareCarryTheReferralLink() = StartHarness(java.io.File("target/i40-shots/invite")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "member_invites") // the host lets members invite
        val token = it.signUp("nora@example.com", "nora-password", "nora").getJSONObject("access_token").getString("token")
        val link = JSONObject(it.call("GET", "networks/$network/spaces/$network/referral_link", "Bearer $token", "")).getString("url")
        it.signInAs("nora@example.com", "nora-password")
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        it.openDrawer()
        it.click("Members")
        it.drawFrames()
        it.settle(stableMs = 1_000)
        it.clickIcon(R.drawable.invite_new_24)
        it.step("invite", stableMs = 1_000) { it.shows(it.string("ambassador_invite_text_message")) }
        val started = { shadowOf(it.activity).nextStartedActivity }
        it.click(it.string("ambassador_invite_text_message"))
        it.settle(stableMs = 500)
        val sms = started()
        assertEquals(Intent.ACTION_SENDTO, sms?.action)
        assertTrue(sms.getStringExtra("sms_body").orEmpty(), sms.getStringExtra("sms_body").orEmpty().contains(link))
        it.click(it.string("ambassador_invite_via"))
        it.settle(stableMs = 500)
        val share = started()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, share?.action)
        assertTrue(share?.getStringExtra(Intent.EXTRA_TEXT).orEmpty().contains(link))
        it.click(it.string("ambassador_invite_email"))
        it.settle(stableMs = 500)
        val email = started()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(ProfileScreens.texts(it).toString(), "mailto", email?.data?.scheme)
        assertEquals(it.string("invite_email_subject"), email?.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
