package com.syrino.android.data.contracts

/**
 * A store that lives as long as a user session: filled when it starts, dropped when it ends.
 */
interface SessionModel
{
    fun onSessionInitialize()
    fun onSessionShutdown()
    fun onSessionTerminate()
}
