/*
 * Builds analytics events and sends them to three places: the app's own event log through
 * NetworkPresenter.sendEventLog, Google Analytics trackers held by MBApplication, and the Facebook
 * app-events logger. Each event-log method first builds a visitor id with buildVisitorId, wraps
 * its arguments in an EventLogBody and passes success and failure lambdas to sendEventLog.
 * Failures are only written to Timber, so the caller is never told about them. The object keeps no
 * state apart from the lazily created Facebook logger.
 */
package com.syrino.android.app.analytics.legacy

import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.HitBuilders
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication

import timber.log.Timber

object LegacyAnalytics
{
    // Created on the first sendFbEvent call, so the application context is read then and not when
    // the object loads.
    private val appEventsLogger by lazy { AppEventsLogger.newLogger(MBApplication.getContext()) }

    // Uses Network.current() for the network id, while the visitor id comes from
    // Network.intermediate, so the two ids can name different networks. onNext runs only when the
    // send succeeds.
    @JvmStatic
    fun sendAdClickEvent(id: String, onNext: MNAction)
    {
        val visitorId = buildVisitorId()
        val networkId = Network.current().id

        NetworkPresenter.sendEventLog(
                null,
                EventLogBody(
                        eventName = "clicked feed advertisement",
                        action = "click",
                        type = "feed_advertisement",
                        objectId = id,
                        visitorId = visitorId,
                        networkId = networkId
                ),
                { onNext.run() },
                { Timber.e("Event Log send failed! ${it.printStackTrace()}") })
    }

    // Sends a whole batch of ad ids as objectIds in one impression event, with no networkId.
    @JvmStatic
    fun sendAdImpressionsEvent(impressionsList: ArrayList<String>, onNext: MNAction)
    {
        val type = EventLogBody.CardType.ADVERTISEMENT
        val visitorId = buildVisitorId()
        NetworkPresenter.sendEventLog(
                null,
                EventLogBody(
                        eventName = "impression",
                        action = "create",
                        type = "impression",
                        cardType = type,
                        objectIds = impressionsList,
                        visitorId = visitorId),
                { onNext.run() },
                { Timber.e("Event Log send failed! ${it.printStackTrace()}") })
    }

    // Matches the ad impression event except that the card type is POST and the ids are Longs.
    @JvmStatic
    fun sendCardImpressionsEvent(impressionsList: ArrayList<Long>, onNext: MNAction)
    {
        val type = EventLogBody.CardType.POST
        val visitorId = buildVisitorId()
        NetworkPresenter.sendEventLog(
                null,
                EventLogBody(
                        eventName = "impression",
                        action = "create",
                        type = "impression",
                        cardType = type,
                        objectIds = impressionsList,
                        visitorId = visitorId),
                { onNext.run() },
                { Timber.e("Event Log send failed! ${it.printStackTrace()}") })
    }

    // The event value is always 1, and the label is set only when it is non-null.
    @JvmStatic
    fun sendGAEvent(category: String, action: String, label: String?)
    {
        val eventBuilder = HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
        label?.let { eventBuilder.setLabel(it) }
        eventBuilder.setValue(1)
        val params = eventBuilder.build()
        // The same built hit goes to each tracker, and a null tracker is skipped.
        MBApplication.getTracker()?.send(params)
        MBApplication.getCustomTracker()?.send(params)
    }

    @JvmStatic
    fun sendGAScreen(screen: String)
    {
        // "&cd" is the Google Analytics screen-name field, so the screen text is set as a raw
        // parameter.
        val params = HitBuilders.ScreenViewBuilder()
                .set("&cd", screen)
                .build()
        MBApplication.getTracker()?.send(params)
        MBApplication.getCustomTracker()?.send(params)
    }

    // Returns "uuid-networkId" when any network is known, for example uuid "abc" with intermediate
    // id 42 gives "abc-42". With no network it returns the plain uuid, and it returns null if a
    // NullPointerException is thrown.
    private fun buildVisitorId(): String?
    {
        return try
        {
            // Either check passing leads to reading Network.intermediate(true), even when only a
            // current network exists.
            if (Network.hasIntermediate() || Network.hasCurrent())
                String.format("%s-%s", Config.getUuid(), Network.intermediate(true).id.toString())
            else
                Config.getUuid()
        }
        catch (e: NullPointerException)
        {
            Timber.d("NULL Field Encountered when making Visitor ID: " + e.message)
            null
        }
    }

    // Not @JvmStatic, so Java callers must go through LegacyAnalytics.INSTANCE.
    fun sendFbEvent(event: String)
    {
        appEventsLogger.logEvent(event)
    }

    // @JvmOverloads gives Java overloads that drop trailing defaults from the right. owningSpaceId
    // is sent as networkId, and success is only logged.
    @JvmStatic
    @JvmOverloads
    fun sendEvent(
            eventName: String,
            action: String,
            objectType: String,
            objectId: String? = null,
            owningSpaceId: Long? = null,
            contextSpaceId: Long? = null
    )
    {
        val eventLogBody = EventLogBody(
                eventName = eventName,
                action = action,
                type = objectType,
                objectId = objectId,
                visitorId = buildVisitorId(),
                networkId = owningSpaceId,
                contextSpaceId = contextSpaceId)

        NetworkPresenter.sendEventLog(null, eventLogBody,
                { Timber.i("Event Log sent successfully!") },
                { Timber.e("Event Log send failed! ${it.printStackTrace()}") })
    }

    fun sendSharedEvent(eventName: String, action: String, targetType: String, targetId: String, channel: String, owningSpaceId: Long, contextSpaceId: Long? = null)
    {
        // The first seven arguments are positional and must match EventLogBody's constructor
        // order. The type is fixed to "share", the fourth argument is null, and then targetType,
        // targetId and channel follow.
        val eventLogBody = EventLogBody(
                eventName,
                action,
                "share",
                null,
                targetType,
                targetId,
                channel,
                visitorId = buildVisitorId(),
                networkId = owningSpaceId,
                contextSpaceId = contextSpaceId)

        NetworkPresenter.sendEventLog(null, eventLogBody,
                { Timber.i("Event Log sent successfully!") },
                { Timber.e("Event Log send failed! ${it.printStackTrace()}") })
    }
}
