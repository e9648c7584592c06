/*
 * Shows a FileAttachmentModel as a file row. onInitializeLayout makes a tap open the file's URL.
 * onPopulateView pushes the name, icon color, subtitle and remove listener into the file view.
 */
package com.syrino.android.features.media.attachments.file

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FileAttachmentComponent(model: FileAttachmentModel) :
	BaseComponent<FileAttachmentComponent, FileAttachmentModel>(model) {

	private val binding by AutoComponentViewBinding(this) { ComponentFileAttachmentBinding.bind(it) }

	override fun onInitializeLayout(view: View) {
		binding.root.setOnClickListener {
			// The model's attachment is read at tap time, so the URL opened is the one current
			// when tapped.
			model.fileAttachment.openUrl()
		}
	}

	override fun onRenderLayout() {}

	override fun onPopulateView() {
		val fileAttachment = model.fileAttachment
		binding.fileView.setFileName(fileAttachment.fileName)
		binding.fileView.setIconColor(fileAttachment.iconColor)
		binding.fileView.setSubtitle(fileAttachment.subtitle)
		binding.fileView.setRemoveButtonClickListener(model.onRemoveAttachment)

		// The remove button is shown only when the model allows editing.
		binding.fileView.toggleRemoveButton(model.allowEdit)
	}

	override fun getLayoutResource() = R.layout.component_file_attachment
}
