package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.data.constants.MimeType
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil

/**
 * Handles page load progress and file chooser requests for the web UI.
 */
class WebChrome(private val ui: WebInterface) : WebChromeClient()
{
	companion object
	{
		// Progress 100 means the page has finished loading
		private const val PROGRESS_COMPLETE = 100

		// Reports the picked media file, if it has a uri, to the pending web callback; a chosen
		// file without a uri, or no file, is reported as an empty pick.
		@JvmStatic fun onMediaFileChosen(chrome : WebChrome, file : MNOptional<LocalFileInfo>)
		{
			if (file.value != null)
			{
				val info = file.value
				if (info?.uri.isNotNull())
					info?.uri?.let { chrome.ui.invokeFileCallback(arrayOf(it)) }
				else
					chrome.ui.invokeFileCallback()
			}
			else chrome.ui.invokeFileCallback()

			// Always clears the stored callback afterwards, so a later chooser request starts from
			// a fresh callback.
			chrome.ui.setFileCallback()
		}

		// Like the media path, but a chosen file that is not an image is reported as an empty
		// pick.
		@JvmStatic fun onImageFileChosen(chrome : WebChrome, file : MNOptional<LocalFileInfo>)
		{
			if (file.value != null)
			{
				val info = file.value
				if (info?.isImage == true)
					info.uri?.let { chrome.ui.invokeFileCallback(arrayOf(it)) }
				else
					chrome.ui.invokeFileCallback()
			}
			else chrome.ui.invokeFileCallback()

			chrome.ui.setFileCallback()
		}
	}

	override fun onProgressChanged(
		view: WebView?,
		progress: Int,
	)
	{
		// Any value below 100 keeps the title's left busy indicator on.
		if (progress < PROGRESS_COMPLETE)
		{
			ui.primaryTitle.model.togglePrimaryLeftBusy(true)
		}
		else
		{
			ui.primaryTitle.model.togglePrimaryLeftBusy(false)
			// Hooks are attached again on every completed load, so each new page gets them.
			ui.attachJsHooks()
		}
	}

	override fun onShowFileChooser(
		webView: WebView?,
		filePathCallback: ValueCallback<Array<Uri>>?,
		fileChooserParams: FileChooserParams?
	): Boolean
	{
		// A null params object means single selection.
		val multi = fileChooserParams != null && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE

		val acceptTypes = fileChooserParams?.acceptTypes

		// Only the first accept type decides the filter; a blank one means everything
		val filter = acceptTypes?.firstOrNull()?.takeIf { it.isNotBlankOrNull() } ?: "*/*"

		val mediaTypes = acceptTypes?.filter { it.isNotBlankOrNull() }?.toTypedArray() ?: arrayOf(filter)
		val imageOnly = acceptTypes?.any { MimeType.isImageType(it) } ?: (filter == "*/*")
		val videoOnly = acceptTypes?.any { MimeType.isVideoType(it) } ?: (filter == "*/*")

		// The callback is stored before any dialog opens, so the choice handlers can answer it.
		ui.setFileCallback(filePathCallback)

		// A page that accepts both images and videos gets the media chooser, just as a wildcard
		// filter does.
		if (filter == "*/*" || (imageOnly && videoOnly))
			DialogUtil.showMediaChooserDialog(mediaTypes) { file -> onMediaFileChosen(this, file) }
		else if (imageOnly)
			DialogUtil.showImageChooserDialog { file -> onImageFileChosen(this, file) }
		else
			ui.showFileChooser(multi, filter)

		// Returning true tells the WebView this client owns the request and will answer the
		// callback.
		return true
	}
}
