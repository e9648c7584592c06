// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.rum.resource

import java.io.InputStream

class RumResourceInputStream(val delegate: InputStream, val url: String) : InputStream() {
    var size: Long = 0

    override fun read(): Int = delegate.read().also { if (it >= 0) size++ }
}
