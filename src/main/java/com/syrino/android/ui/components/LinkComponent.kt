/*
 * Renders a LinkModel into the component_link layout through view binding. onInitializeLayout
 * attaches icon click handlers, and these skip the model's callbacks while the model is busy.
 * onPopulateView fills the left icon or avatar, the title, the subtitle and the right icon, then
 * rebuilds the vertical constraints. onRenderLayout applies the minimum height, preloads the
 * avatar and sets theme colours. onShowSpinner puts the spinner on one side and hides that side's
 * icon. The component's own style and horizontal alignment are only stored by their setters; they
 * are read during populate and render, so a change shows on the next pass.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.checklist.BackgroundImageAction
import com.syrino.android.R
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintDrawable
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent

/**
 * Displays an optional left icon or avatar, a title and subtitle, and an
 * optional right icon.
 */
class LinkComponent( model: LinkModel )
    : BaseComponent< LinkComponent, LinkModel >( model )
    , HorizontalAlignableComponent< LinkComponent >
{
        /**
         * Read only in onRenderLayout, where DARK sets the title colour.
         */
        private var style                    : Int    = Style.LIGHT
        /**
         * Mapped to gravity for both title and subtitle in onPopulateView.
         */
        private var horizontalAlignment      : Int    = HorizontalAlignmentStyle.LEFT

        private val binding: ComponentLinkBinding by AutoComponentViewBinding(this ) { ComponentLinkBinding.bind( it ) }

        override fun getLayoutResource(): Int = R.layout.component_link
        /**
         * Same rule as in onPopulateView: the right icon shows only when the component is enabled
         * and the model has one.
         */
        override fun onEnableChanged (enabled: Boolean)
        {
                binding.rightIcon.visible( enabled && model.hasRightIcon() )
        }

        /** Taps on the icons do nothing while the model is busy. */
        private fun runIfNotBusy( action: () -> Unit )
        {
                if ( !model.isBusy ) action()
        }

        override fun onInitializeLayout( view: View )
        {
                // The callbacks are read from the model on each tap, not captured here, so
                // replacing them on the model later still takes effect.
                binding.leftImage .setOnClickListener { runIfNotBusy( model.onLeftIconClick  ) }
                binding.rightIcon .setOnClickListener { runIfNotBusy( model.onRightIconClick ) }
        }

        override fun onPopulateView( )
        {
                // The avatar branch never tints, so this stops a tint from an earlier populate
                // with a left icon from staying on a later avatar.
                binding.leftImage.clearColorFilter()
                when
                {
                        // A left icon wins over an avatar. It is always 24dp and never cropped to
                        // a circle.
                        model.hasLeftIcon  () ->
                                binding.leftImage.run {
                                        visible( true )
                                        updateDimensionsRes( R.dimen.pixel_24dp , R.dimen.pixel_24dp )
                                        setDisableCircularTransformation(true)
                                        setImageResource( model.getLeftIconResId() )
                                        if ( model.paintLeftIcon )
                                                paintDrawable( model.leftIconColor )
                                }
                        // Used only when there is no left icon; the image is loaded from the
                        // model's URL.
                        model.hasLeftAvatar() ->
                                binding.leftImage.run {
                                        visible( true )
                                        if (model.avatarSize == LinkModel.AvatarSize.SIZE_24 ) {
                                                updateDimensionsRes(
                                                        R.dimen.pixel_32dp,
                                                        R.dimen.pixel_32dp
                                                )
                                        } else {
                                                updateDimensionsRes(
                                                        R.dimen.pixel_24dp,
                                                        R.dimen.pixel_24dp
                                                )
                                        }
                                        // Whether the avatar is cropped to a circle follows the
                                        // model's flag.
                                        setDisableCircularTransformation(model.disableAvatarCircleTransformation)
                                        load( model.getLeftAvatarUrl() )
                                }
                        else                  -> binding.leftImage.visible( false )
                }

                // With no title, titleText is not touched and keeps whatever text and state it had
                // before.
                if ( model.hasTitle() )
                        binding.titleText.run {
                                setText( model.getTitle() )
                                maxLines = model.getTitleMaxLines()
                                gravity = HorizontalAlignmentStyle.mapStyleToGravity( horizontalAlignment )
                        }

                // Gravity is applied only while the subtitle is visible.
                binding.subtitleText.run {
                        if( model.hasSubtitle() )
                        {
                                visible( true )
                                gravity = HorizontalAlignmentStyle.mapStyleToGravity( horizontalAlignment )
                                setText( model.getSubtitle() )
                                maxLines = model.getSubtitleMaxLines()
                        }
                        else
                        {
                                visible( false )
                        }
                }

                binding.root.updateConstraints {
                        // Reset on every populate, because the multi-line branch below may give
                        // the subtitle a percent height.
                        constrainHeight( binding.subtitleText.id, ConstraintSet.WRAP_CONTENT )
                        // A multi-line subtitle pins the title to the parent's top and bottom and
                        // lets the subtitle take the full height; a subtitle aligned below the title
                        // is stacked under it (BackgroundImageAction 3); otherwise title and subtitle
                        // are centred as a pair.
                        if ( model.getSubtitleMaxLines() > 1 ) {
                                clear( binding.titleText.id, ConstraintSet.BOTTOM )
                                constrainPercentHeight( binding.subtitleText.id, 1f )
                                connect(
                                        binding.titleText.id,
                                        ConstraintSet.BOTTOM,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.BOTTOM
                                )
                                connect(
                                        binding.titleText.id,
                                        ConstraintSet.TOP,
                                        ConstraintSet.PARENT_ID,
                                        ConstraintSet.TOP
                                )
                        } else if ( model.hasSubtitle() && model.subtitleAlignment == LinkModel.SubtitleAlignment.BOTTOM ) {
                                BackgroundImageAction( this@LinkComponent, 3 ).invoke( this )
                        } else {
                                // The title is joined to the root, then title and subtitle are
                                // centred vertically together.
                                connect(
                                        binding.titleText.id,
                                        ConstraintSet.BOTTOM,
                                        binding.root.id,
                                        ConstraintSet.TOP
                                )
                                centerVertically(binding.titleText.id, binding.subtitleText.id)
                        }
                }
                binding.rightIcon.run{
                        visible(model.hasRightIcon() && model.isEnabled)

                        // The image and tint are set even when the icon is hidden because the
                        // component is disabled, so onEnableChanged can reveal it later without
                        // another populate.
                        if ( model.hasRightIcon() )
                        {
                                setImageResource( model.getRightIconResId() )
                                if ( model.paintRightIcon )
                                        paintDrawable( model.rightIconColor )
                        }
                }
        }
        override fun onRenderLayout()
        {
                // Without a minimum height the root may shrink to its content.
                binding.root.setMinHeight( if ( model.hasMinHeight ) resolveDimen( R.dimen.component_link_min_height ) else 0 )

                // Only preloads here; onPopulateView does the actual load into the view.
                if ( model.hasLeftAvatar() )
                        RemoteAsset.preloadImage(  model.getLeftAvatarUrl() )

                val darkText = style== Style.DARK
                // DARK style always uses grey_4; otherwise the colour depends on the theme through
                // ifDarkLight.
                binding.titleText.setTextColorRes(if ( darkText ) R.color.grey_4 else ifDarkLight( R.color.grey_1, R.color.semantic_placeholder ) )
                // The right icon's tint here depends only on the theme, not on style.
                binding.rightIcon.paint(ifDarkLight( R.color.grey_5, R.color.semantic_placeholder ))
        }
        override fun setHorizontalAlignment(alignment: Int) : LinkComponent =
                apply { horizontalAlignment = alignment}

        override fun onShowSpinner(busy: Boolean)
        {
                // The base handling runs before the spinner is placed.
                super.onShowSpinner(busy)
                val spinnerAlignment = model.spinnerAlignment
                // 0 puts the spinner on the left; any other value puts it on the right.
                val isSpinnerLeft = spinnerAlignment == 0

                if ( busy )
                {
                        // Constraints are set only when busy starts; when busy ends the spinner
                        // keeps its connection but is hidden below.
                        binding.root.updateConstraints {
                                if ( isSpinnerLeft )
                                        connect( binding.spinner.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START )
                                else
                                        connect( binding.spinner.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END )
                        }
                }

                binding.spinner.visible( busy )

                // The spinner takes the place of the icon on its side, so that icon is hidden
                // while busy and shown again afterwards only if the model still has it. On the
                // left either a left icon or an avatar counts.
                if ( isSpinnerLeft )
                        binding.leftImage.hidden( busy || !( model.hasLeftIcon() || model.hasLeftAvatar() ) )
                else
                        binding.rightIcon.hidden( busy || !model.hasRightIcon() || !model.isEnabled )
        }

        /**
         * Only stores the value; it takes effect in the next onRenderLayout.
         */
        fun setStyle(style: Int): LinkComponent {
                this.style = style
                return this
        }

        /**
         * Values accepted by setStyle.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Style {
                companion object {
                        const val LIGHT = 0
                        const val DARK = 1
                }
        }
}
