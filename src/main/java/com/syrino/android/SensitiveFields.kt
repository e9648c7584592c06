package com.syrino.android

/**
 * JSON keys whose values are never written to the HTTP log.
 */
enum class SensitiveFields(val value: String) {
    PASSWORD("password"),
    CURRENT_PASSWORD("current_password"),
    TOKEN("token")
}
