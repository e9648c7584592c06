package com.syrino.android.features.web3.models.json.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Links a wallet: the signed SIWE message, its signature and the wallet's provider.
 */
class CreateWalletBody : Serializable {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("signature")
    var signature: String? = null

    @SerializedName("provider")
    var provider: String? = null
}
