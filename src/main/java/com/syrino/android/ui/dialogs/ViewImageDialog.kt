/*
 * Shows one image in a translucent dialog. The URL comes from the "image_url" argument, which
 * createUsingUrl stores. onCreateView strips the URL's queries, builds a max-size FIT image path
 * and loads it into the full image view. The back button dismisses the dialog and the more button
 * shares the image path.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import timber.log.Timber
import java.io.Serializable

class ViewImageDialog : MBDialog()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before onCreateView inflates the layout.
        setStyle(STYLE_NORMAL, R.style.TranslucentDialog_Image)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        var root = inflater.inflate(R.layout.view_image_dialog, container, false)
        val binding = ViewImageDialogBinding.bind(root)

        // A missing argument becomes an empty string here, which leads to the dismiss branch
        // below.
        val url = UrlUtil.stripAllQueries(getArgumentSafe("image_url", ""))
        val imageUrl = ImgUtil.generateImagePath(url, ImgUtil.IMAGE_SIZE_MAX, ImgUtil.IMAGE_SIZE_MAX, ImageScale.FIT)

        binding.backButton.setOnClickListener { dismiss() }
        // The share uses the generated sized path, not the raw argument.
        binding.moreButton.setOnClickListener { MNViewUtil.shareImage(imageUrl) }

        if (imageUrl.isNotEmpty())
            // Passes a callback that resets the view's zoom.
            binding.fullImageView.load(imageUrl, R.color.black_alpha0, { binding.fullImageView.resetZoom() })
        else
        {
            Timber.e("View Image Dialog opened without a valid image URL!")
            dismiss()
        }

        return root
    }

    companion object
    {
        @JvmStatic
        fun createUsingUrl(url: String): ViewImageDialog
        {
            val dialog = ViewImageDialog()
            // Any arguments already on the dialog are kept, and the URL is added to them.
            val arguments = dialog.arguments ?: Bundle()
            val values = linkedMapOf<String, Serializable>("image_url" to url)
            for ((key, value) in values) arguments.putSerializable(key, value)
            dialog.arguments = arguments
            return dialog
        }
    }
}
