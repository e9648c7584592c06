package com.syrino.android.features.webui

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/**
 * Container for web-related objects.
 */
class WebPayload private constructor() : Serializable
{
	companion object
	{
		// An empty payload has a blank target url, so isEmpty() returns true.
		@JvmStatic
		fun empty() = WebPayload()

		/**
		 * Create the simplest object from a url alone
		 * @param url The target url
		 * @param external Default true. Use false here for urls that should MUAT, otherwise use true.
		 */
		@JvmOverloads
		@JvmStatic
		fun create(url : String, external : Boolean = true) : WebPayload
		{
			val payload = WebPayload()
			payload.targetUrl = url
			// The default of true skips the MUAT check in requiresAuthentication().
			payload.isExternalUrl = external
			return payload
		}
	}

	@get:JvmName("targetUrlValue")
	var targetUrl : String = ""
		set(value)
		{
			field = value
		}

	fun getTargetUrl() = targetUrl

	fun isEmpty() = targetUrl.isBlank()

	private var isExternalUrl : Boolean = false
		set(value)
		{
			field = value
		}

	fun isExternalUrl() : Boolean = isExternalUrl

	// Only internal urls can require authentication, and then only when UrlUtil says the url needs
	// MUAT.
	fun requiresAuthentication() : Boolean = isExternalUrl.not() && UrlUtil.requiresMuat(targetUrl)

	/**
	 * Optional. Override the title text.
	 */
	var titleText : MNString = MNString.EMPTY

	// The network current at the time the payload is built is recorded as the default.
	var spaceContext : OwnableSpace = Network.current()

	/**
 	 * Contextual data.
	 */
	var contentContext : PostCard = PostCard.empty()

	/**
	 * Optional: Flag to refresh data on exit
	 */
	var refreshDataOnExit : Boolean = true

	/**
	 * Optional: Flag telling whether the caller expects a result.
	 */
	var callerExpectingResult : Boolean = false

	// Defaults to the theme contrast style.
	var contrastStyle = ContrastStyle.THEME
}
