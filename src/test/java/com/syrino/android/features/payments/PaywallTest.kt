package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A member who hasn't bought a paid space opens a link to one of its posts: the server answers 402 and the app shows the
 * space's plan page instead, whose Subscribe, once the purchase is paid, joins them with no error after.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @Test
    fun nonMemberOpeningAPaidPostSeesThePlan() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val host = it.signUp("hal@example.com", "hal-password", "hal")
        val post = it.server.createPost(space, host.getLong("id"), "My tomatoes")
        val member = it.signUp("una@example.com", "una-password", "una")
        it.signInAs("una@example.com", "una-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/$post")))
        val planShown = { it.shownFragments().any { f -> f is InternalPlanAboutFragment } }
        it.settle(done = planShown)
        assertTrue(it.shownFragment(), planShown() && it.shows(it.string("subscribe")))
        assertFalse(it.shows("My tomatoes"))

        // Bought there (the server's unpaid answer, then the test's own paid call), the plan page closes with no error after it
        it.click(it.string("subscribe"))
        val unpaid = it.string("last_payment_requires_extra_authorization")
        it.settle { ShadowToast.getTextOfLatestToast() == unpaid }
        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        it.click(it.string("subscribe"))
        it.settle { !planShown() }
        assertEquals(it.string("you_just_joined_template").format("Garden Club"), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<String>(), it.dialogTexts()) // it had shown "Something went wrong"
        assertTrue(User.current().hasAcquiredBundle(bundle))
    }
}
