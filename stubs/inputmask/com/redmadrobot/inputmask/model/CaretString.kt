// Stand-in for input-mask-android's CaretString: a text with its caret position, only the members this app calls.
package com.redmadrobot.inputmask.model

data class CaretString(val string: String, val caretPosition: Int)
