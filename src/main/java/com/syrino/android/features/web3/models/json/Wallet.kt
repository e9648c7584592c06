package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A crypto wallet linked to the user, as the wallets endpoints return it.
 */
class Wallet : JsonData() {
    @SerializedName("id")
    var id: Long = -1L

    @SerializedName("address")
    var address: String = ""

    @SerializedName("provider")
    var provider: String = ""

    @SerializedName("active")
    var isActive: Boolean = false

    /** Set by the wallet lists when the user picks this wallet; never sent or received. */
    @Transient
    var selected: Boolean = false

    /** The address as "0x1234...abcd": its first six and last four characters. */
    val shortAddress: String
        get() = if (address.length <= 10) address else "${address.take(6)}...${address.takeLast(4)}"

    override fun isEmpty(): Boolean = id < 0 && address.isEmpty()
}
