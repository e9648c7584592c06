package com.syrino.android.data.constants

/**
 * Which server errors a command passes on to the app-wide handlers (session, payment, critical)
 * besides its own error callback.
 */
enum class ServerErrorPolicy
{
    DEFAULT,
    IGNORE,
    BUBBLE_ALL,
    BUBBLE_AND_HANDLE,
    BUBBLE_CRITICAL,
    BUBBLE_SESSION,
    BUBBLE_PAYMENT
}
