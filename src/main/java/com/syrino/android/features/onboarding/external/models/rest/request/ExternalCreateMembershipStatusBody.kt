package com.syrino.android.features.onboarding.external.models.rest.request

import com.google.gson.annotations.SerializedName

/** Starts (or moves) a signed-out user's membership towards a bundle's plan. */
data class ExternalCreateMembershipStatusBody(
    @SerializedName("bundle_id") val bundleId: Long,
    @SerializedName("plan_id") val planId: Long,
    @SerializedName("bundle_invite_token") val bundleInviteToken: String? = null,
    @SerializedName("deep_link_token") val deepLinkToken: String? = null,
)
