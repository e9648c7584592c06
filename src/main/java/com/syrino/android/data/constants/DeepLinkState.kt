package com.syrino.android.data.constants

/**
 * Int states of the deep link manager: 1 ready, 3 processing, 4 deferred, 5 MUAT login.
 */
annotation class DeepLinkState
{
    companion object
    {
        const val UNINITIALIZED = 0
        const val READY = 1
        const val BLOCKED = 2
        const val PROCESSING = 3
        const val DEFERRED = 4
        const val MUAT_LOGIN = 5

        fun getDisplayString(state: Int): String = when (state)
        {
            UNINITIALIZED -> "UNINITIALIZED"
            READY -> "READY"
            BLOCKED -> "BLOCKED"
            PROCESSING -> "PROCESSING"
            DEFERRED -> "DEFERRED"
            MUAT_LOGIN -> "MUAT_LOGIN"
            else -> "UNKNOWN ($state)"
        }
    }
}
