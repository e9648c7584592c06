package com.syrino.android.ui.fragments.tabs

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.databinding.ListFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.gone
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.IndexedMap
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import kotlin.jvm.JvmOverloads
import app.callbacks3.UiAction
import app.tabs.internal.TabEntry
import app.tabs.internal.TabbedPagerAdapter
import timber.log.Timber

/**
 * @deprecated There are various reasons why this experience was deprecated, ranging from design language not being consistent across platforms to ramming in a button in place of the tabs while maintaing the naming of tabs
 * and functionality of a page viewer.  In general we are moving away from multiple states held in individual fragments to be swapped between and instead are aiming toward a more consistent unified filtering paradigm
 * of mutable state in a single fragment controlled by filters and sorting methods
 */
@Deprecated("There are various reasons why this experience was deprecated, ranging from design language not being consistent across platforms to ramming in a button in place of the tabs while maintaing the naming of tabsand functionality of a page viewer.  In general we are moving away from multiple states held in individual fragments to be swapped between and instead are aiming toward a more consistent unified filtering paradigmof mutable state in a single fragment controlled by filters and sorting methods")
abstract class LegacyBaseTabbedParentFragment : MBFragment() {

    /**
     * The drawer view model as [getNavigationDrawerViewModel] gives it, read as a property. It sits
     * here and not in MBFragment: there, Kotlin subclasses reached through Java fragments would no
     * longer see getNavigationDrawerViewModel().
     */
    protected val navigationDrawerViewModel: NavigationDrawerViewModel?
        @JvmName("navigationDrawerViewModel") get() = getNavigationDrawerViewModel()
    internal var binding: ListFragmentBinding by autoCleared()
    private val titleComponent = TitleComponent(TitleModel())
    internal val childTabs: IndexedMap<TabEntry> = IndexedMap()
    /**
     * The FAB starts hidden and dirty so the first attach renders it hidden; subclasses override
     * floatingActionButtonModel to show one.
     */
    private val fabModel = FloatingActionButtonModel().also {
        it.gone()
        it.markDirty()
    }

    internal var tabCallback: TabbedPagerAdapter? = null

    /** Set once onPopulateParent() has run after the tabs were bound. */
    internal var isPopulated: Boolean = false

    open val floatingActionButtonModel: FloatingActionButtonModel
        get() = fabModel

    /**
     * Reads the pager's current page and looks it up by position in childTabs, so tab order must
     * match registration order; null before any tab is registered or when the position has no
     * entry.
     */
    val currentChildFragment: MBFragment?
        get() {
            val index = binding.noSwipeTabPager.currentItem
            return childTabs[index]?.fragment
        }

    private var childUpdatePending: Boolean = false

    open val tabMode: Int
        get() = TabLayout.MODE_FIXED

    /**
     * Scroll checks go to the visible child first and fall back to this fragment only when no
     * child is showing.
     */
    override fun canScrollDown(): Boolean =
        currentChildFragment?.canScrollDown() ?: super.canScrollDown()

    override fun canScrollUp(): Boolean =
        currentChildFragment?.canScrollUp() ?: super.canScrollUp()

    abstract fun onPopulateParent()

