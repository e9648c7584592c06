package com.syrino.android.models.utils

import android.content.SharedPreferences
import app.util.AppPreferencesProvider

/**
 * The app's stored preferences, in the app-wide file that AppPreferencesProvider gives. Getters
 * give the default when the key is missing or holds another type.
 */
object SharedPrefUtil {

    /** Keys that earlier versions wrote and this one no longer reads. */
    private val deprecatedKeys = listOf("pref_user_token")

    private val preferences: SharedPreferences
        get() = AppPreferencesProvider()

    private inline fun edit(block: SharedPreferences.Editor.() -> Unit) = preferences.edit().apply(block).apply()

    @JvmStatic
    fun putString(key: String, value: String?) = edit { putString(key, value) }

    @JvmStatic
    fun save(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    @JvmStatic
    fun putLong(key: String, value: Long) = edit { putLong(key, value) }

    @JvmStatic
    fun putInt(key: String, value: Int) = edit { putInt(key, value) }

    @JvmStatic
    fun putInteger(key: String, value: Int) = putInt(key, value)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String =
        runCatching { preferences.getString(key, default) }.getOrNull() ?: default

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean =
        runCatching { preferences.getBoolean(key, default) }.getOrDefault(default)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long =
        runCatching { preferences.getLong(key, default) }.getOrDefault(default)

    /** A stored id, -1 when there is none. */
    @JvmStatic
    fun getId(key: String): Long = getLong(key, -1L)

    /** Whatever is stored under the key, null when nothing is. */
    @JvmStatic
    fun getValue(key: String): Any? = preferences.all[key]

    @JvmStatic
    fun getAllKeys(): Set<String> = preferences.all.keys

    @JvmStatic
    fun contains(key: String): Boolean = preferences.contains(key)

    @JvmStatic
    fun removeValue(key: String) = edit { remove(key) }

    @JvmStatic
    fun remove(key: String) = removeValue(key)

    /** Drops the keys that earlier versions wrote and that are read no more. */
    @JvmStatic
    fun deprecateUnusedFields() = edit { deprecatedKeys.forEach { remove(it) } }
}
