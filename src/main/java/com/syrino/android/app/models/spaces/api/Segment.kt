package com.syrino.android.app.models.spaces.api

import com.syrino.android.features.customfields.constants.CustomFieldResponseType

/** A segment of the network's members, such as a profile field's answer. */
interface Segment : NonOwnableSpace {
    val avatarURL: String
    val customFieldResponseType: CustomFieldResponseType?
    val memberCount: Int
    val title: String
}
