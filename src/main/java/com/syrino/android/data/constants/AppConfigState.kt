package com.syrino.android.data.constants

/**
 * Int states of the app configuration manager. Only their log names live here; AppConfig moves
 * between them with changeState.
 */
annotation class AppConfigState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val FETCHING = 1
        const val READY = 2
        const val REFETCHING_TOKEN = 3
        const val IDLE = 200

        fun getDisplayString(state: Int): String = when (state)
        {
            UNINITIALIZED -> "UNINITIALIZED"
            FETCHING -> "FETCHING"
            READY -> "READY"
            REFETCHING_TOKEN -> "REFETCHING_TOKEN"
            IDLE -> "IDLE"
            else -> "UNKNOWN ($state)"
        }
    }
}
