/*
 * Holds one file attachment's id, name and URL, plus an icon color and subtitle fixed when each
 * instance is built. The companion builds instances from an asset, from a comment's first file, or
 * empty. asAssetData copies only id, name and URL back, so icon color and subtitle are lost on a
 * round trip.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import timber.log.Timber

class FileAttachment : BaseAttachment()
{
	/**
	 * Stays -1 for attachments made by empty(), including the fallback in create(comment).
	 */
	var assetId = -1L
	var fileName = String.empty()
	var fileUrl = String.empty()

	/**
	 * The current network's theme is read once per instance, at construction, so later theme
	 * changes don't reach it.
	 */
	var iconColor: MNColor = Network.current().theme.buttonColor
	var subtitle: MNString = MNString.fromStringRes(R.string.tap_to_download_uppercase)

	/** Opens the file at its URL. */
	fun openUrl() = UrlUtil.handleUrl(fileUrl)

	companion object
	{
		fun empty(): FileAttachment = FileAttachment()

		fun create(assetData: AssetData): FileAttachment
		{
			return FileAttachment().apply {
				assetId = assetData.id
				fileName = assetData.name
				fileUrl = assetData.assetUrl
			}
		}

		fun create(comment: Comment): FileAttachment
		{
			// Only the first file is used. With no files, an empty attachment is returned and an
			// error is logged instead of thrown.
			return comment.files.firstOrNull()?.let {
				FileAttachment().apply {
					assetId = it.id
					fileName = it.name
					fileUrl = it.assetUrl
				}
			}
			?: empty().also {
				Timber.e("Attempting to create a File Attachment from a comment with no files attached.")
			}
		}

		fun asAssetData(fileAttachment: FileAttachment) = AssetData().apply {
			id = fileAttachment.assetId
			name = fileAttachment.fileName
			assetUrl = fileAttachment.fileUrl
		}
	}
}
