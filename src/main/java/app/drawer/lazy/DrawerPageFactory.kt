package app.drawer.lazy

import com.syrino.android.databinding.DrawerFragmentBinding
import com.syrino.android.features.drawer.DrawerHostFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SwitcherPageFragment

/**
 * Creates a drawer page attached to [host], or the host's view binding, depending on [mode]:
 * 0 builds the navigation page, 1 the switcher page, anything else binds the host's view.
 */
class DrawerPagesLazy(
  val host : DrawerHostFragment,
  val mode : Int
) : () -> Any {
  /**
   * Modes 0 and 1 give each new page a reference to the host; the binding path needs the host's
   * view to exist already, or requireView throws.
   */
  override fun invoke() : Any = when (mode) {
    0 -> NavigationDrawerFragment().apply { attachDrawerHost(this@DrawerPagesLazy.host) }
    1 -> SwitcherPageFragment().apply { attachDrawerHost(this@DrawerPagesLazy.host) }
    else -> DrawerFragmentBinding.bind(host.requireView())
  }
}
