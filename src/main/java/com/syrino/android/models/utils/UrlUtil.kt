package com.syrino.android.models.utils

import android.net.Uri
import android.util.Patterns
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.extensions.addQueryParameter
import com.syrino.android.extensions.appendPathBeforeQuery
import java.net.URLEncoder

/**
 * Links: opening them (deep links in the app, e-mail links in the mail app, the rest in the
 * browser), reading them and filling in their placeholders ("{id}", "{instance_index}", "{muat}").
 * Web links whose path starts with the app link prefix ("/1278/" or "/app/1278/") are deep links
 * too.
 */
object UrlUtil {

    private const val MUAT = "muat"
    private val WEB_SCHEMES = setOf("http", "https")
    private val APP_LINK_PREFIXES = listOf("/1278/", "/app/1278/")

    /**
     * Opens [url]: a deep link through DeepLinkManager (with its spinner and error display as
     * asked), an e-mail link in the mail app and anything else in the browser. [onHandled] is told
     * whether the link was handled.
     */
    @JvmStatic
    @JvmOverloads
    fun handleUrl(
        url: String?,
        showSpinner: Boolean = false,
        showError: Boolean = true,
        onHandled: MNConsumer<in Boolean>? = null
    ) {
        if (url.isNullOrBlank()) return
        val target = applyScheme(url)
        val handled = when {
            isEmailLink(target) -> {
                AppUtil.launchEmailClient(target.removePrefix("mailto:"))
                true
            }
            isDeepLink(target) || isAppLink(target) -> DeepLinkManager.handleLink(target, showSpinner, showError)
            else -> {
                AppUtil.launchBrowser(target)
                true
            }
        }
        onHandled?.accept(handled)
    }

    private fun schemeOf(url: String?): String? = url?.let { Uri.parse(it).scheme?.lowercase() }

    /** A link with the app's own scheme (any scheme but web, e-mail and phone ones). */
    @JvmStatic
    fun isDeepLink(url: String?): Boolean {
        val scheme = schemeOf(url) ?: return false
        return scheme !in WEB_SCHEMES && scheme != "mailto" && scheme != "tel"
    }

    /** A web link into the app (its path has the app link prefix). */
    private fun isAppLink(url: String): Boolean =
        isHttpLink(url) && APP_LINK_PREFIXES.any { Uri.parse(url).path?.startsWith(it) == true }

    /** A web link that is not an app link, such as one on a network's own domain. */
    @JvmStatic
    fun isNetworkDomainLink(url: String?): Boolean = url != null && isHttpLink(url) && !isAppLink(url)

    @JvmStatic
    fun isHttpLink(url: String?): Boolean = schemeOf(url) in WEB_SCHEMES

    @JvmStatic
    fun isEmailLink(url: String?): Boolean = schemeOf(url) == "mailto"

    /** The link with "https://" in front when it has no scheme. */
    @JvmStatic
    fun applyScheme(url: String): String = if (schemeOf(url) == null) "https://$url" else url

    /** The link with "http://" in front when it has no scheme, so a bare host opens as a web page. */
    @JvmStatic
    fun prefixUrlWithHttp(url: String?): String = when {
        url.isNullOrBlank() -> ""
        schemeOf(url) == null -> "http://$url"
        else -> url
    }

    @JvmStatic
    fun replaceHttpWithHttps(url: String?): String? =
        if (url != null && url.startsWith("http://", ignoreCase = true)) "https://" + url.substring(7) else url

    /** Whether the link has the query parameter [key]. */
    @JvmStatic
    @JvmOverloads
    fun hasUrlQuery(url: String?, key: String, ignoreCase: Boolean = false): Boolean =
        url != null && Uri.parse(url).queryParameterNames.any { it.equals(key, ignoreCase) }

    @JvmStatic
    fun stripAllQueries(url: String): String = url.substringBefore('?')

