/*
 * Pairs each analytics verb with its past tense: the base form fills the event action, and the
 * past tense starts default click event names.
 */
package com.syrino.android.app.analytics

enum class Action(
    val action: String,
    val pastTenseAction: String,
) {

    CLICK("click", "clicked"),
    VIEW("view", "viewed"),
    PLAY("play", "played"),
    ENABLE("enable", "enabled"),
    DISABLE("disable", "disabled"),
    SHARE("share", "shared"),
    OPEN("open", "opened"),
    COMPLETE("complete", "completed")

}
