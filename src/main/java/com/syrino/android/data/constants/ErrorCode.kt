package com.syrino.android.data.constants

/**
 * Client-side classification of a failed command, carried by CommandError.
 */
enum class ErrorCode
{
    NONE,
    GENERIC_CLIENT_ERROR,
    GENERIC_SERVER_ERROR,
    BAD_RESPONSE,
    BAD_APPLICATION_STATE,
    CANCELED_OPERATION,
    NETWORK_ERROR,
    RETROFIT_ERROR,
    MISSING_NETWORK,
    MISSING_USER,
    UNPURCHASABLE_BUNDLE,
    FILE_SIZE_EXCEEDED,
    SSO_FAIL,
    LINKED_IN_FAIL,
    DEEP_LINK_FAIL
}
