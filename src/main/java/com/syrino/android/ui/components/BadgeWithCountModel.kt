/*
 * Holds the title and count that BadgeWithCountComponent shows, and each setter returns the model
 * so calls can be chained.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BadgeWithCountModel : BaseComponentModel<BadgeWithCountModel>() {
	var title: MNString =
		MNString.EMPTY
		private set
	/**
	 * -1 marks an invalid count: it is the default, and setInvalidCount sets it again.
	 */
	var count: Int = -1
		private set

	fun setTitle(title: MNString): BadgeWithCountModel {
		this.title = title
		return this
	}

	fun setTitle(title: String): BadgeWithCountModel {
		this.title = MNString.fromString(title)
		return this
	}

	fun setCount(count: Int): BadgeWithCountModel {
		this.count = count
		return this
	}

	fun setInvalidCount(): BadgeWithCountModel {
		this.count = -1
		return this
	}
}
