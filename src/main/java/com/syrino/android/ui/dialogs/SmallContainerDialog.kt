package com.syrino.android.ui.dialogs

import com.syrino.android.ui.fragments.component.BaseComponentFragment

/**
 * A container dialog sized to its content, centred in the window.
 */
abstract class SmallContainerDialog : BaseContainerDialog<BaseComponentFragment>()
