package com.syrino.android.features.onboarding.internal.models.rest.request

import com.google.gson.annotations.SerializedName

/** Starts a member's membership of a bundle's plan from inside the app. */
data class InternalCreateMembershipStatusBody(
    @SerializedName("bundle_id") val bundleId: Long,
    @SerializedName("plan_id") val planId: Long,
    @SerializedName("bundle_invite_token") val bundleInviteToken: String? = null,
    @SerializedName("deep_link_token") val deepLinkToken: String? = null,
)
