package com.syrino.android.ui.fragments.compose

import androidx.lifecycle.ViewModel

/**
 * The view model behind a BaseComposeFragment, typed by itself.
 */
abstract class BaseComposeFragmentModel<T : BaseComposeFragmentModel<T>> : ViewModel()
