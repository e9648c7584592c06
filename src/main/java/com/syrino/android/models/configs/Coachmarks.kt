/*
 * Collects the string keys for coachmark prompts, grouped in nested objects by screen area, and
 * lists them in two arrays by value kind.
 */
package com.syrino.android.models.configs

object Coachmarks
{
	// Boolean-flag keys; @JvmStatic lets Java read this as a static getter on Coachmarks.
	@JvmStatic
	val allBooleanKeys = arrayOf(
		BottomBar.POST_TAB_PULSE,
		BottomBar.PROFILE_TAB_PULSE,
		CourseProgress.OVERVIEW_ITEM_PULSE,
		ComposerToolbar.HASHTAGS_PROMPT,
		Chat.CHAT_REPLY_PROMPT,
	)

	// Set-valued keys; a new key in a nested object appears here or above only if added by hand.
	@JvmStatic
	val allSetKeys = arrayOf(
		BottomBar.PROFILE_TAB_PAYMENTS_TIP,
	)

	object Chat
	{
		const val CHAT_REPLY_PROMPT = "pref_chat_reply_prompt_3"
	}

	object BottomBar
	{
		const val POST_TAB_PULSE = "pref_bottom_bar_post_tab_pulse"
		const val PROFILE_TAB_PULSE = "pref_bottom_bar_profile_tab_pulse"
		const val PROFILE_TAB_PAYMENTS_TIP = "pref_bottom_bar_payments_tip"
	}

	object CourseProgress
	{
		const val OVERVIEW_ITEM_PULSE = "pref_course_progress_overview_item_pulse"
	}

	object ComposerToolbar
	{
		const val HASHTAGS_PROMPT = "pref_hashtags_prompt_button_tip"
	}
}
