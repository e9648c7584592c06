// Stand-in for the WalletConnect v1 Kotlin client library's MoshiPayloadAdapter: JSON-RPC payloads encrypted and decrypted with the session key, only the members this app calls.
package org.walletconnect.impls

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.walletconnect.Session
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Payloads as JSON-RPC 2.0, encrypted with the session key (hex, 32 bytes): AES-256-CBC with a
 * random IV, and an HMAC-SHA256 over ciphertext and IV, sent as {"data", "hmac", "iv"} in hex.
 */
class MoshiPayloadAdapter(moshi: Moshi) : Session.PayloadAdapter {

    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val random = SecureRandom()

    override fun parse(payload: String, key: String): Session.MethodCall {
        val encrypted = mapAdapter.fromJson(payload) ?: throw IllegalArgumentException("Empty payload")
        val data = (encrypted["data"] as String).hexToBytes()
        val iv = (encrypted["iv"] as String).hexToBytes()
        val keyBytes = key.hexToBytes()
        if (!MessageDigest.isEqual(hmac(keyBytes, data + iv), (encrypted["hmac"] as String).hexToBytes())) {
            throw IllegalArgumentException("Invalid payload hmac")
        }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
        val rpc = mapAdapter.fromJson(String(cipher.doFinal(data), Charsets.UTF_8)) ?: throw IllegalArgumentException("Empty call")
        val id = (rpc["id"] as Number).toLong()
        val method = rpc["method"] as String?
        if (method != null) return Session.MethodCall.Custom(id, method, rpc["params"] as List<*>?)
        val error = (rpc["error"] as Map<*, *>?)?.let {
            Session.MethodCall.Error((it["code"] as Number).toLong(), it["message"] as String)
        }
        return Session.MethodCall.Response(id, rpc["result"], error)
    }

    override fun prepare(data: Session.MethodCall, key: String): String {
        val rpc = mutableMapOf<String, Any?>("id" to data.id, "jsonrpc" to "2.0")
        when (data) {
            is Session.MethodCall.Custom -> {
                rpc["method"] = data.method
                rpc["params"] = data.params ?: emptyList<Any>()
            }
            is Session.MethodCall.SendTransaction -> {
                rpc["method"] = "eth_sendTransaction"
                rpc["params"] = listOf(mapOf(
                    "from" to data.from, "to" to data.to, "nonce" to data.nonce, "gasPrice" to data.gasPrice,
                    "gas" to data.gasLimit, "value" to data.value, "data" to data.data
                ).filterValues { !it.isNullOrEmpty() })
            }
            is Session.MethodCall.Response -> {
                if (data.error != null) rpc["error"] = mapOf("code" to data.error.code, "message" to data.error.message)
                else rpc["result"] = data.result
            }
        }
        val keyBytes = key.hexToBytes()
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(mapAdapter.toJson(rpc).toByteArray(Charsets.UTF_8))
        return mapAdapter.toJson(mapOf(
            "data" to encrypted.toHex(), "hmac" to hmac(keyBytes, encrypted + iv).toHex(), "iv" to iv.toHex()
        ))
    }

    private fun hmac(key: ByteArray, content: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            doFinal(content)
        }

    private fun String.hexToBytes(): ByteArray = removePrefix("0x").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
}
