package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.text.Html
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in with email and password from the chooser: system Back on the sign-in screen, or on the sign-up form it links
 * to, steps back to the chooser, and sign-in still signs in (not up); a wrong password shows the server's error, and
 * once it is dismissed the button signs in with the right one. Forgot password
 * sends the sign-in link to the typed email and shows the sent alert; once the link is opened, it signs in. Google, Facebook and LinkedIn sign-in, unavailable
 * here, come back with the app's error.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalSignInTest {
    @Test
    fun wrongPasswordShowsTheErrorAndTheButtonSignsInAfter() = StartHarness().use { start ->
        start.signUp("grace@example.com", "grace-password", "Grace")
        openSignIn(start)
        start.click(Html.fromHtml(start.string("create_account_template"), 0).toString())
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignUpFragment } }
        for (screen in listOf("sign-up form", "sign-in")) { // each Back leaves its flow, back to the chooser
            start.activity.onBackPressed()
            start.settle(30_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
            assertTrue("$screen: ${start.shownFragment()}", start.shownFragments().any { it is ExternalChooserComposeFragment })
            start.click(start.string("sign_in"))
            start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignInFragment } }
        }
        start.type(0, "grace@example.com")
        start.type(1, "not-her-password")
        start.click(start.string("sign_in"))
        start.settle(30_000, 500) { start.dialogTexts().isNotEmpty() }
        assertTrue(start.dialogTexts().toString(), "Invalid email or password" in start.dialogTexts())
        start.clickInDialog(start.string("okay"))
        start.settle(stableMs = 500)

        start.type(1, "grace-password")
        start.click(start.string("sign_in"))
        start.settle(60_000) { User.current().email == "grace@example.com" }
        assertEquals(start.shownFragment(), "grace@example.com", User.current().email)
    }

    @Test
    fun forgotPasswordSendsTheLinkAndShowsTheSentAlert() = StartHarness().use { start ->
        start.signUp("hedy@example.com", "hedy-password", "Hedy")
        openSignIn(start)
        start.type(0, "hedy@example.com")
        start.click(start.string("forgot_password"))
        start.settle(30_000, 500) { start.shownFragments().none { it is ExternalSignInFragment } }
        start.click(start.string("send")) // the typed email is there already
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalAlertPasswordSentFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalAlertPasswordSentFragment })
        val alert = start.shownFragments().filterIsInstance<ExternalAlertPasswordSentFragment>().single()
        assertTrue(alert.viewModel.sectionDescription.get(start.activity).contains("hedy@example.com"))
        val verify = start.view<com.syrino.android.ui.views.ButtonView>(com.syrino.android.R.id.button)!!
        val label = verify.findViewById<android.widget.TextView>(com.syrino.android.R.id.button_view_text)
        assertTrue("Verify's label is drawn in its button's colour", label.text == start.string("verify") &&
            (verify.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor != label.currentTextColor)

        // Verify before the link is opened: the server refuses and the alert says the link didn't work.
        start.click(start.string("verify"))
        start.settle(30_000, 500) { start.dialogTexts().isNotEmpty() }
        assertTrue(start.dialogTexts().toString(), start.string("send_magic_link_error_title") in start.dialogTexts())
        start.clickInDialog(start.string("okay"))
        // The link opened: the installation's channel tells the alert, which signs in and goes on to the main screen.
        start.server.openSignInLink("hedy@example.com")
        start.settle(60_000, 500) { start.shownFragments().any { it is MainFragment } }
        assertEquals(start.shownFragment(), "hedy@example.com", User.current().email)
        assertTrue(start.shownFragment(), start.shownFragments().any { it is MainFragment })
    }

    /** Google, Facebook and LinkedIn are unavailable here: each shows the app's error and returns to the sign-in screen. */
    @Test
    fun socialSignInsReturnToSignInWithTheError() = StartHarness().use { start ->
        openSignIn(start)
        for (button in listOf("continue_with_google", "continue_with_facebook", "continue_with_linkedin")) {
            start.click(start.string(button))
            start.settle(30_000, 500) { start.dialogTexts().contains(start.string("okay")) }
            assertTrue("$button: ${start.dialogTexts()}", start.dialogTexts().contains(start.string("something_went_wrong")))
            start.clickInDialog(start.string("okay"))
            start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignInFragment } }
            assertTrue("$button: ${start.shownFragment()}", start.shownFragments().any { it is ExternalSignInFragment })
        }
    }

    private fun openSignIn(start: StartHarness) {
        start.launch()
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        start.click(start.string("sign_in"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignInFragment } }
    }
}
