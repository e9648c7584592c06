package com.syrino.android.features.invite.screens

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony

/** Invite from contacts: the invite screen's contacts button, once its notice is acknowledged and the contacts permission given, lists the phone's contacts; a tapped contact gets the invitation with the referral link by text message, and the list closes. */
@RunWith(RobolectricTestRunner::class)
class InviteContactsTest {
    /** The phone's contacts as Android's contacts provider answers them: one contact with a number. */
    class PhoneContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf("Ada Byron", "+351912345678", null)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aContactGetsTheReferralLinkByTextMessage() = StartHarness(java.io.File("target/i40-shots/contacts")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "member_invites") // the host lets members invite
        val token = it.signUp("nora@example.com", "nora-password", "nora").getJSONObject("access_token").getString("token")
        val link = JSONObject(it.call("GET", "networks/$network/spaces/$network/referral_link", "Bearer $token", "")).getString("url")
        Robolectric.buildContentProvider(PhoneContacts::class.java).create(ContactsContract.AUTHORITY)
        // The member allowed the app her contacts when Android asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging") // the phone has a messaging app
        it.signInAs("nora@example.com", "nora-password")
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        it.openDrawer()
        it.click("Members")
        it.drawFrames()
        it.settle(stableMs = 1_000)
        it.clickIcon(R.drawable.invite_new_24)
        it.step("invite", stableMs = 1_000) { it.shows(it.string("ambassador_invite_from_contacts")) }
        it.click(it.string("ambassador_invite_from_contacts"))
        it.settle(stableMs = 500) { it.dialogTexts().contains(it.string("okay")) }
        it.clickInDialog(it.string("okay"))
        it.step("contacts", stableMs = 1_000) { it.shows("Ada Byron") }
        check(it.shows("Ada Byron")) { ProfileScreens.texts(it).toString() }
        // The contact's row shows its Invite badge, laid out and on screen.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> all(g.getChildAt(i)) } } ?: emptyList())
        val row = it.windows().flatMap { w -> all(w) }.last { v -> v is TextView && v.text.toString() == "Ada Byron" }.let { v -> generateSequence(v) { p -> p.parent as? View }.first { p -> p.parent is RecyclerView } }
        val badge = all(row).filterIsInstance<TextView>().firstOrNull { v -> v.text.toString() == it.string("invite") }
        assertTrue("Ada Byron's row shows no Invite: " + all(row).filterIsInstance<TextView>().filter { v -> v.isShown }.map { v -> v.text }, badge != null && badge.isShown && badge.width > 0 && badge.getGlobalVisibleRect(Rect()))
        it.click("Ada Byron")
        val started = mutableListOf<Intent>()
        val smsStarted = { started += generateSequence { shadowOf(it.activity).nextStartedActivity }; started.lastOrNull { s -> s.action == Intent.ACTION_SENDTO } }
        it.settle(stableMs = 500) { smsStarted() != null }
        val sms = smsStarted() ?: error("No text message started, only $started")
        assertTrue(sms.dataString.orEmpty(), sms.dataString.orEmpty().contains("351912345678"))
        assertTrue(sms.getStringExtra("sms_body").orEmpty(), sms.getStringExtra("sms_body").orEmpty().contains(link))
        it.step("closed", stableMs = 1_000) { it.shownFragments().none { f -> f is InviteContactsFragment } }
        assertTrue(it.shownFragment(), it.shownFragments().none { f -> f is InviteContactsFragment })
    }
}
