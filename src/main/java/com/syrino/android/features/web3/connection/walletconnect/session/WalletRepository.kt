package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.walletconnect.Session
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Sends the wallet's requests through the session's connection and hands each answer to the call
 * that waits for it.
 */
class WalletRepository(val context: Context, val connection: SessionRepository)
{
    /** Opens the wallet app so the user can answer the request there. */
    fun openWallet()
    {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("wc:")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Resumes the waiting call with the wallet's result, or fails it with the wallet's error. */
    fun onResponse(requestTime: Long, response: Session.MethodCall.Response, continuation: Continuation<Any?>)
    {
        if (response.id != requestTime) return
        val error = response.error
        if (error != null) continuation.resumeWithException(Throwable(error.message))
        else continuation.resume(response.result)
    }
}
