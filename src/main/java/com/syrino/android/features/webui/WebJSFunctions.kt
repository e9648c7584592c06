/*
 * Builds calls into the page's M.MobileApps script object and hands them to the WebInterface to
 * run. Each public method picks a script template, optionally fills its single %s placeholder
 * through evaluateJs, and may pass a consumer that receives the script's string result. Text that
 * goes inside quotes is escaped with escapeForJsString first, while JSON and booleans are inserted
 * bare. headerButtonPending is the only state, and it blocks repeat header-button calls until the
 * page answers.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.presenters.utils.JsonConverter
import org.apache.commons.lang3.StringUtils

/**
 * Wrapper class for js functions exposed by web.
 */
class WebJSFunctions(callback : WebInterface)
{
	private val webInterface : WebInterface = callback
	var headerButtonPending = false

	private fun evaluateJs(script : String,
						   arg : String? = null,
						   consumer : MNConsumer<String>? = null)
	{
		// A null or empty arg leaves the template as written, as for alertComplete, so only
		// non-empty arguments are substituted.
		val script = if (StringUtils.isNotEmpty(arg))
		{
			String.format(script, arg)
		}
		else
		{
			script
		}

		webInterface.executeJavaScript(script, consumer)
	}

	/**
	 * Escapes a value so it can be placed inside a single-quoted js string.
	 */
	private fun escapeForJsString(value : String) : String
	{
		// Backslashes are doubled first; doing it later would double the backslash added before
		// each quote, e.g. it's becomes it\'s, not it\\'s.
		return value
			.replace("\\", "\\\\")
			.replace("'", "\\'")
			.replace("\n", "\\n")
			.replace("\r", "\\r")
	}

	fun alertComplete()
	{
		evaluateJs("M.MobileApps.alertComplete()")
	}

	fun canClose()
	{
		val script = "!M ? true : M.MobileApps.canClose()"
		evaluateJs(script)
	}

	fun confirmComplete(selection : Boolean)
	{
		val script = "M.MobileApps.confirmComplete(%s)"
		evaluateJs(script, selection.toString())
	}

	fun getContactsError(error : String)
	{
		val script = "M.MobileApps.getContactsError('%s')"
		evaluateJs(script, escapeForJsString(error))
	}

	fun getContactsSuccess(contacts : List<ContactBody>)
	{
		val script = "M.MobileApps.getContactsSuccess(%s)"

		evaluateJs(script, JsonConverter.serializePhoneContacts(contacts))
	}

	fun handleBackButton(onResult : MNConsumer<Boolean>?)
	{
		val script = "M.MobileApps.handleBackButton()"
		// Only a result of "true", ignoring case, gives true; anything else, such as "null", gives
		// false, and a null onResult drops it.
		evaluateJs(script, null, MNConsumer<String> { result -> onResult?.accept(result.toBoolean()) })
	}

	fun handleHeaderButton()
	{
		if (headerButtonPending)
			return

		// Set before the script runs and cleared only in its result consumer, so a second call
		// while the first is still pending returns early.
		headerButtonPending = true
		val script = "!!M && M.MobileApps.handleHeaderButton()"
		evaluateJs(script, null, MNConsumer<String> { headerButtonPending = false })
	}

	fun multiMenuCancel()
	{
		evaluateJs("M.MobileApps.multiMenuSelect()")
	}

	fun multiMenuSelect(itemId : String)
	{
		evaluateJs("M.MobileApps.multiMenuSelect('%s')", escapeForJsString(itemId))
	}

	fun resetContactsStatus()
	{
		evaluateJs("M.MobileApps.resetContactsInviteStatus()")
	}
}
