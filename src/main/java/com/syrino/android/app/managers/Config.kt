package com.syrino.android.app.managers

import android.content.Context
import android.content.res.Resources
import com.syrino.android.BuildConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.MBApplication
import java.util.Properties
import java.util.UUID

/**
 * The app's settings: where the REST server is and the client key sent to it, the debug switch, the
 * install's id and the screen's size. Server settings come from the system properties
 * `syrino.server_url`, `syrino.basic_auth`, `syrino.pusher_url` and `syrino.jira_url`, else from config.properties beside this class.
 */
object Config
{
    private const val PREFERENCES = "config"
    private const val UUID_KEY = "uuid"

    private val defaults: Properties by lazy {
        Properties().apply {
            Config::class.java.getResourceAsStream("config.properties")?.use { load(it) }
        }
    }

    private fun setting(name: String): String =
        System.getProperty("syrino.$name") ?: defaults.getProperty(name)
        ?: throw IllegalStateException("Setting syrino.$name is not set")

    /** Base URL of the REST server, ending in '/' as Retrofit needs. */
    @JvmStatic
    fun getServerUrl(): String = setting("server_url").let { if (it.endsWith("/")) it else "$it/" }

    /** Base URL of Jira, the issue tracker that the bug reporter files to (JiraFiler), ending in '/'. */
    @JvmStatic
    fun getJiraUrl(): String = setting("jira_url").let { if (it.endsWith("/")) it else "$it/" }

    /** Where Pusher connects, ws://host:port (wss:// for TLS), in place of Pusher's own cluster host. */
    @JvmStatic
    fun getPusherUrl(): String = setting("pusher_url")

    /** The client key (id:secret) that the app sends base64-encoded as Basic authorization. */
    @JvmStatic
    fun getBasicAuth(): String = setting("basic_auth")

    @JvmStatic
    val isDebug: Boolean
        get() = BuildConfig.DEBUG || BuildConfig.IS_DEBUG

    @JvmName("isDebugCall")
    fun isDebug(): Boolean = isDebug

    /** This install's id, made once and kept in the app's preferences. */
    @JvmStatic
    val uuid: String
        @Synchronized get()
        {
            val preferences = MBApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            return preferences.getString(UUID_KEY, null) ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(UUID_KEY, it).apply()
            }
        }

    @JvmName("getUuidCall")
    fun getUuid(): String = uuid

    @JvmStatic
    val screenWidthDeprecated: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmName("getScreenWidthDeprecatedCall")
    fun getScreenWidthDeprecated(): Int = screenWidthDeprecated

    @JvmStatic
    val screenHeightDeprecated: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    @JvmName("getScreenHeightDeprecatedCall")
    fun getScreenHeightDeprecated(): Int = screenHeightDeprecated

    @JvmStatic
    fun getScreenHorizontalCenter(context: Context): Int = context.resources.displayMetrics.widthPixels / 2

    @JvmStatic
    fun appMainColor(context: Context): Int = MNColor.app_main_color.get(context)
}
