package com.syrino.android.features.drawer.pages

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.ui.dialogs.LoadingDialog

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The presentation layer for the navigation drawer. This class's main job is to contain the
 * Compose UI. The business logic and state are handled in [NavigationDrawerViewModel], which is
 * shared at the activity level through [activityViewModels].
 *
 * This page always reports a valid context and disables body scrolling.
 */
class NavigationDrawerFragment : BasePageFragment() {
  /**
   * Scoped to the activity so the drawer state outlives this fragment's view.
   */
  val viewModel: NavigationDrawerViewModel by activityViewModels(
    factoryProducer = { NavigationDrawerFactoryProvider() }
  )
  private var sideEffectJob: Job? = null

  override fun onUpdateFragmentView(intent: Intent) {
    super.onUpdateFragmentView(intent)
    // Each view update reloads the drawer state.
    viewModel.refresh()
  }

  override fun onSetupComponents() {
    addBodyComponent { MNTheme { SolmeBexNavigationDrawer(state = viewModel.drawerState) } }
  }

  /** Shows the dark loading overlay; a deep link's result closes it (DeepLinkManager). */
  fun showLoading() {
    LoadingDialog.showDark()
  }

  override fun canBodyScroll() = false
  override fun isContextValid() = true

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Side effects are collected only while a view exists; the job is kept so it can be stopped
    // with the view.
    sideEffectJob = viewModel.sideEffect
      .onEach { sideEffect -> sideEffect?.let { NavigationDrawerSideEffectHandler(this).handle(it) } }
      .launchIn(lifecycleScope)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The scope is the fragment's lifecycle, not its view's, so without this cancel a recreated
    // view would add a second collector.
    sideEffectJob?.cancel()
    sideEffectJob = null
  }
}
