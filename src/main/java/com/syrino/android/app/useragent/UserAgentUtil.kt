/*
 * Builds the app's User-Agent text from AppUtil's version, build number and package name, a type
 * label and the Android release. The REST form is built once when the object is first used; the
 * WEBUI form is appended to a WebView's existing agent.
 */
package com.syrino.android.app.useragent

import agent.UserAgentType
import android.os.Build
import android.webkit.WebView
import com.syrino.android.app.managers.AppUtil

object UserAgentUtil
{
    const val KEY_ACCEPT: String = "Accept"
    const val KEY_USER_AGENT: String = "User-Agent"
    const val KEY_AUTHORIZATION: String = "Authorization"

    // Fixed at object initialization, so later changes to the AppUtil values are not seen in this
    // string.
    private val userAgentRest: String = buildUserAgent(UserAgentType.REST)

    private fun buildUserAgent(type: UserAgentType): String =
        AppUtil.run {
            buildString {
                append("Mighty App/", version, " Build ", buildNumber.toString())
                append(" (", packageName, "; ", type.label(), "; Android Version ", Build.VERSION.RELEASE, ")")
            }
        }

    @JvmStatic
    fun setWebUIUserAgent(view: WebView) {
        view.settings
            .let { settings ->
                var currentUserAgent: String = settings.userAgentString
                view.settings.userAgentString = "$currentUserAgent ${buildUserAgent(type = UserAgentType.WEBUI)}"
            }
    }

    val USER_AGENT_REST: String
        get() = userAgentRest
}
