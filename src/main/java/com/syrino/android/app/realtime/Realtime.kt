/*
 * Keeps two Pusher websocket clients, one per AuthorizationType, and subscribes registered
 * channels only after the app server authorizes them in batches. register stores the channel,
 * lazily creates and connects the matching client, then queues the channel through addToBatch. The
 * first queued channel starts a 200 ms timer whose flushBatch sends every pending name in one
 * Retrofit request, stores each returned auth payload in channelAuthMap and fires the callbacks
 * that subscribe. resume, suspend and clearAndStop drive the lifecycle: a 30 second reconnect
 * check, disconnection, and dropping every channel and both clients.
 */
package com.syrino.android.app.realtime

import ch.RealtimeConnectionLogger
import ch.PendingChannelAuth
import ch.RealtimeChannelListener
import com.google.gson.JsonObject
import com.syrino.android.BuildConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.realtime.api.PusherAPI
import com.syrino.android.app.realtime.api.PusherHeaderInterceptor
import com.syrino.android.app.realtime.constants.AuthorizationType
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.app.realtime.data.PusherAuthorizationResultData
import com.syrino.android.app.useragent.UserAgentUtil
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.MNHttpLoggingInterceptor
import com.syrino.android.utils.FlipperHelper
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.connection.ConnectionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.net.URI
import java.util.Observable
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object Realtime : Observable() {

    /**
     * Concatenated directly onto the server URL to form the authorizer endpoint given to each
     * client in createPusher.
     */
    const val PUSHER_AUTH_PATH = "pusher/auth"

    private var connectionState : ConnectionState = ConnectionState.CONNECTING

    private var applicationPusher : Pusher? = null
    private var userPusher : Pusher? = null
    private var connectionCheckExecutor : ScheduledThreadPoolExecutor? = null
    /**
     * Zero means no batch timer is pending; addToBatch sets it to the current time when it starts
     * one, and resetTimestamp puts it back to zero when a batch is flushed or its timer job fails.
     */
    private var lastBatchTimestamp : Long = 0L
    private var batchJob : Job? = null

    /**
     * One entry per channel name; register ignores a second channel with a name already present,
     * so the first registration stays until unregister.
     */
    private val channelMap : MutableMap<String, RealtimeChannel> = mutableMapOf()
    /**
     * Serialized JSON auth data per channel, written on successful authorization and removed by
     * unregister.
     */
    private val channelAuthMap : MutableMap<String, String> = mutableMapOf()
    /**
     * Channels waiting for the next flush; each entry carries the callback that subscribes or
     * reports failure.
     */
    private val pendingAuthBatch : MutableList<PendingChannelAuth> = mutableListOf()

    /**
     * The same listener instances are reused by reconnectPushers, so reconnects log through the
     * same logger as the first connect.
     */
    private val applicationListener = RealtimeConnectionLogger(AuthorizationType.APPLICATION)
    private val userListener = RealtimeConnectionLogger(AuthorizationType.USER)

    private val pusherApi: PusherAPI

    /**
     * Runs once, on first access to the object, so the server URL read here stays fixed for
     * pusherApi even if Config later returns another one.
     */
    init {
        val httpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(MNHttpLoggingInterceptor(Log.RetrofitLog()).apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            .also { FlipperHelper.addNetworkInterceptor(it) }
            .addInterceptor(PusherHeaderInterceptor())
            .build()

        val retrofit = Retrofit.Builder()
            .client(httpClient)
            .baseUrl(Config.getServerUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        pusherApi = retrofit.create(PusherAPI::class.java)
    }

    /**
     * Builds a client for one authorization type, points it at the configured websocket URL and
     * connects it at once, so creating a client also opens its socket.
     */
    private fun createPusher(authorizationType: AuthorizationType): Pusher {
        val authorizationData = when (authorizationType) {
            AuthorizationType.USER -> AuthUtil.getUserAuth()
            AuthorizationType.APPLICATION -> AuthUtil.getAppAuth()
        }

        val options = PusherOptions().apply {
            setCluster("mt1")
            isEncrypted = true
            URI(Config.getPusherUrl()).run { setHost(host); setWsPort(port); setWssPort(port); isEncrypted = scheme == "wss" }
            // The authorizer sends the type-specific credentials from AuthUtil to the server's
            // auth path.
            setAuthorizer(UserAgentHeaderAuthorizer(Config.getServerUrl() + PUSHER_AUTH_PATH, authorizationData))
        }

        val pusher = Pusher(BuildConfig.PUSHER_KEY, options)

        when (authorizationType) {
            // Listening to ConnectionState.ALL lets the logger see every state change, not only
            // connect and disconnect.
            AuthorizationType.APPLICATION -> pusher.connect(applicationListener, ConnectionState.ALL)
            AuthorizationType.USER -> pusher.connect(userListener, ConnectionState.ALL)
        }

        return pusher
    }

    /**
     * Lazily creates the client for a type and caches it until clearAndStop clears it, so the
     * first register of a type also opens that socket.
     */
    private fun getPusher(authorizationType: AuthorizationType): Pusher {
        return when (authorizationType) {
            AuthorizationType.APPLICATION -> {
                if (applicationPusher == null) {
                    applicationPusher = createPusher(authorizationType)
                }

                applicationPusher!!
            }
            AuthorizationType.USER -> {
                if (userPusher == null) {
                    userPusher = createPusher(authorizationType)
                }

                userPusher!!
            }
        }
    }

    /**
     * Reconnects only clients that exist and are DISCONNECTED; it never creates a client, so after
     * clearAndStop nothing reconnects until register calls getPusher again.
     */
    private fun reconnectPushers() {
        applicationPusher?.apply {
            if (connection.state == ConnectionState.DISCONNECTED) {
                Timber.d("Reconnecting Application Pusher Listener...")
                connect(applicationListener, ConnectionState.ALL)
            }
        }

        userPusher?.apply {
            if (connection.state == ConnectionState.DISCONNECTED) {
                Timber.d("Reconnecting User Pusher Listener...")
                connect(userListener, ConnectionState.ALL)
            }
        }
    }

    @JvmStatic
    fun clearAndStop() {
        Timber.d("Cleaning Channels and Stopping Pusher...")
        // Iterate on a copy of the keys to avoid CME as the unregister() call
        // will modify the map being iterated over.
        for (channelName in channelMap.keys.toList()) {
            unregister(channelName)
        }
        channelAuthMap.clear()

        Timber.d("Stopping Pusher Connection Check Scheduler...")
        connectionCheckExecutor?.shutdownNow()

        applicationPusher = null
        userPusher = null
    }

    @JvmStatic
    fun getChannel(channelName : String) : RealtimeChannel? {
        return channelMap[channelName]
    }

    @JvmStatic
    fun getHeaders(authorization: String): Map<String, String> {
        return hashMapOf(
            "Authorization" to authorization,
            "Accept" to "application/json",
            "User-Agent" to UserAgentUtil.USER_AGENT_REST
        )
    }

    @JvmStatic
    fun isChannelRegistered(channelName: String): Boolean {
        return channelMap.containsKey(channelName)
    }

    @JvmStatic
    fun register(channel: RealtimeChannel) {
        if (channelMap.containsKey(channel.channelName)) {
            Timber.w("Duplicate Registration: ${channel.channelName}")
            return
        }

        Timber.d("Registering Channel: ${channel.channelName}")
        channelMap[channel.channelName] = channel

        val onPreCacheComplete = { pusher: Pusher, success: Boolean ->
            if (success && channelMap[channel.channelName] === channel) {
                val channelListener = RealtimeChannelListener(channel::onEventReceived)

                when (channel.listeningType) {
                    PusherSubscriptionType.PRIVATE, PusherSubscriptionType.PRESENCE -> {
                        pusher.subscribePrivate(
                            channel.channelName,
                            channelListener,
                            *channel.events
                        )
                    }
                    else -> {
                        pusher.subscribe(
                            channel.channelName,
                            channelListener,
                            *channel.events
                        )
                    }
                }.also {
                    channel.onSubscribed()
                }
            }
        }

        // The client is fetched before launching, so its socket starts connecting while the batch
        // timer runs.
        val pusher = getPusher(channel.authType)
        MBApplication.scope.launch {
            addToBatch(pusher, channel, onPreCacheComplete)
        }
    }

    /**
     * Queues one channel; only the first channel after a reset starts the flush timer, so later
     * channels just join the list.
     */
    private suspend fun addToBatch(
        pusher: Pusher,
        channel: RealtimeChannel,
        onAuthorized: (Pusher, Boolean) -> Unit,
    ) {
        // Read only for the log line; it can still be null while the socket connects.
        val socketId = pusher.connection.socketId
        pendingAuthBatch.add(PendingChannelAuth(channel.channelName) { success ->
            onAuthorized(pusher, success)
        })

        Timber.d("Authorizing channel ${channel.channelName} with socketId $socketId, last batch timestamp: $lastBatchTimestamp")

        // The first channel of a batch starts the timer that flushes it
        if (lastBatchTimestamp <= 0L) {
            lastBatchTimestamp = System.currentTimeMillis()
            val batchSnapshot = pendingAuthBatch.toList()

            batchJob = MBApplication.scope.launch {
                delay(200)
                flushBatch(pusher)
            }.also { job ->
                job.invokeOnCompletion { cause ->
                    if (cause != null) {
                        resetTimestamp()
                        batchSnapshot.forEach {
                            it.callback(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Polls every 200 ms until the client has a socket id; meanwhile the timestamp stays set, so
     * newly registered channels join this batch instead of starting another timer.
     */
    private fun flushBatch(pusher: Pusher) {
        if (pusher.connection.socketId == null) {
            Timber.d("Socket ID is null, waiting to flush batch...")
            MBApplication.scope.launch {
                delay(200)
                flushBatch(pusher)
            }
            return
        }

        Timber.d("Flushing batch of ${pendingAuthBatch.size} channels: [${pendingAuthBatch.joinToString { it.channelName }}]")

        // Copy the current batch to a local list to avoid
        // ConcurrentModificationExceptions
        val localBatch = pendingAuthBatch.toList()
        pendingAuthBatch.clear()
        resetTimestamp()

        pusherApi.authorize(localBatch.map { it.channelName }.toTypedArray(), pusher.connection.socketId)
            .enqueue(object : Callback<Map<String, PusherAuthorizationResultData>> {
                override fun onResponse(
                    call: Call<Map<String, PusherAuthorizationResultData>>,
                    response: Response<Map<String, PusherAuthorizationResultData>>,
                ) {

                    // A non-2xx status fails every channel in the batch.
                    if (!response.isSuccessful) {
                        val code = response.code()
                        val errorBody = response.errorBody()

                        Timber.e("Failed to authorize channels (HTTP $code): ${errorBody?.string()}")

                        localBatch.forEach {
                            it.callback(false)
                        }
                        return
                    }

                    val body = response.body()

                    // A successful response with no body also fails the whole batch.
                    if (body == null) {
                        Timber.e("Failed to authorize channels, response was null")

                        localBatch.forEach {
                            it.callback(false)
                        }

                        return
                    }

                    // Pass off success status to each Pending Channel
                    localBatch.forEach {
                        val channelName = it.channelName
                        val pair = body[channelName]

                        if (pair == null) {
                            Timber.e("Failed to authorize channel $channelName, response not found")
                            it.callback.invoke(false)
                        } else {
                            if (pair.data is JsonObject) {
                                Timber.d("Channel $channelName was authorized")
                                // Stored as JSON text and served back by getChannelAuth.
                                channelAuthMap[channelName] = pair.data.toString()

                                it.callback.invoke(true)
                            } else {
                                Timber.e("Failed to authorize channel $channelName, response is ${pair.data}")
                                it.callback.invoke(false)
                            }
                        }
                    }
                }

                // Network or parsing errors fail every channel in the batch.
                override fun onFailure(
                    call: Call<Map<String, PusherAuthorizationResultData>>,
                    t: Throwable,
                ) {
                    Timber.e(t, "Failed to authorize channels: ${t.message}")
                    localBatch.forEach {
                        it.callback.invoke(false)
                    }
                }
            })
    }

    private fun resetTimestamp() {
        Timber.d("Resetting timestamp()")
        lastBatchTimestamp = 0L
    }

    @JvmStatic
    fun resume() {
        Timber.d("Resuming Pusher...")
        reconnectPushers()

        Timber.d("Starting Pusher Connection Check Scheduler...")
        connectionCheckExecutor?.shutdownNow()

        connectionCheckExecutor = ScheduledThreadPoolExecutor(1).apply {
            scheduleWithFixedDelay({
                reconnectPushers()
            }, 0, 30, TimeUnit.SECONDS)
        }
    }

    @JvmStatic
    fun suspend() {
        Timber.d("Suspending Pusher...")

        Timber.d("Stopping Pusher Connection Check Scheduler...")
        connectionCheckExecutor?.shutdownNow()

        applicationPusher?.disconnect()
        userPusher?.disconnect()
    }

    @JvmStatic
    fun unregister(channelName: String): Boolean {
        Timber.d("Unregistering Channel: $channelName")

        if (!channelMap.containsKey(channelName)) {
            Timber.w("...channel ($channelName) was not registered!")
            return false
        }

        channelMap[channelName]?.apply {
            getPusher(authType).unsubscribe(channelName)
        }
        channelMap.remove(channelName)
        channelAuthMap.remove(channelName)

        return true
    }

    /**
     * Null until the channel's authorization succeeds, and again after unregister.
     */
    fun getChannelAuth(channelName: String): String? = channelAuthMap[channelName]

    /** The subscribed Pusher channel behind a private or presence channel, for client events. */
    fun getPrivateChannel(channel: RealtimeChannel): PrivateChannel? =
        (if (channel.authType == AuthorizationType.USER) userPusher else applicationPusher)
            ?.getPrivateChannel(channel.channelName)

    /**
     * Only the user client is consulted; null if that client was never created or has no socket
     * yet.
     */
    fun getSocketId(): String? = userPusher?.connection?.socketId
}
