// Stand-in for kethereum's model.Address: an Ethereum address as its hex string, only the members this app calls.
package org.kethereum.model

data class Address(private val input: String) {
    val cleanHex: String = input.removePrefix("0x").removePrefix("0X")
    val hex: String = "0x$cleanHex"

    override fun toString() = hex
}
