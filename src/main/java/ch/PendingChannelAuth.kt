package ch

/**
 * A channel waiting in Realtime's authorization batch; callback gets whether its authorization
 * succeeded.
 */
data class PendingChannelAuth(val channelName: String, val callback: (Boolean) -> Unit)
