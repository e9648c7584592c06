/*
 * Holds one option of a radio group as an id with title and description MNStrings; secondary
 * constructors wrap plain strings or string resource ids into them.
 */
package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty

data class RadioGroupItem(
  val id: String,
  val title: MNString,
  val description: MNString = MNString.EMPTY,
) {
  constructor(
    id: String,
    title: String,
    description: String = String.empty()
  ) : this(
    id,
    MNString.fromString(title),
    MNString.fromString(description)
  )

  /**
   * When no description id is given, it uses the R.string.blank resource rather than
   * MNString.EMPTY.
   */
  constructor(
    id: String,
    @StringRes titleResourceId: Int,
    @StringRes descriptionResourceId: Int = R.string.blank
  ) : this(
    id,
    MNString.fromStringRes(titleResourceId),
    MNString.fromStringRes(descriptionResourceId)
  )
}
