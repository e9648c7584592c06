package com.syrino.android.features.web3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.openPersonalSettings
import com.syrino.android.features.settings.fragments.seedSpace
import com.syrino.android.features.settings.fragments.tapRow
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Wallets: Personal settings > Account > Web3 wallets lists the member's linked wallet (linked with a signed SIWE
 * message, as the app sends it) once; its Remove, confirmed with Disconnect, unlinks it on the server. Linking
 * another through WalletConnect reaches no wallet here (the stand-in has no bridge): the app says it couldn't
 * connect, and nothing is linked.
 */
@RunWith(RobolectricTestRunner::class)
class WalletManagementTest {
    @Test
    fun linkedWalletIsListedOnceAndRemoved() = StartHarness().use { start ->
        val network = start.server.networkId()
        val token = "Bearer " + start.signUp("leo@example.com", "leo-password", "leo").getJSONObject("access_token").getString("token")
        start.call("POST", "networks/$network/current_user/wallets", token,
            """{"message":"{\"address\":\"0x52908400098527886E0F7030069857D2E4169EE7\",\"chainId\":1}","signature":"0x1b","provider":"metamask"}""")
        fun wallets() = JSONObject(URL(start.server.url + "networks/$network/current_user/wallets").openConnection()
            .apply { setRequestProperty("Authorization", token) }.getInputStream().bufferedReader().readText()).getJSONArray("items")
        seedSpace(start)
        start.signInAs("leo@example.com", "leo-password")
        openPersonalSettings(start)
        start.click(start.string("settings_account"))
        start.settle { start.shownFragments().any { it is SettingsAccountFragment } }
        tapRow(start, start.string("web3_wallets"))
        start.settle { start.shownFragments().any { it is WalletManagementFragment } }

        fun removeButtons(v: View): Int = (if (v is TextView && v.isShown && v.text.toString() == start.string("remove")) 1 else 0) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { removeButtons(g.getChildAt(it)) } } ?: 0)
        assertEquals(1, removeButtons(start.windows().last()))
        start.click(start.string("remove"))
        start.settle(stableMs = 500) { start.dialogTexts().isNotEmpty() }
        start.clickInDialog(start.string("disconnect"))
        start.settle(stableMs = 1_000) { wallets().length() == 0 }

        assertEquals(0, wallets().length())

        start.click(start.string("connect_wallet"))
        start.settle(stableMs = 500) { start.dialogTexts().isNotEmpty() }
        start.clickInDialog(start.string("add_wallet_connect_wallet"))
        start.settle(stableMs = 500)
        assertEquals(start.string("connect_wallet_error"), ShadowToast.getTextOfLatestToast())
        assertEquals(0, wallets().length())
    }
}
