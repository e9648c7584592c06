// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.rum.internal.domain.scope

sealed class RumRawEvent {
    class KeepAlive : RumRawEvent()
}
