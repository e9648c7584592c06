package com.syrino.android.data.json.finance

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The plan a member holds: the subscription's, else the purchase's, else the bundle's default; a bundle without one holds an empty subscription. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchasedBundleDataTest {
    private fun plan(id: Long) = PlanData().apply { this.id = id }

    @Test
    fun planIsTheSubscriptionsElseThePurchasesElseTheDefault() {
        val bundle = PurchasedBundleData().apply { suggestedPlan = plan(1) }
        assertEquals(1L, bundle.plan.id)
        bundle.purchase = PurchaseData().apply { plan = plan(2) }
        assertEquals(2L, bundle.plan.id)
        bundle.subscription = SubscriptionData().apply { id = 9; plan = plan(3) }
        assertEquals(3L, bundle.plan.id)
    }
}
