/*
 * Runs one of a fixed set of UI callbacks chosen by an integer id given at construction. runThrows
 * switches on actionId, and each case makes at most a short series of static calls. These calls
 * close the loading dialog, navigate back, show the keyboard, resort conversations, open chat
 * settings or force-dismiss the full-screen dialog. Many ids make no call at all. The object
 * carries nothing but the id, so serializing it keeps just that number.
 */
package app.camera.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.camera.screens.CameraFragment;
import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.features.chat.fragments.ConversationMemberFragment;
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment;
import com.syrino.android.features.chat.fragments.LegacyConversationListFragment;
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent;
import com.syrino.android.features.content.gifs.screens.GifPickerPopup;
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment;
import com.syrino.android.features.content.shared.ComposerBarComponent;
import com.syrino.android.features.settings.fragments.SettingsChatFragment;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import kotlin.reflect.KProperty;

import timber.log.Timber;

public final class AnalyticsSource implements MNAction, Serializable {
    /**
     * Selects the branch in runThrows and is final, so an instance always runs the same case. Ids
     * 0 through 28 have their own cases, and every other value, negatives included, goes to the
     * default branch.
     */
    public final int actionId;

    @Override
    public final void runThrows() {
        // Each case ends in return, so no case falls through into the next one.
        switch (this.actionId) {
            case 0: {
                CameraFragment.Companion companion = CameraFragment.Companion;
                Timber.Forest forest = Timber.Forest;
                // Id 0 logs a debug message, then closes the loading dialog before navigating
                // back, so the close always runs ahead of the back navigation.
                forest.d("New Avatar Saved to Server!", new Object[0]);
                LoadingDialog.close();
                FragmentNavigator.handleBackPressed();
                return;
            }
            case 1: {
                CameraFragment.Companion companion = CameraFragment.Companion;
                // Id 1 only navigates back; ids 13, 18, 19, 24 and 25 end in the same single
                // navigation call.
                FragmentNavigator.handleBackPressed();
                return;
            }
            case 2:
                return;
            case 3: {
                Conversation.Companion companion = Conversation.Companion;
                return;
            }
            case 4: {
                Conversation.Companion companion = Conversation.Companion;
                return;
            }
            case 5: {
                Conversation.Companion companion = Conversation.Companion;
                return;
            }
            case 6:
                // Id 6 is the one case that calls into Conversations, asking it to resort and
                // notify.
                Conversations.resortAndNotify();
                return;
            case 7: {
                BaseConversationDetailFragment.Companion companion = BaseConversationDetailFragment.Companion;
                return;
            }
            case 8: {
                BaseConversationDetailFragment.Companion companion = BaseConversationDetailFragment.Companion;
                // Ids 8 and 15 both only show the keyboard through AppUtil.
                AppUtil.showKeyboard();
                return;
            }
            case 9:
                return;
            case 10: {
                int stable = ConversationListFragment.$stable;
                // Id 10 builds a fresh SettingsChatFragment on every run and shows it, so repeated
                // runs create separate fragment instances.
                new SettingsChatFragment().show();
                return;
            }
            case 11:
                return;
            case 12:
                return;
            case 13: {
                ConversationMemberFragment.Companion companion = ConversationMemberFragment.Companion;
                FragmentNavigator.handleBackPressed();
                return;
            }
            case 14: {
                LegacyBaseConversationDetailFragment.Companion companion = LegacyBaseConversationDetailFragment.Companion;
                return;
            }
            case 15: {
                LegacyBaseConversationDetailFragment.Companion companion = LegacyBaseConversationDetailFragment.Companion;
                AppUtil.showKeyboard();
                return;
            }
            case 16: {
                LegacyBaseConversationDetailFragment.Companion companion = LegacyBaseConversationDetailFragment.Companion;
                return;
            }
            case 17: {
                LegacyBaseConversationDetailFragment.Companion companion = LegacyBaseConversationDetailFragment.Companion;
                return;
            }
            case 18: {
                LegacyBaseConversationDetailFragment.Companion companion = LegacyBaseConversationDetailFragment.Companion;
                FragmentNavigator.handleBackPressed();
                return;
            }
            case 19: {
                int stable = LegacyConversationListFragment.$stable;
                FragmentNavigator.handleBackPressed();
                return;
            }
            case 20: {
                return;
            }
            case 21: {
                return;
            }
            case 22: {
                return;
            }
            case 23: {
                return;
            }
            case 24: {
                GifPickerPopup.Companion companion = GifPickerPopup.Companion;
                FragmentNavigator.handleBackPressed();
                return;
            }
            case 25: {
                PublicAnswerersFragment.Companion companion = PublicAnswerersFragment.Companion;
                FragmentNavigator.handleBackPressed();
                return;
            }
            case 26:
                // Id 26 force-dismisses the full-screen container dialog and does not navigate
                // back.
                FullScreenContainerDialog.forceDismissIfShowing();
                return;
            case 27: {
                ComposerBarComponent.Companion companion = ComposerBarComponent.Companion;
                return;
            }
            case 28: {
                ComposerBarComponent.Companion companion = ComposerBarComponent.Companion;
                return;
            }
            // Ids 27 and 28 and any value outside 0 to 28 end here with no further call, so an
            // unknown id is ignored rather than raising an error.
            default: {
                ComposerBarComponent.Companion companion = ComposerBarComponent.Companion;
                return;
            }
        }
    }

    /**
     * Stores the id as given; nothing checks its range, so any int is accepted.
     */
    public AnalyticsSource(int actionId) {
        this.actionId = actionId;
    }
}
