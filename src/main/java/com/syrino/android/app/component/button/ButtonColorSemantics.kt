package com.syrino.android.app.component.button

import androidx.annotation.ColorInt
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** The colour a button row draws at the moment, exposed to UI tests through its semantics. */
val ButtonColorForTestingKey = SemanticsPropertyKey<Int>("ButtonColorForTesting")

fun SemanticsPropertyReceiver.buttonColorForTesting(@ColorInt color: Int)
{
    this[ButtonColorForTestingKey] = color
}
