/*
 * Receives calls from the page's JavaScript through the @JavascriptInterface methods and turns
 * them into actions on the WebInterface or app helpers. Each hook logs its arguments with Timber,
 * then either posts UI work with AppUtil.runOnUiThread or maps a JSON argument onto a typed data
 * class and acts through doIfValid. WebView runs these methods on its own background thread rather
 * than the main thread, which is why UI changes are posted. requestStart and requestFinish drive
 * the same busy indicator that WebChrome sets from page load progress. The two secondary header
 * hooks do nothing while the settings redesign flag is on.
 */
package com.syrino.android.features.webui

import android.webkit.JavascriptInterface
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.json.doIfValid
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.presenters.utils.ExternalServiceHelper
import timber.log.Timber

/**
 * Hooks for Js functions that we expose to the web (i.e webview page)
 */
class WebJSHooks(val ui : WebInterface, val jsFunctions : WebJSFunctions)
{
	companion object
	{
		const val JS_INTERFACE = "MBAndroid"

		private const val LOG_PREFIX = "JS Hook: "
	}

	@JavascriptInterface
	fun canCloseResult(flag: String)
	{
		Timber.d(LOG_PREFIX + "canCloseResult($flag)")

		// Only "true", ignoring case, enables swipe to close; any other flag, such as "1" or "",
		// disables it.
		if (flag.toBoolean())
		{
			AppUtil.runOnUiThread { ui.toggleSwipeToClose(true) }
		}
		else
		{
			AppUtil.runOnUiThread { ui.toggleSwipeToClose(false) }
		}
	}

	@JavascriptInterface
	fun clearHeaderButton()
	{
		Timber.d("${LOG_PREFIX}clearHeaderButton()")

		AppUtil.runOnUiThread { ui.clearHeaderButton() }
	}

	@JavascriptInterface
	fun getContacts(filter: String)
	{
		// The filter is only logged; it is not passed on to the permission request.
		Timber.d(LOG_PREFIX + "getContacts($filter)")

		AppUtil.runOnUiThread { ui.requestContactsPermission() }
	}

	@JavascriptInterface
	fun handleAlert(htmlMessage: String)
	{
		Timber.d(LOG_PREFIX + "handleAlert($htmlMessage)")

		AppUtil.runOnUiThread { ui.showInfoDialog(htmlMessage) }
	}

	@JavascriptInterface
	fun handleConfirm(json: String)
	{
		Timber.d(LOG_PREFIX + "handleConfirm($json)")

		// The JSON is mapped onto JSConfirmDialogData, and showConfirmDialog is reached only
		// through doIfValid's check.
		deserializeInto(json, JSConfirmDialogData::class.java)
			.doIfValid { data -> ui.showConfirmDialog(data) }
	}

	@JavascriptInterface
	fun handleMultiItemMenu(json: String)
	{
		Timber.d(LOG_PREFIX + "handleMultiItemMenu($json)")

		deserializeInto(json, JSMultiItemMenuData::class.java)
			.doIfValid { data -> ui.showMultiItemMenu(data) }
	}

	@JavascriptInterface
	fun lockPopup(flag: String)
	{
		Timber.d(LOG_PREFIX + "lockPopup($flag)")

		// As in canCloseResult, only "true", ignoring case, locks the popup; any other text
		// unlocks it.
		AppUtil.runOnUiThread { ui.lockPopup(flag.toBoolean()) }
	}

	@JavascriptInterface
	fun openInBrowser(url: String)
	{
		Timber.d(LOG_PREFIX + "openInBrowser($url)")

		AppUtil.runOnUiThread { AppUtil.launchBrowser(url) }
	}

	@JavascriptInterface
	fun requestFinish()
	{
		Timber.d(LOG_PREFIX + "requestFinish()")

		// Clears the same busy indicator that WebChrome.onProgressChanged sets while the page
		// loads.
		AppUtil.runOnUiThread { ui.primaryTitle.model.togglePrimaryLeftBusy(false) }
	}

	@JavascriptInterface
	fun requestStart()
	{
		Timber.d(LOG_PREFIX + "requestStart()")

		AppUtil.runOnUiThread { ui.primaryTitle.model.togglePrimaryLeftBusy(true) }
	}

	@JavascriptInterface
	fun returnToApp(json: String)
	{
		Timber.d(LOG_PREFIX + "returnToApp($json)")

		// Unlike the other JSON hooks, this uses a plain null check instead of doIfValid and posts
		// to the UI thread; if deserialization gives null, nothing happens.
		deserializeInto(json, JSReturnToAppData::class.java)
			?.also { data -> AppUtil.runOnUiThread { ui.returnToApp(data) } }
	}

	@JavascriptInterface
	fun setClipboardText(text: String)
	{
		Timber.d(LOG_PREFIX + "setClipboardText($text)")

		AppUtil.runOnUiThread { AppUtil.setClipboardText(text) }
	}

	@JavascriptInterface
	fun showToast(json: String)
	{
		Timber.d(LOG_PREFIX + "showToast($json)")

		deserializeInto(json, JSToastData::class.java)
			.doIfValid { data -> AppUtil.showToast(data) }
	}

	@JavascriptInterface
	fun triggerShareSheet(link: String)
	{
		Timber.d(LOG_PREFIX + "triggerShareSheet($link)")

		// Not posted to the UI thread like the other hooks; it runs on the calling thread with
		// whatever fragment FragmentNavigator reports as current.
		ExternalServiceHelper.share(FragmentNavigator.getCurrentFragment(), link)
	}

	@JavascriptInterface
	fun updateHeaderAttribution(json: String)
	{
		Timber.d(LOG_PREFIX + "updateHeaderAttribution($json)")

		deserializeInto(json, JSHeaderAttributionData::class.java)
			.doIfValid { data -> ui.updateHeaderAttribution(data) }
	}

	@JavascriptInterface
	fun updateHeaderButton(json: String)
	{
		Timber.d(LOG_PREFIX + "updateHeaderButton($json)")

		deserializeInto(json, JSHeaderButtonData::class.java)
			.doIfValid { data -> ui.updateHeaderButton(data) }
	}

	@JavascriptInterface
	fun updateHeaderTheme(json: String)
	{
		// Ignored while the Settings pages redesign is enabled
		if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SETTINGS_PAGES_REDESIGN))
			return

		// The flag check comes before logging, so ignored calls leave no log line.
		Timber.d(LOG_PREFIX + "updateHeaderTheme($json)")

		deserializeInto(json, JSHeaderThemeData::class.java)
			.doIfValid { data -> ui.updateHeaderTheme(data) }
	}

	@JavascriptInterface
	fun updateSecondaryHeaderText(text: String)
	{
		// Ignored while the Settings pages redesign is enabled
		if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SETTINGS_PAGES_REDESIGN))
			return

		Timber.d(LOG_PREFIX + "updateSecondaryHeaderText($text)")

		// The text is passed through as received, with no parsing or check.
		AppUtil.runOnUiThread { ui.setSecondaryHeaderText(text) }
	}
}
