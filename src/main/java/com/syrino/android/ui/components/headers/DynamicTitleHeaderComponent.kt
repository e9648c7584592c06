/*
 * Binds a DynamicTitleHeaderModel to a collapsing header layout. onInitializeLayout wires the
 * buttons, background image and bottom badge to replaceable listener fields. onPopulateView copies
 * the model's icons, badges, images and texts into the views, and onRenderLayout applies the
 * background and corner styles set through the chained setters. Scroll collapse is handled by a
 * HeaderScrollOffsetListener, which is attached only after the app bar has been posted to.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import app.titleheader.HeaderScrollOffsetListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class DynamicTitleHeaderComponent(model: DynamicTitleHeaderModel) : BaseComponent<DynamicTitleHeaderComponent, DynamicTitleHeaderModel>(model) {

    enum class BackgroundStyle { TRANSPARENT, WHITE }

    /**
     * Only 0 and 1 pick a bar background in renderBarLayout, and any other value leaves the bar's
     * background as it was. The JVM setter name is changed so it doesn't clash with
     * setCornerStyle, which returns the component for chaining.
     */
    @set:JvmName("assignCornerStyle")
    var cornerStyle = 0
    private var backgroundStyle = BackgroundStyle.TRANSPARENT

    /**
     * Both buttons default to a back press on the model's fragment's activity. If the weakly held
     * fragment is gone or has no activity, a tap does nothing.
     */
    var leftButtonClickListener: MNConsumer<DynamicTitleHeaderComponent> = MNConsumer { model.fragment?.activity?.onBackPressed() }
    var rightButtonClickListener: MNConsumer<DynamicTitleHeaderComponent> = MNConsumer { model.fragment?.activity?.onBackPressed() }
    /**
     * Null by default, so taps on the bottom badge or background image are ignored until a
     * listener is set. Renamed setters avoid clashing with the chaining setters below.
     */
    @set:JvmName("assignTagClickListener")
    var tagClickListener : MNConsumer<DynamicTitleHeaderComponent>? = null
    @set:JvmName("assignImageClickListener")
    var imageClickListener : MNConsumer<DynamicTitleHeaderComponent>? = null
    val binding: ComponentDynamicTitleHeaderBinding by AutoComponentViewBinding(this) { ComponentDynamicTitleHeaderBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_dynamic_title_header

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()

        with (binding) {
            // Each lambda reads its listener field at tap time, so a setter called after
            // initialization still changes what a tap does.
            leftButton.setOnClickListener { leftButtonClickListener.accept(this@DynamicTitleHeaderComponent) }
            rightButton.setOnClickListener { rightButtonClickListener.accept(this@DynamicTitleHeaderComponent) }
            backgroundImage.setOnClickListener { imageClickListener?.accept(this@DynamicTitleHeaderComponent) }
            bottomBadge.setOnClickListener { tagClickListener?.accept(this@DynamicTitleHeaderComponent) }

            // Posting defers the relayout until the view is attached and measured; the collapse listener reads
            // the expanded texts' measured heights, so it is added then.
            appBarLayout.post {
                appBarLayout.addOnOffsetChangedListener(HeaderScrollOffsetListener(this@DynamicTitleHeaderComponent))
                appBarLayout.requestLayout()
            }
            avatar.alpha = 0.99f // Deliberately just under full opacity
        }
    }

    override fun onPopulateView() {
        populateLeftIconView()
        // The top badge is hidden whenever a right icon is set, even if the model has a top badge.
        binding.bottomBadge.toggleVisibilityWithAction(model.hasBottomBadge(), { binding.bottomBadge.setBadgeModel(model.bottomBadge) })
        binding.topBadge.toggleVisibilityWithAction(model.hasTopBadge() && !model.hasRightIcon(), { binding.topBadge.setBadgeModel(model.topBadge) })
        populateRightActionView()
        // Without an image URL the background image is left as it was, with nothing cleared.
        if (model.hasImageUrl()) binding.backgroundImage.load(model.imageUrl)
        binding.playButton.visible(model.hasPlayIcon())
        binding.avatar.toggleVisibilityWithAction(model.hasAvatarUrl(), { binding.avatar.load(model.avatarUrl) })
        binding.divider.setBackgroundColor(themeContext.headerColor)
        // The same header color drives the divider and the collapsing toolbar's scrim, so the
        // collapsed bar matches the divider.
        binding.collapsingToolbarLayout.setContentScrimColor(themeContext.headerColor.get(this))
        // The title fills both the collapsed title and the expanded title, and both hide together
        // when the title is blank.
        binding.title.toggleVisibilityWithAction(model.hasTitle(), { binding.title.text = model.title.get(viewContext) })
        binding.expandedTitle.toggleVisibilityWithAction(model.hasTitle(), { binding.expandedTitle.text = model.title.get(viewContext) })
        binding.expandedContext.toggleVisibilityWithAction(model.hasContext(), { binding.expandedContext.text = model.context.get(viewContext) })
    }

    override fun onRenderLayout() {
        renderBarLayout()
        renderAppBarLayout()
    }

    /**
     * The style is only read by renderAppBarLayout, so the change reaches the view the next time
     * onRenderLayout runs.
     */
    fun setBackgroundStyle(style: BackgroundStyle): DynamicTitleHeaderComponent {
        backgroundStyle = style
        return this
    }

    /**
     * Like setBackgroundStyle, this only takes effect in renderBarLayout.
     */
    fun setCornerStyle(style: Int): DynamicTitleHeaderComponent {
        cornerStyle = style
        return this
    }

    fun setImageClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>): DynamicTitleHeaderComponent {
        imageClickListener = listener
        return this
    }

    fun setLeftButtonOnClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>): DynamicTitleHeaderComponent {
        leftButtonClickListener = listener
        return this
    }

    fun setRightButtonOnClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>): DynamicTitleHeaderComponent {
        rightButtonClickListener = listener
        return this
    }

    fun setTagClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>): DynamicTitleHeaderComponent {
        tagClickListener = listener
        return this
    }

    /**
     * With no icon the button is made invisible and is not removed. When shown, it is tinted with
     * the theme's text-on-header color.
     */
    private fun populateLeftIconView() = with(binding.leftButton) {
        if (model.hasLeftIcon()) {
            visible()
            setImageResource(model.leftIconResId)
            paintColor(themeContext.textOnHeaderColor)
        }
        else {
            invisible()
        }
    }

    private fun populateRightActionView() = with(binding.rightButton) {
        if (model.hasRightIcon()) {
            visible()
            setImageResource(model.rightIconResId)
            paintColor(themeContext.textOnHeaderColor)
        }
        else {
            invisible()
        }
    }

    /**
     * TRANSPARENT clears the app bar's background entirely, so whatever lies behind it shows
     * through.
     */
    private fun renderAppBarLayout() = with(binding.appBarLayout) {
        when (backgroundStyle) {
            BackgroundStyle.WHITE -> setBackgroundColor(resolveColor(R.color.white))
            BackgroundStyle.TRANSPARENT -> background = null
        }
    }

    /**
     * 0 selects the plain gradient overlay and 1 the rounded-top variant.
     */
    private fun renderBarLayout() = with(binding.barLayout) {
        when (cornerStyle) {
            0 -> setBackgroundResource(R.drawable.gradient_title_bar_overlay)
            1 -> setBackgroundResource(R.drawable.gradient_title_bar_overlay_rounded_top)
        }
    }

    companion object

}
