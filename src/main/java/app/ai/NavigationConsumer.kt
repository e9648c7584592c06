/*
 * Handles one callback value in a way fixed by the branch number given at construction. Some
 * branches open a screen for the received model, some show or log a CommandError, and two register
 * a fetched conversation and may show a chat toast. Each branch casts the value to the type it
 * expects, so a consumer built for one branch must only receive that type; any other type makes
 * acceptThrows throw. Several branches only cast the value and then drop it.
 */
package app.ai

import app.camera.callbacks.AnalyticsSource
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Shared consumer for several callbacks; [branch] selects which one runs.
 */
class NavigationConsumer<T>(@JvmField val branch: Int) : MNConsumer<T>, Serializable {

	/**
	 * The branch is read on every call rather than once, and any number without its own case falls
	 * into the else arm.
	 */
	override fun acceptThrows(`object`: T) {
		when(this.branch) {
			0 -> {
				// Only the cast's type check matters here, because the model's fields are never
				// read and the screen opens the same way for any button.
				val dto = `object` as NavigationButtonModel
				Timber.d("Starting Chat Completion Items...")
				AiChatCompletionItemsFragment().show()
			}
			1 -> {
				val dto = `object` as NavigationButtonModel
				Timber.d("Starting Chat Completion Yes/No...")
				AiChatCompletionYesNoFragment().show()
			}
			2 -> {
				val errorDto = `object` as CommandError
				Timber.e("Could not save new avatar: " + errorDto.message)
				LoadingDialog.close()
				DialogHelper.showErrorDialog(errorDto.message, AnalyticsSource(1))
			}
			3 -> {
				val errorDto = `object` as CommandError
				DialogUtil.showError(errorDto)
			}
			4 -> {
				val errorDto = `object` as CommandError
				DialogUtil.showError(errorDto)
			}
			5 -> {
				val errorDto = `object` as CommandError
				Timber.w("Could not fetch overflowed message: " + errorDto.message)
			}
			6 -> {
				val dto = `object` as ConversationData
				// The conversation is registered before the lookup so that findConversationForId
				// can resolve dto.id; if the lookup still returns null, no toast is shown.
				Conversations.registerConversations(dto)
				Conversations.findConversationForId(dto.id)?.let {
					val fragmentNavigator = FragmentNavigator
					// When the main fragment is not showing, the conversation stays registered but
					// no toast appears.
					if (fragmentNavigator.isMainFragmentShowing()) {
						fragmentNavigator.getMainFragment()?.handleShowChatToast(it)
					}
				}
			}
			7 -> {
				val errorDto = `object` as CommandError
				Timber.w("Could not fetch conversation from Realtime update: " + errorDto.message)
			}
			8 -> {
				// This branch does exactly what branch 6 does.
				val dto = `object` as ConversationData
				Conversations.registerConversations(dto)
				Conversations.findConversationForId(dto.id)?.let {
					val fragmentNavigator = FragmentNavigator
					if (fragmentNavigator.isMainFragmentShowing()) {
						fragmentNavigator.getMainFragment()?.handleShowChatToast(it)
					}
				}
			}
			9 -> {
				val errorDto = `object` as CommandError
				Timber.w("Could not fetch conversation from Realtime update: " + errorDto.message)
			}
			10 -> {
				val error = `object` as CommandError
				Timber.e("Error refreshing conversation onResume: $error")
			}
			11 -> {
				// The error is cast and then dropped, so a failure reported here causes no visible
				// change.
				val errorDto = `object` as CommandError
			}
			12 -> {
				val dto = `object` as PersonGutterModel
				// The gutter model must carry a person, since a null person makes the `!!` throw
				// before any profile opens.
				ProfileFragment.createForUser(dto.person!!.id).show()
			}
			13 -> {
				val errorDto = `object` as CommandError
			}
			14 -> {
				val dto = `object` as SolmeBex
				AboutSolmeBexFragment.create(dto).show()
			}
			15 -> {
				val errorDto = `object` as CommandError
			}
			16 -> {
				val errorDto = `object` as CommandError
				DialogUtil.showError(errorDto)
			}
			17 -> {
				val dto = `object` as SolmeBex
				AboutSolmeBexFragment.create(dto).show()
			}
			18 -> {
				val error = `object` as CommandError
				Timber.e("Error refreshing flex space: $error")
			}
			19 -> {
				// The nullable cast lets null pass, so this branch accepts both a null and a
				// CommandError and ignores either one.
				val errorDto = `object` as CommandError?
			}
			20 -> {
				val errorDto = `object` as CommandError?
			}
			21 -> {
				val session = `object` as CommandError
			}
			22 -> {
				val session = `object` as CommandError
			}
			23 -> {
				val dto = `object` as Conversation?
			}
			24 -> {
				val errorDto = `object` as CommandError?
			}
			25 -> {
				DialogUtil.showError(`object` as CommandError)
			}
			26 -> {
				// The value is already a built fragment, and this branch only shows it.
				val dto = `object` as PairConversationDetailFragment
				dto.show()
			}
			27 -> {
				val dto = `object` as LegacyPairConversationDetailFragment
				dto.show()
			}
			28 -> {
				val dto = `object` as PersonGutterModel
				ProfileFragment.createForUser(dto.person!!.id).show()
			}
			else -> {
				// Unlisted branch numbers still require a CommandError, because any other type
				// fails the cast.
				val errorDto = `object` as CommandError
			}
		}
	}
}
