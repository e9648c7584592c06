/*
 * Renders an image attachment as a cropped thumbnail whose height follows a clamped aspect ratio.
 * It also has optional remove and switch-to-background badges. onInitializeLayout wires the badge
 * clicks and styles. onRenderLayout sets width and margins by whether the model holds a single
 * image, and sets the thumbnail's constraint ratio. onPopulateView loads the thumbnail sized to
 * its laid-out width. The constraint ratio and the image request both come from aspectRatio, so
 * the view's shape and the fetched crop agree.
 */
package com.syrino.android.features.media.attachments.image

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ImageAttachmentComponent(model: ImageAttachmentModel) :
    BaseComponent<ImageAttachmentComponent, ImageAttachmentModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentImageAttachmentBinding.bind(it) }

    override fun onComponentViewDetached() {
        // On detach the attachment's callback is swapped for an empty action, so the attachment
        // stops holding the handler set while attached.
        model.imageAttachment.onSwitchToBackgroundClicked = RxUtil.emptyAction
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        binding.tipSwitchToBackgroundBadge.setOnClickListener {
            // The callback is looked up at click time, not captured when the listener is set.
            model.imageAttachment.onSwitchToBackgroundClicked.run()
        }

        binding.tipRemoveCroppedImageButton.setOnClickListener {
            // A null onRemoveAttachment makes the tap do nothing.
            model.onRemoveAttachment?.run()
        }

        binding.tipSwitchToBackgroundBadge.setBadgeModel(BadgeModel.createSwitchToBgImageBadge())
        binding.tipRemoveCroppedImageButton.setBadgeModel(
            BadgeModel.createSimpleIconBadge(
                R.drawable.close_24,
                MNColor.white.ifDarkLight(MNColor.semantic_placeholder),
                MNColor.black_alpha30.ifDarkLight(MNColor.semantic_placeholder),
                if (model.size == 1) 2 else 3
            )
        )
    }

    override fun onRenderLayout() {
        // A single image gets a fixed 120dp-wide thumbnail with 8dp button margins. Otherwise the
        // thumbnail fills the parent width and the margins are 16dp.
        if (model.size == 1) {
            binding.tipRemoveCroppedImageButton.setMarginsRes(top = R.dimen.pixel_8dp, right = R.dimen.pixel_8dp)
            binding.thumbnailView.setLayoutParamsWidth(resolveDimen(R.dimen.pixel_120dp))
        } else {
            binding.tipRemoveCroppedImageButton.setMarginsRes(top = R.dimen.pixel_16dp, right = R.dimen.pixel_16dp)
            binding.thumbnailView.setLayoutParamsWidth(ConstraintLayout.LayoutParams.MATCH_PARENT)
        }

        binding.root.updateConstraints {
            // The ratio is passed as a float string: the default 4f/3f becomes "1.3333334", so the
            // height is the width divided by it.
            setDimensionRatio(binding.thumbnailView.id, aspectRatio.toString())
        }
    }

    override fun onPopulateView() {
        binding.thumbnailView.let { imageView ->
            if (!imageView.isLaidOut || imageView.isLayoutRequested) {
                imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first, so the thumbnail loads once per
                        // populate rather than on every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        imageView.loadThumbnail(ImgUtil.generateImagePath(model.imageUrl, imageView.width, getWidthBasedOnAttachmentAspectRatio(imageView.width), ImageScale.CROP), model.preloadPlaceholderDrawableRes)
                    }
                })
            } else {
                // The request uses the view's current width and the height derived from
                // aspectRatio, cropped to that size.
                imageView.loadThumbnail(ImgUtil.generateImagePath(model.imageUrl, imageView.width, getWidthBasedOnAttachmentAspectRatio(imageView.width), ImageScale.CROP), model.preloadPlaceholderDrawableRes)
            }
        }

        binding.tipRemoveCroppedImageButton.visible(model.allowEdit)
        binding.tipSwitchToBackgroundBadge.visible(model.showMakeBackgroundSelection)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_image_attachment
    }

    /**
     * Aspect ratio of the image: the attachment's own ratio if overridden, else the draft's,
     * both clamped to the configured cropping range; otherwise the default ratio.
     */
    val aspectRatio: Float
        get() {
            // With neither override set, the 4:3 default is returned without clamping. An
            // attachment override takes precedence over a draft override.
            var imageAttachmentRatio = DEFAULT_DIMENSION_RATIO
            if (model.hasAttachmentAspectRatioOverride) {
                imageAttachmentRatio = MathUtil.clamp(
                    model.imageAttachment.aspectRatio,
                    AppConfig.minimumImageCroppingAspectRatio,
                    AppConfig.maximumImageCroppingAspectRatio
                )
            } else if (model.hasDraftAspectRatioOverride) {
                imageAttachmentRatio = MathUtil.clamp(
                    model.draftAspectRatioOverride,
                    AppConfig.minimumImageCroppingAspectRatio,
                    AppConfig.maximumImageCroppingAspectRatio,
                )
            }
            return imageAttachmentRatio
        }

    /**
     * Calculates the image height for the given width from the attachment's aspect ratio.
     */
    private fun getWidthBasedOnAttachmentAspectRatio(originalWidth: Int): Int {
        // The width is divided by the ratio and then truncated: width 300 at ratio 1.5 gives 200.
        return (originalWidth / aspectRatio).toInt()
    }

    companion object {
        /**
         * The width-to-height ratio used when neither the attachment nor the draft overrides it.
         */
        const val DEFAULT_DIMENSION_RATIO = 4f / 3f
    }
}
