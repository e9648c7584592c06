package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A purchase of a bundle of two spaces: its plan page's "Gives access to" row lists both spaces, and a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class BundleProductsTest {
    @Test
    fun planPageListsTheBundlesSpaces() = StartHarness().use {
        val network = it.server.networkId()
        val clubs = it.server.createCollection(network, "Clubs")
        val garden = it.server.createSpace(network, clubs, "Garden", "paid", 0)
        val orchard = it.server.createSpace(network, clubs, "Orchard", "paid", 0)
        val bundle = it.server.createBundle(network, "Home Club", 900, "month", garden, orchard)
        val member = it.signUp("mia@example.com", "mia-password", "mia")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 10L * 86_400_000)
        it.signInAs("mia@example.com", "mia-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings/purchase-summary/bundles/$bundle")))
        val spaces = it.string("spaces_template").format(2)
        it.settle { it.shows(spaces) }
        it.click(spaces)
        val products = { it.shownFragments().any { f -> f is SettingsProductsFragment } }
        it.settle { products() && it.shows("Orchard") }
        assertTrue(it.shownFragment(), products() && it.shows("Garden") && it.shows("Orchard"))

        it.click("Orchard")
        it.settle { !products() }
        assertTrue(it.shownFragment(), !products() && it.shows("Orchard"))
    }
}
