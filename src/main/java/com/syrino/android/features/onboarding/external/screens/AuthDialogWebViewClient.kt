package com.syrino.android.features.onboarding.external.screens

import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.features.profile.screens.SSOProfileDialog

/**
 * Web view client of the SSO web dialogs; [kind] selects the dialog: 1 is [SSOProfileDialog],
 * whose header spinner is removed once a page has loaded.
 */
class AuthDialogWebViewClient(private val dialog: Any, private val kind: Int) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        when (kind) {
            1 -> SSOProfileDialog.removeHeaderSpinner(dialog as SSOProfileDialog)
        }
    }
}
