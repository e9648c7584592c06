/*
 * SolmeBexEvent holding the reorganized OwnableSpace as its only value, compared by value.
 */
package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.OwnableSpace

data class OwnableSpaceFeaturesReorganizedEvent(
    val space: OwnableSpace
) : SolmeBexEvent
