/*
 * Base for fragments whose whole view is a Compose hierarchy: onCreateView builds a ComposeView,
 * disposes its composition when the view tree's lifecycle is destroyed, and renders the subclass's
 * Screen. Under popup navigation it also passes TitleComponentSlot to the full-screen container
 * dialog as the title.
 */
package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.syrino.android.ui.components.ComposeComponentAdapter
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment

abstract class BaseComposeFragment<T : BaseComposeFragmentModel<T>> : MBFragment()
{
	private val viewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

	abstract val viewModel: T

	@Composable
	open fun TitleComponentSlot() {}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = ComposeView(requireContext()).apply {
		setViewCompositionStrategy(viewCompositionStrategy)

		if(isPopupNavigation()) {
			FullScreenContainerDialog.attachTitleComponent(
				ComposeComponentAdapter { TitleComponentSlot() },
				this@BaseComposeFragment,
			)
		}
		// Screen receives null here, so subclasses must cope with having no inner content.
		setContent { Screen(null) }
	}

	@Composable
	abstract fun Screen(content: @Composable (() -> Unit)?)
}
