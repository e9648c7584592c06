package com.syrino.android.features.invite.screens

import android.content.Intent
import android.net.Uri

/** Builds an SMS intent with a prepared body and no recipient, for the user's messaging app. */
class SmsBuilder
{
    private var body = ""

    fun setBody(body: String) = apply { this.body = body }

    fun build(): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body)
}