    override fun isViewAvailable(): Boolean =
        isVisible

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.list_fragment, container, false)
        binding = ListFragmentBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so onPopulateParent must tolerate repeated
        // calls.
        onPopulateParent()
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // childUpdatePending is never set true in this class, so this branch runs only if it is
        // changed elsewhere.
        if (childUpdatePending) {
            currentChildFragment?.updateViewIfReady()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The FAB is bound before the title and onSetupParent so the setup callback can already
        // work with it.
        FloatingActionButtonComponent(floatingActionButtonModel)
            .attachRootView(binding.floatingActionButton)

        if (showTitle()) {
            titleComponent.model.apply {
                configureFor(this@LegacyBaseTabbedParentFragment)

                setColorStyle(TitleColorStyle.DEFAULT_DARK)
                setCornerStyle(0)

                setPrimaryLeftAsDrawer()
                markDirty()
            }
            titleComponent.attachToFragment(this, binding.titleLayout.root)
        } else {
            binding.titleLayout.root.gone()
        }

        // Once the tabs are registered, UiAction 25 binds them to the pager and populates the parent.
        onSetupParent(UiAction(this, 25))
    }

    abstract fun onSetupParent(onComplete: MNAction)

    /**
     * Switching to a child forces a list refresh, so the list reloads even if it was already
     * loaded.
     */
    open fun onSwitchedToChild(slug: String) {
        refreshChildList(slug, true)
    }

    fun getChildFragment(slug: String): MBFragment? =
        childTabs[slug]?.fragment

    @JvmOverloads
    fun setTitle(text: String, onClicked: MNAction = MNAction { }) {
        // Title setters are no-ops when showTitle() is false, since the title layout is hidden and
        // its model never configured.
        if (!showTitle()) return

        titleComponent.model
            .setTitle(HtmlUtil.stripHtml(text)) { onClicked.run() }
            .markDirty()
    }

    fun setTitleLeftBackOrDismiss() {
        if (!showTitle()) return

        titleComponent.model.setPrimaryLeftAsBackOrDismiss(this)
    }

    fun setTitleRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return

        titleComponent.model
            .setPrimaryRightIcon(iconId) { onClicked.run() }
            .markDirty()
    }

    open fun showTitle(): Boolean = true

    fun setTitleSecondaryRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return

        titleComponent.model
            .setSecondaryRightIcon(iconId) { onClicked.run() }
            .markDirty()
    }

    /**
     * Unlike the setters, removal does not check showTitle(); it only changes the model, which
     * stays unattached when the title is hidden.
     */
    fun removeTitleSecondaryRightItem() {
        titleComponent.model
            .removeSecondaryRightItem()
            .markDirty()
    }

    fun setTitleThirdRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return

        titleComponent.model
            .setTertiaryRightIcon(iconId) { onClicked.run() }
            .markDirty()
    }

    fun removeTitleThirdRightItem() {
        titleComponent.model
            .removeTertiaryRightItem()
            .markDirty()
    }

    /**
     * Slug lookup maps to a position via the map's insertion index; unknown slugs are logged and
     * ignored rather than thrown.
     */
    fun switchToChild(slug: String) {
        if (childTabs.contains(slug)) {
            val position = childTabs.indexAtKey(slug)
            switchToChild(position)
        } else {
            Timber.w("Attempted to switch to a child list that does not exist: $slug")
        }
    }

    fun switchToChild(position: Int) {
        // Out-of-range positions, including any position when no tabs exist, are logged and leave
        // the pager unchanged.
        if (position < 0 || position >= childTabs.size) {
            Timber.w("Attempted to switch to a child list that was out of bounds: $position (Size: ${childTabs.size})")
            return
        }

        binding.noSwipeTabPager.currentItem = position
        // The filter badge mirrors the selected tab's title, or empty text if the entry is
        // missing.
        binding.basicFilterBadge.setTitle(childTabs[position]?.title ?: "")
    }

    fun registerTab(slug: String, title: String, fragment: MBFragment) {
        Timber.d("Registering Child List: $slug (${fragment.javaClass.simpleName})")

        // A duplicate slug is only logged; the assignment below still runs with the new fragment
        // and title.
        if (slug in childTabs) {
            Timber.w("Duplicate Child Tab Slug Detected!")
        }

        // Titles are stored with HTML stripped so the badge shows plain text.
        childTabs[slug] = TabEntry(fragment, HtmlUtil.stripHtml(title))
    }

    /**
     * Only children of type LegacyBaseTabbedChildListFragment are refreshed; other child types and
     * unknown slugs are silently skipped.
     */
    fun refreshChildList(slug: String, force: Boolean = false) {
        (getChildFragment(slug) as? LegacyBaseTabbedChildListFragment<*>)?.refreshList(force)
    }

    /**
     * Opened from a popup (an event's or a poll's screen), the lists show on the popup's own stack,
     * above that screen, so Back goes back to it; they bring their own title bar, so the popup's
     * goes (that screen attaches it again as Back makes its view).
     */
    override fun show() {
        val inPopup = FullScreenContainerDialog.isShowing()
        if (inPopup) FullScreenContainerDialog.getInstance()?.removeTitleComponent()
        FragmentNavigator.showFragment(this, isPopup = inPopup)
    }
}
