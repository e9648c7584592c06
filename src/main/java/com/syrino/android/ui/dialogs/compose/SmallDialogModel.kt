package com.syrino.android.ui.dialogs.compose

/**
 * The one model shared by every SmallDialog.
 */
object SmallDialogModel : BaseComposePopupModel()
