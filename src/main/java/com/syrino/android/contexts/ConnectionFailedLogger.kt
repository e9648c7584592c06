/*
 * Logs a warning through Timber with the error message whenever a Google Play services client
 * connection fails.
 */
package com.syrino.android.contexts

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import timber.log.Timber

class ConnectionFailedLogger: GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Timber.w("Google Play Service: Connection Failed: %s", connectionResult.errorMessage)
    }
}
