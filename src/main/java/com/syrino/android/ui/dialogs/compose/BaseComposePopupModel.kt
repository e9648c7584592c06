package com.syrino.android.ui.dialogs.compose

import androidx.lifecycle.ViewModel

/**
 * The view model behind a BaseComposePopup.
 */
abstract class BaseComposePopupModel : ViewModel()
