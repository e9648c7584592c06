package com.syrino.android.features.onboarding.external.screens.authentication.signup

import android.text.Html
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Sign-up: from the sign-in chooser, through the sign-in screen's "create an account" link to the app's own sign-up form. */
@RunWith(RobolectricTestRunner::class)
class ExternalSignUpTest {
    @Test
    fun signsUpNewAccountFromChooser() = StartHarness().use { start ->
        val email = "ada@example.com"
        val password = "Analytical-Engine1"
        fillForm(start, email, password)
        // The terms line under the form says once what continuing agrees to.
        val terms = ProfileScreens.texts(start).filter { it.contains("agree") }
        assertEquals(terms.toString(), 1, Regex("By continuing").findAll(terms.joinToString()).count())
        start.click(start.string("create_account"))
        start.settle(60_000, 500) { start.shownFragments().any { it is MainFragment } }

        assertEquals(start.shownFragment(), email, User.current().email)
        // The form gives way: onboarding completes into the main screen.
        assertTrue(start.shownFragment(), start.shownFragments().any { it is MainFragment })
        assertEquals("Ada Lovelace", "${User.current().firstName} ${User.current().lastName}")
        // The stand-in server now signs the new account in with its password.
        val appToken = post("app_access_tokens", "Basic " + Base64.getEncoder().encodeToString(System.getProperty("syrino.basic_auth").toByteArray()), "{}")
            .substringAfter("\"token\":\"").substringBefore('"')
        assertEquals(200, code("networks/${start.server.networkId()}/user_access_tokens", "Bearer $appToken", """{"email":"$email","password":"$password"}"""))
    }

    /** An email already taken: the server's error shows and the button, usable again, makes the account with another email. */
    @Test
    fun takenEmailShowsTheErrorAndTheButtonWorksAgain() = StartHarness().use { start ->
        start.signUp("taken@example.com", "Taken-password1", "Taken")
        fillForm(start, "taken@example.com", "Analytical-Engine1")
        start.click(start.string("create_account"))
        start.settle(30_000, 500) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Email has already been taken", ShadowToast.getTextOfLatestToast())
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalSignUpFragment })

        start.type(2, "fresh@example.com")
        start.click(start.string("create_account"))
        start.settle(60_000, 500) { start.shownFragments().any { it is MainFragment } }
        assertEquals(start.shownFragment(), "fresh@example.com", User.current().email)
    }

    /**
     * Google on the form, unavailable here, comes back to the form with the app's error; "Already have an account?"
     * then opens sign-in, which signs a member in (not up).
     */
    @Test
    fun formSocialReturnsWithTheErrorAndSignInLinkSignsIn() = StartHarness().use { start ->
        start.signUp("mary@example.com", "mary-password", "Mary")
        fillForm(start, "mary@example.com", "mary-password")
        start.click(start.string("continue_with_google"))
        start.settle(30_000, 500) { start.dialogTexts().contains(start.string("okay")) }
        assertTrue(start.dialogTexts().toString(), start.dialogTexts().contains(start.string("something_went_wrong")))
        start.clickInDialog(start.string("okay"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignUpFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalSignUpFragment })

        start.click(Html.fromHtml(start.string("already_have_an_account_template"), 0).toString())
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignInFragment } }
        start.type(0, "mary@example.com")
        start.type(1, "mary-password")
        start.click(start.string("sign_in"))
        start.settle(60_000, 500) { start.shownFragments().any { it is MainFragment } }
        assertEquals(start.shownFragment(), "mary@example.com", User.current().email)
    }

    /** From the chooser through the sign-in screen's "create an account" link to the form, filled in; the password rated. */
    private fun fillForm(start: StartHarness, email: String, password: String) {
        start.launch()
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        start.click(start.string("sign_in"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignInFragment } }
        start.click(Html.fromHtml(start.string("create_account_template"), 0).toString())
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignUpFragment } }
        listOf("Ada", "Lovelace", email, password).forEachIndexed(start::type)
        // The form rates the password once typing pauses; the rating enables the button.
        val form = start.shownFragments().filterIsInstance<ExternalSignUpFragment>().single()
        start.settle(30_000, 500) { form.viewModel.passwordStrength != null }
    }

    private fun open(path: String, auth: String, body: String) =
        (URL(StartHarness.server.url + path).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            setRequestProperty("Authorization", auth)
            setRequestProperty("Content-Type", "application/json")
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
        }

    private fun post(path: String, auth: String, body: String) = open(path, auth, body).inputStream.bufferedReader().use { it.readText() }

    private fun code(path: String, auth: String, body: String) = open(path, auth, body).responseCode
}
