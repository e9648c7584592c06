package com.syrino.android.contexts.services

import android.app.IntentService
import android.content.Intent
import app.callbacks.adapters.ResultConsumer
import app.callbacks4.DispatchConsumer
import app.consumers2.ResultHandler
import app.registration.RegistrationResultConsumer
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.redact
import com.syrino.android.models.utils.SharedPrefUtil
import timber.log.Timber

/**
 * Fetches the device's FCM registration token and sends it to the server as the installation's
 * device token.
 */
@Suppress("DEPRECATION")
class RegistrationIntentService : IntentService("RegistrationIntentService")
{
    override fun onHandleIntent(intent: Intent?)
    {
        // ResultHandler 24 sends the token and subscribes to the topics, 25 logs a failed fetch.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { ResultHandler<String>(24).accept(it) }
            .addOnFailureListener { ResultHandler<Exception>(25).accept(it) }
    }

    companion object
    {
        private const val PREF_FCM_TOKEN = "pref_fcm_token"

        /** True while a token is being sent to the server. */
        @JvmStatic
        var isRegistering = false

        /** The FCM topics the device subscribes to; the app names none. */
        @JvmStatic
        val topics: List<String> = emptyList()

        /** Fetches the current token, then sends it; a failed fetch reports a generic client error. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun updateFCMInstallation(onNext: MNAction, onError: MNConsumer<CommandError>)
        {
            val errorConsumer = onError as MNConsumer<Any?>
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { DispatchConsumer(2, onNext, errorConsumer).accept(it) }
                .addOnFailureListener { ResultConsumer(12, errorConsumer).accept(it) }
        }

        @JvmStatic
        fun updateFCMInstallation(token: String, onNext: MNAction, onError: MNConsumer<CommandError>)
        {
            isRegistering = true
            storeToken(token)
            AppConfig.updateDeviceToken(
                token,
                {
                    isRegistering = false
                    MNCallback.safeInvoke(onNext)
                },
                RegistrationResultConsumer(token, onError)
            )
        }

        @JvmStatic
        fun storeToken(token: String)
        {
            SharedPrefUtil.putString(PREF_FCM_TOKEN, token)
        }

        /** Forgets the token that the server did not take. */
        @JvmStatic
        fun onRegistrationFailed(token: String)
        {
            Timber.w("Failed to register the FCM token ${token.redact()}")
            storeToken(String.empty())
        }
    }
}
