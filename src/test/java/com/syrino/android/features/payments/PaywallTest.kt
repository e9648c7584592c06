package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member who hasn't bought a paid space opens a link to one of its posts: the server answers 402 and the app shows the space's plan page instead. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @Test
    fun nonMemberOpeningAPaidPostSeesThePlan() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        it.server.createBundle(network, "Garden Club", 900, "month", space)
        val host = it.signUp("hal@example.com", "hal-password", "hal")
        val post = it.server.createPost(space, host.getLong("id"), "My tomatoes")
        it.signUp("una@example.com", "una-password", "una")
        it.signInAs("una@example.com", "una-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/$post")))
        val planShown = { it.shownFragments().any { f -> f is InternalPlanAboutFragment } }
        it.settle(done = planShown)
        assertTrue(it.shownFragment(), planShown() && it.shows(it.string("subscribe")))
        assertFalse(it.shows("My tomatoes"))
    }
}
