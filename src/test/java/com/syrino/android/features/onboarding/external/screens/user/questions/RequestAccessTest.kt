package com.syrino.android.features.onboarding.external.screens.user.questions

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Requesting access to a private network: who signs up lands on the membership status screen, not in the network;
 * "Continue questions" shows the network's screening questions, whose answers go to the server with the request,
 * then the pending-approval alert and the status, now pending.
 */
@RunWith(RobolectricTestRunner::class)
class RequestAccessTest {
    @Test
    fun signUpAnswersTheQuestionsAndWaitsForApproval() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setPrivacy(network, "private")
        start.server.addProfileQuestion(network, "Why do you want to join?", true)
        start.launch()
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        start.click(start.string("sign_in"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignInFragment } }
        start.click(Html.fromHtml(start.string("create_account_template"), 0).toString())
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignUpFragment } }
        listOf("Vera", "Rubin", "vera@example.com", "Dark-Matter-1970").forEachIndexed(start::type)
        val form = start.shownFragments().filterIsInstance<ExternalSignUpFragment>().single()
        start.settle(30_000, 500) { form.viewModel.passwordStrength != null }
        start.click(start.string("create_account"))
        start.settle(60_000, 500) { start.shows(start.string("continue_questions")) }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalMembershipStatusFragment })

        start.click(start.string("continue_questions"))
        start.settle(30_000, 500) { start.shows("Why do you want to join?") }
        start.type(0, "To map galaxies")
        start.click(start.string("next"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalAlertPendingApprovalFragment } }
        // The alert moves on by its own Continue: its title shows once, and its footer shows no Next.
        fun texts(v: View): List<String> = if (!v.isShown) emptyList() else listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        val shown = start.windows().flatMap(::texts)
        assertTrue(shown.toString(), shown.count { it == start.string("approval_pending") } == 1 && shown.none { it.equals(start.string("next"), true) })
        start.click(start.string("continue_text"))
        start.settle(30_000, 1_000) { start.shownFragments().any { it is ExternalMembershipStatusFragment } }

        assertEquals(ExternalMembershipProblem.PRIVATE_APPROVAL_PENDING, AppSession.membershipStatus.problem)
        assertEquals("To map galaxies", AppSession.membershipStatus.profileQuestionsStatus.answers.single().answer)
    }
}
