package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.strings.MNString

/**
 * What a drawer row marks about a space's activity: a live event, a count of unread messages, or
 * just that something is new.
 */
sealed class ActivityIndicatorState {
    object Live : ActivityIndicatorState()

    data class Count(val amount: MNString) : ActivityIndicatorState()

    object Generic : ActivityIndicatorState()
}
