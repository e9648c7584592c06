package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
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
 * A member whose subscription to a space's bundle has run out opens a post of the space: the server answers 402 and the
 * app shows its expired-subscription popup. Its Resubscribe opens the plan's page, whose Subscribe shows the server's
 * unpaid answer; once the test's own call marks the purchase paid, subscribing again lets the member back in.
 */
@RunWith(RobolectricTestRunner::class)
class ExpiredSubscriptionTest {
    @Test
    fun expiredMemberOpeningTheSpaceSeesThePopup() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val member = it.signUp("ivy@example.com", "ivy-password", "ivy")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 86_400_000)
        val post = it.server.createPost(space, member.getLong("id"), "My tomatoes")
        it.server.setPurchaseStatus(member.getLong("id"), bundle, "active", System.currentTimeMillis() - 86_400_000)
        it.signInAs("ivy@example.com", "ivy-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/$post")))
        it.settle { it.shownFragments().any { f -> f is ExpiredSubscriptionPopup } }
        assertTrue(it.shownFragment() + " " + it.dialogTexts(), it.shownFragments().any { f -> f is ExpiredSubscriptionPopup })
        assertTrue(it.shows(it.string("resubscribe")))

        it.click(it.string("resubscribe"))
        val plan = { it.shownFragments().any { f -> f is InternalPlanAboutFragment } }
        it.settle { plan() && it.shows(it.string("subscribe")) }
        it.click(it.string("subscribe"))
        val unpaid = it.string("last_payment_requires_extra_authorization")
        it.settle { ShadowToast.getTextOfLatestToast() == unpaid }
        assertTrue(it.shownFragment(), ShadowToast.getTextOfLatestToast() == unpaid && plan() && !User.current().hasAcquiredBundle(bundle))
        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        it.click(it.string("subscribe"))
        it.settle { User.current().hasAcquiredBundle(bundle) && !plan() }
        assertEquals(it.string("you_just_joined_template").format("Garden Club"), ShadowToast.getTextOfLatestToast())
        assertFalse(it.shownFragment(), plan())
    }
}
