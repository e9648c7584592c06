/*
 * Singleton factory that returns a new BlankFragment on every invoke.
 */
package solmebex

import com.syrino.android.ui.screens.BlankFragment

object BlankFragmentFactory : () -> BlankFragment
{
	override operator fun invoke(): BlankFragment = BlankFragment()
}
