/*
 * Shows an ongoing, silent notification for a live broadcast while this service runs, and removes
 * it when the service is destroyed or its task is removed. parseMessage reads the live id and
 * title from the start intent and stores the id in liveId. onDestroy and onTaskRemoved read the
 * same field to cancel the notification. If either extra is missing, the service stops itself.
 * handleMessage does nothing.
 */
package com.syrino.android.features.live.services

import android.app.PendingIntent
import android.content.Intent
import android.os.Message
import androidx.core.app.NotificationCompat
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.services.MNService
import com.syrino.android.features.live.context.LiveBroadcastActivity

class LiveNotificationService : MNService() {

    companion object {
        const val ARGUMENT_LIVE_ID = "live_id"
        const val ARGUMENT_LIVE_TITLE = "live_title"
    }

    /**
     * Holds -1 until a start intent is parsed; the cancel calls use liveId.toInt() as the
     * notification id, so they target the same id that was posted.
     */
    private var liveId: Long = -1L


    /**
     * START_NOT_STICKY tells Android not to recreate the service after the system kills it, unless
     * intents are still pending.
     */
    override fun getStartCommandFlag(): Int
     = START_NOT_STICKY

    override fun onDestroy() {
        super.onDestroy()
        AppUtil.cancelNotification(this, this.liveId.toInt())
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        AppUtil.cancelNotification(this, this.liveId.toInt())
    }

    override fun handleMessage(msg: Message) {}

    override fun parseMessage(msg: Message, intent: Intent?) {
        // A null intent or an absent extra both give -1, which fails the check below.
        this.liveId = intent?.getLongExtra(ARGUMENT_LIVE_ID, -1L) ?: -1L
        val liveTitle = intent?.getStringExtra(ARGUMENT_LIVE_TITLE) ?: ""
        // Id 0 passes, while -1 does not; a blank title also leads to stopSelf, even when the id
        // is valid.
        if (this.liveId > -1L && liveTitle.isNotBlank()) {
            val ctx = this.applicationContext ?: return
            val notificationId = this.liveId.toInt()

            val liveIntent = Intent(ctx, LiveBroadcastActivity::class.java).putExtra("live_space", this.liveId)
            // The notification id is also used as the request code, so different lives get
            // separate PendingIntents.
            val fpi = PendingIntent.getActivity(ctx, notificationId, liveIntent, PendingIntent.FLAG_MUTABLE)

            val inProgressMessage = MNString.fromStringRes(R.string.live_progress).get(ctx)

            val builder = NotificationCompat.Builder(ctx, "mighty_channel")
                .setSmallIcon(R.drawable.system_notif)
                .setColorized(true)
                .setColor(Config.appMainColor(ctx))
                .setContentTitle(liveTitle)
                .setContentText(inProgressMessage)
                .setStyle(NotificationCompat.BigTextStyle().bigText(inProgressMessage))
                .setAutoCancel(false)
                .setContentIntent(fpi)
                .setOngoing(true)
                .setSilent(true)
            val notification = builder.build()

            AppUtil.sendNotification(this, notification, notificationId)
        } else {
            stopSelf()
        }
    }
}
