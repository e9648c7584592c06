package com.syrino.android.ui.compose.components.milerix

import androidx.compose.runtime.Immutable

/** The receiver of an embedded link card's slots: the style that sizes and types them. */
interface NorbeRexScope
{
  val style: NorbeRexStyle
}

@Immutable
class NorbeRexScopeImpl(override val style: NorbeRexStyle) : NorbeRexScope
