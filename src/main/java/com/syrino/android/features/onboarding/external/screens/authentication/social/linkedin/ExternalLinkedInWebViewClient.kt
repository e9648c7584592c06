// Stand-in for the LinkedIn sign-in page client (a sign-in service, not rebuilt here): it only
// ties a web view to its dialog; the dialog stand-in never loads a LinkedIn page.
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import android.webkit.WebViewClient

class ExternalLinkedInWebViewClient(val dialog: ExternalLinkedInDialog) : WebViewClient()
