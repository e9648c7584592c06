package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.features.invite.data.ReferralLink

/** The referral link reply as the invite screen reads it. */
class Response(data: ReferralLinkData)
{
    val referralLink = ReferralLink(data.referralLink)
}
