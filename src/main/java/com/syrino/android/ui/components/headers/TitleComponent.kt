package com.syrino.android.ui.components.headers

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import app.titleheader.HeaderIndicatorUpdater
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.collectLatestOnLifecycle
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.components.subcomponent.title.SpacerGutterItem
import com.syrino.android.ui.components.subcomponent.title.SpacerGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import com.syrino.android.ui.views.SelfBalancingTitleLayout

/**
 * The title bar of a screen: draws a TitleModel's left, center and right gutter items in a
 * SelfBalancingTitleLayout, on the background its color style asks for, with the items' colors
 * aligned to that style.
 */
class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {

    private var titleFadedOut = false

    override fun getLayoutResource(): Int = R.layout.component_title

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        val layout = rootView as SelfBalancingTitleLayout
        layout.setBackgroundColor(backgroundColor())
        layout.showBottomLine = model.getHasBottomDivider()
        if (model.getCustomBottomDividerColor().isNotEmpty()) {
            layout.setBottomLineColor(model.getCustomBottomDividerColor().get(layout.context))
        }
        layout.invalidate()
    }

    override fun onPopulateView() {
        val layout = rootView as SelfBalancingTitleLayout
        fill(layout.leftGroup, model.getLeftItems())
        fill(layout.middleGroup, model.getCenterItems())
        fill(layout.rightGroup, model.getRightItems())
        layout.middleGroup.alpha = if (titleFadedOut) 0f else 1f
    }

    /**
     * Puts the title bar on the fragment: into the given view when there is one, at the top of
     * the popup when the fragment shows in one, else at the top of the fragment's header.
     */
    @JvmOverloads
    fun attachToFragment(fragment: MBFragment, root: View? = null): TitleComponent {
        when {
            root != null -> {
                attachRootView(root)
                renderAndPopulate()
            }
            fragment.isPopupNavigation() -> FullScreenContainerDialog.attachTitleComponent(this, fragment)
            fragment is BaseComponentFragment -> fragment.addComponent(HEADER_GROUP, this, 0)
        }
        return this
    }

    /** Keeps the drawer icon's activity dot in step with the indicators while the owner lives. */
    fun setupIndicatorListener(owner: LifecycleOwner) {
        owner.collectLatestOnLifecycle(IndicatorsRepository.indicatorsFlow) { HeaderIndicatorUpdater(this).update(it) }
    }

    /** Shows or hides the activity dot of the primary left icon. */
    fun showIndicator(show: Boolean) {
        model.getPrimaryLeftAsIcon()?.setIndicatorShown(show)
    }

    fun isTitleFadedOut(): Boolean = titleFadedOut

    fun fadeOutTitle() = fadeTitle(true)

    fun fadeInTitle() = fadeTitle(false)

    /**
     * While the header under a transparent title bar is expanded the status bar lets it show
     * through; once collapsed, the status bar takes the title bar's color.
     */
    fun updateStatusBarIfRequired(headerExpanded: Boolean) {
        if (!hasRootView()) return
        MBApplication.getMainActivity().setStatusBarColor(
            if (headerExpanded) Color.TRANSPARENT else backgroundColor()
        )
    }

    private fun fadeTitle(out: Boolean) {
        if (titleFadedOut == out) return
        titleFadedOut = out
        if (hasRootView()) {
            (rootView as SelfBalancingTitleLayout).middleGroup.animate().alpha(if (out) 0f else 1f).start()
        }
    }

    private fun backgroundColor(): Int {
        val theme = themeContext
        val color = when (model.getColorStyle()) {
            TitleColorStyle.DEFAULT -> MNColor.backgroundColor
            TitleColorStyle.DEFAULT_LIGHT -> MNColor.white
            TitleColorStyle.DEFAULT_DARK -> MNColor.grey_1
            TitleColorStyle.DEFAULT_DEBUG -> MNColor.black
            TitleColorStyle.DEFAULT_TRANSPARENT -> MNColor.black_alpha0
            TitleColorStyle.THEME -> theme.headerColor
            TitleColorStyle.THEME_BUTTON -> theme.buttonColor
            TitleColorStyle.CUSTOM_LIGHT, TitleColorStyle.CUSTOM_DARK -> model.getCustomBackgroundColor()
        }
        return color.get(viewContext)
    }

    private fun fill(group: LinearLayout, items: List<BaseGutterModel<*>>) {
        group.removeAllViews()
        for (item in items) {
            item.alignColors(model.getColorStyle(), themeContext)
            val component = createItem(item) ?: continue
            val view = component.createView(android.view.LayoutInflater.from(group.context), group)
            (view.parent as ViewGroup?)?.removeView(view)
            group.addView(view)
            component.renderAndPopulate()
        }
    }

    private fun createItem(item: BaseGutterModel<*>): BaseComponent<*, *>? = when (item) {
        is IconGutterModel -> IconGutterItem(item)
        is TextGutterModel -> TextGutterItem(item)
        is ButtonGutterModel -> ButtonGutterItem(item)
        is AvatarGutterModel -> AvatarGutterItem(item)
        is BadgeGutterModel -> BadgeGutterItem(item)
        is PersonGutterModel -> PersonGutterItem(item)
        is RichGutterModel -> RichGutterItem(item)
        is SpacerGutterModel -> SpacerGutterItem(item)
        is ToggleGutterModel -> ToggleGutterItem(item)
        else -> null
    }

    companion object {
        /** FullComponentFragment's pinned header group. */
        private const val HEADER_GROUP = 0
    }
}
