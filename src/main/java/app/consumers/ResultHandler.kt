/*
 * Dispatches each incoming result by the integer kind fixed at construction. Each branch that uses
 * the result first casts it to the type it expects, then logs a success or failure message, shows
 * an error screen, or pushes a new space into shared state. One instance always runs the same
 * branch, so callers must pair a kind with the matching result type. Kinds 0, 2, 7 and 9 never
 * cast and accept any value, null included.
 */
package app.consumers

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.screens.ErrorFragment
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.io.Serializable

/**
 * kind is the only field and is read-only, so the branch is decided once at construction; being
 * Serializable, a handler carries just this number.
 */
class ResultHandler(val kind: Int) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(result: Any?) {
		when (kind) {
			0 -> {
				Timber.d("Send Event Log Success")
			}

			1 -> {
				// A result of any other type, or null, makes this cast throw instead of logging.
				result as CommandError
				Timber.e("Send Event Log Failed: ${result.message}")
			}

			2 -> {
				LegacyAnalytics
				Timber.d("Send Event Log Success")
			}

			3 -> {
				result as CommandError
				LegacyAnalytics
				Timber.e("Send Event Log Failed: ${result.message}")
			}

			4 -> {
				result as CommandError
				LegacyAnalytics
				Timber.e("Send Card Impressions Failed: ${result.message}")
			}

			5 -> {
				result as CommandError
				LegacyAnalytics
				Timber.e("Send Advertisement Click Failed: ${result.message}")
			}

			6 -> {
				result as CommandError
				LegacyAnalytics
				Timber.e("Send Card Impressions Failed: ${result.message}")
			}

			7 -> {
				LegacyAnalytics
				Timber.d("Send Event Log Success")
			}

			8 -> {
				result as CommandError
				LegacyAnalytics
				Timber.e("Send Event Log Failed: ${result.message}")
			}

			9 -> {
			}

			10 -> {
				result as Boolean
				App
			}

			11 -> {
				result as String
				App
				// Loading dialogs are closed before the error screen is shown; a blank message
				// such as "  " falls back to the maintenance string resource.
				AppUtil.closeGlobalLoadingDialogs()
				FragmentNavigator.showFragment(
					ErrorFragment.create(
						if (result.isNotBlank()) MNString.fromString(result)
						else MNString.fromStringRes(R.string.error_maintenance),
						ErrorFragment.ResolutionAction.RELAUNCH,
					)
				)
			}

			12 -> {
				result as CommandError
				App
			}

			13 -> {
				result as CommandError
				App
			}

			14 -> {
				result as Boolean
				App
			}

			15 -> {
				result as Boolean
				App
			}

			16 -> {
				result as CommandError
				App
			}

			17 -> {
				result as Boolean
				App
			}

			18 -> {
				result as Int
			}

			19 -> {
				result as CommandError
			}

			20 -> {
				result as Int
			}

			21 -> {
				result as CommandError
			}

			22 -> {
				result as CommandError
				NetworkImpl.Companion
				Timber.w("Failed to fetch indicators!")
			}

			23 -> {
				result as Space
				Spaces
				// Replaces the current value of Spaces.spaceFlow with this space and ignores the
				// previous value.
				Spaces.spaceFlow.update { result }
			}

			24 -> {
				// Only the List type is checked here, not its elements, because generic types are
				// erased at runtime.
				result as List<*>
				LiveSpace.Companion
			}

			25 -> {
				result as CommandError
				LiveSpace.Companion
			}

			26 -> {
				result as CommandError
				LiveSpace.Companion
			}

			27 -> {
				result as CommandError
				LiveSpace.Companion
			}

			28 -> {
				result as CommandError
				OwnableSpace.Companion
			}

			else -> {
				// Any kind outside 0 to 28, negatives included, expects a CommandError.
				result as CommandError
			}
		}
	}
}
