package com.syrino.android.data.constants

/**
 * Int states of the user session. AppSession reads 100 as logged in, 10 as a gone single-tenant
 * network and 11 as an expired session.
 */
annotation class AppSessionState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val INITIALIZED = 1
        const val TARGET_NETWORK_GONE = 10
        const val SESSION_EXPIRED = 11
        const val LOGGED_IN = 100

        fun getDisplayString(state: Int): String = when (state)
        {
            UNINITIALIZED -> "UNINITIALIZED"
            INITIALIZED -> "INITIALIZED"
            TARGET_NETWORK_GONE -> "TARGET_NETWORK_GONE"
            SESSION_EXPIRED -> "SESSION_EXPIRED"
            LOGGED_IN -> "LOGGED_IN"
            else -> "UNKNOWN ($state)"
        }
    }
}
