/*
 * A closed set of format choices grouped into the Standard, Smart and Relative families. Since
 * every level is sealed, a `when` can match them exhaustively with no else branch. Names such as
 * MediumDate repeat across families, so code must refer to them by their qualified names.
 */
package com.syrino.android.app.time.format

sealed interface TimeFormat {
  /** Standard timestamps */
  sealed interface Standard : TimeFormat {
    data object MediumDate : Standard
    data object LongDate : Standard
    data object ShortDate : Standard
    data object TinyDate : Standard
    data object Time : Standard
    data object TimeWithTimeZone : Standard
  }

  /** Smart timestamps */
  sealed interface Smart : TimeFormat {
    data object MediumDate : Smart
    data object ShortDate : Smart
    data object LongDate : Smart
  }

  /** Relative timestamps */
  sealed interface Relative : TimeFormat {
    data object Long : Relative
    data object Short : Relative
  }
}
