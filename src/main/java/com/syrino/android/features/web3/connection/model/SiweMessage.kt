/*
 * Holds the fields of a sign-in-with-Ethereum message. Gson serializes it through JsonConverter
 * under the given JSON names, and toMessage renders it as human-readable text from a
 * string-resource template. isEmpty flags a message that lacks required fields, and ifEmpty lets a
 * caller substitute a freshly built one.
 */
package com.syrino.android.features.web3.connection.model

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.JsonConverter

data class SiweMessage(
    @SerializedName("domain")
    val domain: String = String.empty(),
    @SerializedName("uri")
    val uri: String = String.empty(),
    @SerializedName("address")
    val address: String = String.empty(),
    @SerializedName("statement")
    val statement: String = String.empty(),
    @SerializedName("version")
    val version: String = String.empty(),
    @SerializedName("chainId")
    val chainId: Long = 1,
    @SerializedName("nonce")
    val nonce: String = String.empty(),
    @SerializedName("issuedAt")
    val issuedAt: String = String.empty()
) {
    @Transient
    val isEmpty = address.isBlank()
        || domain.isBlank()
        || version.isBlank()
        || chainId <= -1L
        || uri.isBlank()
        || nonce.isBlank()
        || issuedAt.isBlank()

    /**
     * defaultValue is invoked only when this message is empty. Otherwise this same instance is
     * returned.
     */
    fun ifEmpty(defaultValue: () -> SiweMessage) = if (isEmpty) defaultValue() else this

    fun toJsonString() = JsonConverter.serializeSiweMessage(this)
    /**
     * The values are passed to the template positionally, so reordering these arguments changes
     * where each one appears in the signed text.
     */
    fun toMessage() = MNString.fromStringRes(
        R.string.siwe_message_template,
        domain,
        address,
        statement,
        uri,
        version,
        chainId,
        nonce,
        issuedAt
    )
}
