/*
 * Names the string keys used for shared preferences, as fixed constants and as builders for keys
 * scoped per network, per user or per app version. Scoped keys read the current network or user,
 * or AppUtil.versionCode, at the moment they are built. The same call can therefore return a
 * different key after that value changes.
 */
package com.syrino.android.models.configs

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User

class SharedPrefsConfig
{
	companion object Companion
	{
		const val PREF_UUID                                 = "pref_uuid"
		const val PREF_CURRENT_COMMUNITY_ID                 = "pref_current_community_id"
		const val PREF_USER_TOKEN                           = "pref_user_token_v2"
		const val PREF_APP_TOKEN                            = "pref_app_token"
		const val PREF_UTM                                  = "pref_utm"
		const val PREF_DATADOG_CLIENT_TOKEN                 = "pref_datadog_client_token"
		const val PREF_DATADOG_APP_ID                       = "pref_datadog_app_id"
		const val PREF_INTERCOM_APP_ID                      = "pref_intercom_app_id"
		const val PREF_INTERCOM_API_KEY                     = "pref_intercom_api_key"
		const val PREF_LOCATION                             = "pref_location"
		const val PREF_MAINTENANCE_URL                      = "pref_maintenance_url"
		const val PREF_APP_LAST_START_TIMESTAMP             = "pref_app_last_start_timestamp"
		const val PREF_APP_UNIQUE_DAY_START_COUNT           = "pref_app_unique_day_start_count"
		const val PREF_TOTAL_APP_START_COUNT                = "pref_total_app_start_count"
		const val PREF_APP_LAST_REVIEW_PROMPT_TIMESTAMP     = "pref_app_last_review_prompt_timestamp"
		const val PREF_APP_CONTRAST_MODE                    = "pref_app_contrast_mode"
		const val PREF_SHOWED_VISIBILITY_CONTEXT_TOOLTIP    = "pref_showed_visibility_context_tooltip"
		const val PREF_SHOWED_NEW_COMMUNITY_ALERT           = "pref_showed_new_community_alert"
		const val PREF_MUTE_POST_WARNING                    = "pref_mute_post_warning"
		const val PREF_AUTOPLAY_FACE_EXPLORER               = "pref_autoplay_pelnorel"
		const val PREF_JIRA_USER_FRIENDLY                   = "pref_jira_user_friendly"
		const val PREF_JIRA_USER                            = "pref_jira_user"
		const val PREF_JIRA_SQUAD_FRIENDLY                  = "pref_jira_squad_friendly"
		const val PREF_JIRA_SQUAD                           = "pref_jira_squad"
		const val PREF_ENABLE_PULSE_ANIMATION               = "pref_enable_pulse_animation"

		// Appends the current network id straight to the prefix with no separator, so for network
		// id 42 the result is "pref_draft_post42", or "pref_draft_question42" when isQuestion is
		// true.
		@JvmStatic
		@JvmOverloads
		fun getDraftPostKey(isQuestion : Boolean = false) : String
		{
			return (if ( isQuestion ) "pref_draft_question" else "pref_draft_post")+
				   Network.current().id
		}

		// The default is evaluated on each call that omits networkId, and @JvmOverloads gives Java
		// a no-argument form that uses it; an id of 7 yields
		// "pref_last_past_due_reminder_timestamp_7".
		@JvmStatic
		@JvmOverloads
		fun getLastPastDueReminderTimestampKey(networkId : Long = Network.current().id) : String
		{
			return "pref_last_past_due_reminder_timestamp_$networkId"
		}

		@JvmStatic
		@JvmOverloads
		fun getStickyNavigationDestinationKey(userId : Long = User.current().id) : String
		{
			return "pref_sticky_navigation_destination_$userId"
		}

		// Without @JvmOverloads, Java callers must pass userId, since the default exists only for
		// Kotlin callers.
		@JvmStatic
		fun getShouldShowTalriNorDetailKey(userId : Long = User.current().id) : String
		{
			return "pref_should_show_welcome_checklist_detail_$userId"
		}

		// Getter-backed property that returns the same literal on every access.
		@JvmStatic
		val liveBackgroundBlurEnabledKey get() = "pref_live_background_blur_enabled"

		@JvmStatic
		val liveVoiceFocusEnabledKey get() = "pref_live_voice_focus_enabled"

		@JvmStatic
		val videoCaptionsEnabledKey get() = "pref_video_actions_enabled"

		// Embeds the version code, so a flag saved under one app version is not found once the
		// version code changes.
		@JvmStatic
		fun hasPromptedUpdateKey() = "pref_has_prompted_update_" + AppUtil.versionCode
	}
}
