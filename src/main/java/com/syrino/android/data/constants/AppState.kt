package com.syrino.android.data.constants

/**
 * Int states of the application state machine in App: 20 pre-normal, 100 normal, 888 error,
 * 999 failed.
 */
annotation class AppState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val BOOTING = 1
        const val CONFIG_LOADED = 2
        const val SESSION_BRANCHING = 3
        const val PRE_NORMAL = 20
        const val NORMAL = 100
        const val ERROR = 888
        const val FAILED = 999

        fun getDisplayString(state: Int): String = when (state)
        {
            UNINITIALIZED -> "UNINITIALIZED"
            BOOTING -> "BOOTING"
            CONFIG_LOADED -> "CONFIG_LOADED"
            SESSION_BRANCHING -> "SESSION_BRANCHING"
            PRE_NORMAL -> "PRE_NORMAL"
            NORMAL -> "NORMAL"
            ERROR -> "ERROR"
            FAILED -> "FAILED"
            else -> "UNKNOWN ($state)"
        }
    }
}
