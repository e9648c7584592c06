package com.syrino.android.features.invite.screens

import android.content.Intent
import android.net.Uri
import android.text.Html
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A referred member's welcome: someone opens a member's referral link, signs up in the app, and is welcomed with the member who
 * invited them; Say hello opens the chat with that member.
 */
@RunWith(RobolectricTestRunner::class)
class ReferredWelcomeTest {
    @Test
    fun newMemberFromReferralLinkIsWelcomed() = StartHarness(java.io.File("target/i40-shots/welcome")).use {
        val chat = ChatSession(it)
        val spaces = it.server.createCollection(chat.network, "Spaces")
        it.server.enableSpaceFlag(it.server.createSpace(chat.network, spaces, "General", "public", 0), "autojoin_space") // new members join it
        val garden = it.server.createSpace(chat.network, spaces, "Garden", "secret", 0) // only those invited see it
        val (bobId, bob) = chat.member("bob")
        signUpFromLink(it, JSONObject(it.call("GET", "networks/${chat.network}/spaces/$garden/referral_link", "Bearer $bob", "")).getString("url"))

        it.click(it.string("say_hello"))
        it.step("hello", 30_000, 1_000) { chatWith(it) != null }
        assertEquals(it.shownFragment(), listOf(bobId), chatWith(it))
    }

    companion object {
        /** The members of the one-to-one chat shown (either chat screen), or null while none shows. */
        fun chatWith(it: StartHarness): List<Long>? = it.shownFragments().firstNotNullOfOrNull { f ->
            (f as? PairConversationDetailFragment)?.conversation ?: (f as? LegacyPairConversationDetailFragment)?.conversation }?.data?.otherUserIds

        /** Ada opens a referral [link] before she has an account, signs up in the app, and is welcomed as bob's referral. */
        fun signUpFromLink(it: StartHarness, link: String) {
            it.launch()
            it.settle(60_000, 500) { it.shownFragments().any { f -> f is ExternalChooserComposeFragment } }
            it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            it.click(it.string("sign_in"))
            it.settle(30_000, 500) { it.shows(Html.fromHtml(it.string("create_account_template"), 0).toString()) }
            it.click(Html.fromHtml(it.string("create_account_template"), 0).toString())
            it.settle(30_000, 500) { it.shownFragments().any { f -> f is ExternalSignUpFragment } }
            listOf("Ada", "Lovelace", "ada@example.com", "Analytical-Engine1").forEachIndexed(it::type)
            val form = it.shownFragments().filterIsInstance<ExternalSignUpFragment>().single()
            it.settle(30_000, 500) { form.viewModel.passwordStrength != null }
            it.click(it.string("create_account"))
            it.step("welcome", 60_000, 1_000) { it.shows("bob Start invited you.") && it.shows(it.string("say_hello")) }
            assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is WelcomeFragment })
        }
    }
}
