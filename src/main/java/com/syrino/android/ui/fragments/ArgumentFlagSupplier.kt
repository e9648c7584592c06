/*
 * Reads one boolean fragment argument, defaulting to false: index 0 reads lite, and any other
 * index reads scrolled_to_bottom.
 */
package com.syrino.android.ui.fragments

class ArgumentFlagSupplier(
    private val fragment: BaseInfoFragment<*>,
    private val caseIndex: Int
) : () -> Any {
  override fun invoke(): Any {
    return when(caseIndex) {
      0 -> fragment.getArgumentSafe("lite", false)
      else -> fragment.getArgumentSafe("scrolled_to_bottom", false)
    }
  }
}