    /** The link with its query values percent-encoded, e.g. spaces as %20. */
    @JvmStatic
    fun ensureUrlEncoded(url: String): String = url.let { raw ->
        val parsed = Uri.parse(raw)
        val builder = parsed.buildUpon().clearQuery()
        parsed.queryParameterNames.forEach { key -> parsed.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) } }
        builder.build().toString()
    }

    /** The link before its query, and the query as a map of first values. */
    @JvmStatic
    fun divideEndpointAndParams(url: String): Pair<String, Map<String, String>> {
        val parsed = Uri.parse(url)
        val params = parsed.queryParameterNames.associateWith { parsed.getQueryParameter(it) ?: "" }
        return stripAllQueries(url) to params
    }

    /** The paths joined with single slashes. */
    @JvmStatic
    fun concatenatePaths(vararg paths: String): String = paths.map { it.trim('/') }.filter { it.isNotEmpty() }.joinToString("/")

    /** Every web address in the text, in order. */
    @JvmStatic
    fun findUrlsInString(text: String?): MutableList<String> {
        val urls = mutableListOf<String>()
        val matcher = Patterns.WEB_URL.matcher(text ?: "")
        while (matcher.find()) urls.add(matcher.group())
        return urls
    }

    @JvmStatic
    fun appendPathBeforeQuery(url: String, path: String): String = url.appendPathBeforeQuery(path)

    /** As appendPathBeforeQuery, but a blank path or a malformed link gives the link unchanged. */
    @JvmStatic
    fun appendPathBeforeQuerySafe(url: String, path: String?): String =
        if (path.isNullOrBlank()) url else runCatching { url.appendPathBeforeQuery(path) }.getOrDefault(url)

    /** The link tagged with the space, for pages that create content in it. */
    @JvmStatic
    fun appendTagIdsToUrl(url: String, spaceId: Long): String = url.addQueryParameter("tag_ids[]", spaceId.toString())

    /** The link for one occurrence of a recurring event; a blank index leaves it unchanged. */
    @JvmStatic
    fun appendInstanceIndexToUrl(url: String, instanceIndex: String): String =
        if (instanceIndex.isBlank() || url.isBlank()) url else url.addQueryParameter("instance_index", instanceIndex)

    private fun fill(url: String, name: String, value: String): String =
        url.replace("{$name}", value).replace("%7B$name%7D", value, ignoreCase = true)

    @JvmStatic
    fun fillPlaceholderId(url: String, id: Long): String = fill(url, "id", id.toString())

    @JvmStatic
    fun fillPlaceholderIdAndInstanceIndex(url: String, id: Long, instanceIndex: String?): String =
        fill(fillPlaceholderId(url, id), "instance_index", instanceIndex.orEmpty())

    /** Whether the link wants the user's access token filled in. */
    @JvmStatic
    fun requiresMuat(url: String?): Boolean = url != null && (url.contains("{$MUAT}") || url.contains("%7B$MUAT%7D", ignoreCase = true))

    /** The link with the access token in its placeholder, or added as the "muat" query value. */
    @JvmStatic
    fun fillPlaceholderMuat(url: String, muat: String): String =
        if (requiresMuat(url)) fill(url, MUAT, URLEncoder.encode(muat, "UTF-8"))
        else Uri.parse(url).buildUpon().appendQueryParameter(MUAT, muat).build().toString()

    /** The link without its "muat" query value. */
    @JvmStatic
    fun removeMuat(url: String): String {
        val parsed = Uri.parse(url)
        if (parsed.getQueryParameter(MUAT) == null) return url
        val builder = parsed.buildUpon().clearQuery()
        parsed.queryParameterNames.filter { it != MUAT }.forEach { key ->
            parsed.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) }
        }
        return builder.build().toString()
    }

    /** The app's page in the Play Store app. */
    @JvmStatic
    fun getPlayStoreURL(packageName: String): String = "market://details?id=$packageName"

    /** The app's page on the Play Store web site, for phones without the store app. */
    @JvmStatic
    fun getPlayStoreURLCompat(packageName: String): String = "https://play.google.com/store/apps/details?id=$packageName"

    /** The video id of a YouTube link (watch?v=, youtu.be/, /embed/, /shorts/), or "" when there is none. */
    @JvmStatic
    fun extractYouTubeVideoId(url: String?): String {
        if (url.isNullOrBlank()) return ""
        val parsed = Uri.parse(applyScheme(url))
        parsed.getQueryParameter("v")?.let { return it }
        val segments = parsed.pathSegments
        return when {
            parsed.host?.endsWith("youtu.be") == true -> segments.firstOrNull() ?: ""
            segments.size >= 2 && segments[0] in setOf("embed", "shorts", "v", "live") -> segments[1]
            else -> ""
        }
    }
}
