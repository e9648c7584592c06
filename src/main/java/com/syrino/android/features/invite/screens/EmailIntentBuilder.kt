package com.syrino.android.features.invite.screens

import android.content.Intent
import android.net.Uri
import androidx.core.text.HtmlCompat

/**
 * Builds an email intent: ACTION_SENDTO on a mailto: Uri, so only email apps answer it. An HTML
 * body is sent as styled text, with the markup beside it in EXTRA_HTML_TEXT.
 */
class EmailIntentBuilder
{
    private var recipients = ""
    private var subject = ""
    private var body = ""
    private var isHtmlBody = false

    /** Comma-separated addresses; blank leaves the recipient for the user to fill in. */
    fun setRecipients(recipients: String) = apply { this.recipients = recipients }

    fun setSubject(subject: String) = apply { this.subject = subject }

    fun setBody(body: String) = apply { this.body = body }

    fun setHtmlBody(isHtmlBody: Boolean) = apply { this.isHtmlBody = isHtmlBody }

    fun start(): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(recipients, ",@"))).apply {
        putExtra(Intent.EXTRA_SUBJECT, subject)
        if (isHtmlBody)
        {
            putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY))
            putExtra(Intent.EXTRA_HTML_TEXT, body)
        }
        else putExtra(Intent.EXTRA_TEXT, body)
    }
}
