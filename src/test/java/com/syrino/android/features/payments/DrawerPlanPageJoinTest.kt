package com.syrino.android.features.payments

import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerPlanPageJoinTest {
    /**
     * A paid space of one bundle: its drawer row opens the plan page itself (SpaceAboutNavigationBuilder); once paid,
     * Subscribe joins the member and closes the page, with no error after it (the page finished, it wasn't dismissed).
     */
    @Test
    fun drawerPlanPageJoinsWithNoErrorAfter() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val member = it.signUp("ida@example.com", "ida-password", "ida")
        it.signInAs("ida@example.com", "ida-password")
        val plan = { it.shownFragments().any { f -> f is InternalPlanAboutFragment } }
        it.openDrawer("Garden") { plan() && it.shows(it.string("subscribe")) }
        it.click(it.string("subscribe"))
        it.settle { ShadowToast.getTextOfLatestToast() != null }

        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        it.click(it.string("subscribe"))
        it.settle { !plan() }
        assertEquals(it.string("you_just_joined_template").format("Garden Club"), ShadowToast.getTextOfLatestToast())
        assertFalse("error after the join", it.shows(it.string("error_try_again")))
    }
}
