/*
 * Sends each event log body through NetworkPresenter with empty success and error callbacks, so
 * the outcome of a send is dropped.
 */
package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.network.NetworkPresenter

object Analytics {
    const val APP_SCREEN_VIEW = "app screen view"
    const val SCREEN_ENTER = "screen enter"

    fun logEvent(body: EventLogBody) {
        NetworkPresenter.sendEventLog(
                null,
                body = body,
                onSuccess = {},
                onError = {})
    }

}
