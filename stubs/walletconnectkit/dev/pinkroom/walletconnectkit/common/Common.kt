// Stand-in for WalletConnectKit's common helpers (dev.pinkroom): dispatchers and hex/wei conversions, only the members this app calls.
package dev.pinkroom.walletconnectkit.common

import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.CoroutineDispatcher

class Dispatchers(
    val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
    val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main,
)

fun String.hasHexPrefix(): Boolean = startsWith("0x")

/** The UTF-8 bytes of the text as 0x-prefixed hex. */
fun String.toHex(): String = "0x" + toByteArray(Charsets.UTF_8).joinToString("") { "%02x".format(it) }

fun BigInteger.toHex(): String = "0x" + toString(16)

/** An amount in ether, e.g. "0.5", in wei. */
fun String.toWei(): BigInteger = BigDecimal(this).movePointRight(18).toBigInteger()
