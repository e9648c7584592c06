package util2

import android.os.Bundle
import java.io.Serializable

/** Bundle arguments as maps, for factories that add to a fragment's arguments and write them back. */
object BundleMaps {

    /** A new map holding every entry of the bundle, in the bundle's key order; empty for null. */
    @JvmStatic
    fun toMutableMap(bundle: Bundle?): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        bundle?.keySet()?.forEach { key ->
            @Suppress("DEPRECATION")
            map[key] = bundle.get(key)
        }
        return map
    }

    @JvmStatic
    fun toMap(bundle: Bundle?): MutableMap<String, Any?> = toMutableMap(bundle)

    @JvmStatic
    fun asMap(bundle: Bundle?): MutableMap<String, Any?> = toMutableMap(bundle)

    @JvmStatic
    fun createMap(bundle: Bundle?): MutableMap<String, Any?> = toMutableMap(bundle)

    /** The bundle's Serializable and null entries, ready to go back through putSerializable. */
    @JvmStatic
    fun with(bundle: Bundle?): MutableMap<String, Serializable?> =
        toMutableMap(bundle).filterValues { it == null || it is Serializable }
            .mapValuesTo(LinkedHashMap()) { it.value as Serializable? }

    /** builder + value + suffix, as a String. */
    @JvmStatic
    fun appendWithSuffix(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()
}

fun Bundle.toMutableMap(): MutableMap<String, Any?> = BundleMaps.toMutableMap(this)
