/*
 * Builds and shows small modal dialogs for errors, retries, denied permissions, save or discard
 * prompts, notification opt-in, locked course content and post moves. Each method creates a fresh
 * SmallDialog, fills a list of ActionWithTitle gutter buttons (label plus action), and either
 * calls show directly or goes through SmallDialogBuilder. Overloads taking @StringRes ints or
 * Strings wrap them in MNString and forward to an MNString overload. No dialog state is kept
 * between calls; the only field is the SAVE constant.
 */
package com.syrino.android.ui.utils;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.StringRes;

import app.titleheader.ErrorDialogConsumer;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.features.api.Course;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.time.DateTimeFormat;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.app.time.TimeWizard;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.android.ui.dialogs.SmallDialogBuilder;
import com.syrino.android.ui.fragments.MBFragment;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.deferred.DeferredAction;

import org.apache.commons.lang3.StringUtils;

import app.callbacks3.UiAction;

import app.actions3.DialogDismissAction;

import app.callbacks4.DispatchAction;

import app.ui.actions.SettingsNavigationAction;

import app.actions3.ChoiceDialogAction;

import app.callbacks4.DialogCloseListener;

import coursework.quiz.DismissAction;

import ixmerel.DismissDialogAction;

@Deprecated
@SuppressLint("WrongConstant")
public class DialogHelper
{
    public static final String SAVE = "save";

//<editor-fold desc="Legacy Dialogs Helpers">
    public static void showErrorDialog(@StringRes int message)
    {
        // The empty action from RxUtil means dismissing this dialog triggers nothing further for
        // the caller.
        showErrorDialog(MNString.fromStringRes(message), RxUtil.getEmptyAction());
    }

    public static void showErrorDialog(@StringRes int message, MNAction dismissAction)
    {
        showErrorDialog(MNString.fromStringRes(message), dismissAction);
    }

    /**
     * Falls back to the generic error_try_again text when e is null or its message is null, empty
     * or only whitespace, per StringUtils.isNotBlank; for example a message of "  " shows the
     * generic text.
     */
    public static void showErrorDialog(com.syrino.android.app.network.CommandError e)
    {
        if (e != null && StringUtils.isNotBlank(e.getMessage()))
        {
            showErrorDialog(e.getMessage());
        }
        else
        {
            showErrorDialog(R.string.error_try_again);
        }
    }

    public static void showErrorDialog(String message)
    {
        showErrorDialog(message, RxUtil.getEmptyAction());
    }

    public static void showErrorDialog(MNString message, MNAction dismissAction)
    {
        // When message.isBlank() is true no dialog is shown and dismissAction is never run, so
        // callers cannot rely on it firing; message itself must not be null or this call throws.
        if (message.isBlank())
        {
            return;
        }

        SmallDialog dialog = new SmallDialog();
        List<ActionWithTitle> gutterButtons = new ArrayList<>();
        // The single okay button carries an empty action; the caller's dismissAction is attached
        // to the dismiss listener instead, through DismissAction, rather than to the button.
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.okay), RxUtil.getEmptyAction()));
        dialog.addOnDismissListener(new DismissAction(1, dismissAction));
        // The title is always the fixed something_went_wrong text and the caller's message becomes
        // the second text; the third argument is an empty list.
        dialog.show(MNString.fromStringRes(R.string.something_went_wrong), message, new ArrayList<>(), gutterButtons);
    }

    public static void showErrorDialog(String message, MNAction dismissAction)
    {
        showErrorDialog(MNString.fromString(message), dismissAction);
    }

    public static void showRetryDialog(MNString title, MNString subtitle, MNString retryButtonText, MNConsumer<MNConsumer<Boolean>> retryAction)
    {
        // One gutter button only, with no dismiss listener; ChoiceDialogAction receives the
        // caller's retryAction together with this dialog, and retryAction is handed an
        // MNConsumer<Boolean> per its type.
        SmallDialog dialog = new SmallDialog();
        new SmallDialogBuilder(dialog)
            .withTitle(title)
            .withSubtitle(subtitle)
            .withGutter(new ActionWithTitle(retryButtonText, new ChoiceDialogAction(retryAction, dialog, 0)))
            .show();
    }

    /**
     * Converts the three plain strings to MNString and reuses the MNString overload.
     */
    public static void showRetryDialog(String title, String subtitle, String retryButtonText, MNConsumer<MNConsumer<Boolean>> retryAction)
    {
        showRetryDialog(MNString.fromString(title), MNString.fromString(subtitle), MNString.fromString(retryButtonText), retryAction);
    }

    /**
     * Same as the String overload but resolves string resources.
     */
    public static void showRetryDialog(@StringRes int title, @StringRes int subtitle, @StringRes int retryButtonText, MNConsumer<MNConsumer<Boolean>> retryAction)
    {
        showRetryDialog(MNString.fromStringRes(title), MNString.fromStringRes(subtitle), MNString.fromStringRes(retryButtonText), retryAction);
    }

    public static void showPermissionDeniedDialog(DevicePermissionHandler.Permission permission)
    {
        List<ActionWithTitle> gutterButtons = new ArrayList<>();
        // Cancel has an empty action; only the second button does anything, via
        // SettingsNavigationAction.
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.cancel), RxUtil.getEmptyAction()));
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.go_to_settings), new SettingsNavigationAction(14)));

        // The title is the permission template filled with the permission's friendly name; unlike
        // the other methods here, the second and third arguments are passed as null rather than
        // MNString.EMPTY and an empty list.
        new SmallDialog().show(
            MNString.fromStringRes(R.string.permission_denied_prompt_template, permission.getFriendlyName())
            , null
            , null
            , gutterButtons
        );
    }

    public static void showSaveCommentDraftDialog(MNAction dismissAction, MNAction onConfirmation)
    {
        SmallDialog dialog = new SmallDialog();
        List<ActionWithTitle> gutterButtons = new ArrayList<>();
        // The buttons pair crosswise with their parameters: the no label runs onConfirmation
        // directly, while yes runs dismissAction through DismissDialogAction, which is also given
        // the dialog.
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.no), onConfirmation));
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.yes), new DismissDialogAction(dismissAction, dialog)));
        dialog.show(
            MNString.fromStringRes(R.string.confirm_abandon_changes)
            , MNString.EMPTY
            , new ArrayList<>()
            , gutterButtons
        );
    }

    public static void showSaveConfirmDialog(MNConsumer<Intent> onSaveAction)
    {
        SmallDialog dialog = new SmallDialog();
        List<ActionWithTitle> gutterButtons = new ArrayList<>();
        // Starts false and is shared by both buttons and the dismiss listener, which also holds
        // onSaveAction; it is the only link between the button pressed and what happens on
        // dismissal.
        AtomicBoolean confirmSave = new AtomicBoolean(false);

        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.dont_save), new UiAction(confirmSave, 26)));
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.save), new DeferredAction(confirmSave, dialog, 27)));

        // The listener is added before show so it is in place for any dismissal of this dialog.
        dialog.addOnDismissListener(new DialogCloseListener(confirmSave, onSaveAction, 5));
        dialog.show(MNString.fromStringRes(R.string.confirm_save_changes),
            MNString.EMPTY,
            new ArrayList<>(),
            gutterButtons);
    }

    public static void showPostNotificationDialog()
    {
        SmallDialog dialog = new SmallDialog();
        List<ActionWithTitle> gutterButtons = new ArrayList<>();
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.later), RxUtil.getEmptyAction()));
        // Later does nothing; notify_me goes through DialogDismissAction with this dialog.
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.notify_me), new DialogDismissAction(dialog, 0)));

        dialog.show(
                MNString.fromStringRes(R.string.thanks_for_sharing),
                MNString.fromStringRes(R.string.receive_notification_prompt),
                new ArrayList<>(),
                gutterButtons
        );
    }

    public static void showCourseJoinPopup(SolmeBex spaceModel)
    {
        MNString unlockInstructionString;
        // The singular lesson term comes from the space's course feature and fills whichever
        // template is chosen below: paid spaces get the purchase template, others the join
        // template.
        String lessonCourseWork = spaceModel.getCourseFeature().getLessonSiloPart(SiloData.SiloPart.SINGULAR);
        if (spaceModel.isPaid())
        {
            unlockInstructionString = MNString.fromStringRes(R.string.purchase_course_to_access_lesson_template, lessonCourseWork);
        }
        else
        {
            unlockInstructionString = MNString.fromStringRes(R.string.join_course_to_access_lesson_template, lessonCourseWork);
        }

        // Built with a subtitle only and no title, plus a single okay button with no custom
        // action.
        new SmallDialogBuilder()
            .withSubtitle(unlockInstructionString)
            .withGutter(new ActionWithTitle(R.string.okay))
            .show();
    }

    public static void showItemLockedDialog()
    {
        // Fixed error_item_locked title with one okay button; no space or post data is consulted.
        new SmallDialogBuilder()
            .withTitle(R.string.error_item_locked)
            .withGutter(new ActionWithTitle(R.string.okay))
            .show();
    }

    public static void showItemLockedDialog(long spaceId, long postId, String postType)
    {
        // Three cases in order: the current screen is a SearchFragment, the post has a non-blank
        // unlock date, or neither, which shows the unlock-after-previous-completed message.
        if (FragmentNavigator.getCurrentFragment() instanceof SearchFragment)
        {
            // From search the space may not be loaded yet, so refresh it first
            MBFragment currentFragment = FragmentNavigator.getCurrentFragment();
            // The dark loading dialog is shown before the refresh starts; hiding it is left to
            // code outside this method.
            LoadingDialog.showDark();
            // Both callbacks are ErrorDialogConsumer instances; no locked-item dialog is shown in
            // this branch.
            SolmeBex.Companion.refresh(currentFragment, spaceId, new ErrorDialogConsumer(17), new ErrorDialogConsumer(18));
        }
        else if (!SolmeBex.get(spaceId).getCourseFeature().getPostUnlockDate(postId).isBlank())
        {
            SmallDialogBuilder builder = new SmallDialogBuilder();
            // The unlock date is turned into a String with the app context and then parsed as
            // ISO-8601 for the day count, while the raw string is also used for time-of-day and
            // month-day formatting.
            String postUnlockDate = SolmeBex.get(spaceId).getCourseFeature().getPostUnlockDate(postId).get(TechDebt.getContext());
            ZonedDateTime unlockTime = StringKt.parseAsISO8601(postUnlockDate);
            // Counts calendar days rather than 24-hour periods, so an unlock early tomorrow
            // morning gives 1 even if fewer than 24 hours remain.
            int daysUntilUnlock = TimeWizard.calendarDaysBetween(TimeWizard.INSTANCE.getLocalDateTime(), unlockTime);
            String timeOfDay = TimeKeeper.getTimeOfDay(postUnlockDate, TechDebt.getContext());

            MNString subtitle;
            // 0 days uses the today template with the time of day; 1 uses the tomorrow template
            // adding the month-day; any other value uses the in-N-days template.
            if (daysUntilUnlock == 0)
            {
                subtitle = MNString.fromStringRes(R.string.coursework_will_unlock_today_template,
                        SolmeBex.get(spaceId).getCourseFeature().getPostSiloPart(postType, SiloData.SiloPart.SINGULAR),
                        timeOfDay);
            }
            else if (daysUntilUnlock == 1)
            {
                subtitle = MNString.fromStringRes(R.string.coursework_will_unlock_tomorrow_template,
                        SolmeBex.get(spaceId).getCourseFeature().getPostSiloPart(postType, SiloData.SiloPart.SINGULAR),
                        TimeKeeper.formatISO8601(DateTimeFormat.Localizable.MONTH_DAY, postUnlockDate),
                        timeOfDay);
            }
            else
            {
                // Math.max keeps the day count at least 1, so a date already past in calendar
                // days, such as -2, is shown as 1 day.
                String daysAsText = TimeKeeper.getDaysAsText(Math.max(1, daysUntilUnlock));
                subtitle = MNString.fromStringRes(R.string.coursework_will_unlock_in_template,
                        SolmeBex.get(spaceId).getCourseFeature().getPostSiloPart(postType, SiloData.SiloPart.SINGULAR),
                        daysAsText,
                        TimeKeeper.formatISO8601(DateTimeFormat.Localizable.MONTH_DAY, postUnlockDate),
                        timeOfDay);
            }

            builder
                .withSubtitle(subtitle)
                .withGutter(new ActionWithTitle(R.string.okay))
                .show();
        }
        else
        {
            // Reached when the current screen is not search and the unlock date is blank: the
            // message names the post term and the lesson term, both singular.
            Course<?> courseFeature = SolmeBex.get(spaceId).getCourseFeature();
            SiloData.SiloPart part = SiloData.SiloPart.SINGULAR;
            new SmallDialogBuilder()
                .withSubtitle(MNString.fromStringRes(R.string.coursework_will_unlock_after_previous_completed_template,
                        courseFeature.getPostSiloPart(postType, part),
                        courseFeature.getLessonSiloPart(part)))
                .withGutter(new ActionWithTitle(R.string.okay))
                .show();
        }
    }

    public static void showPostMoveSpaceConfirmDialog(final String originalSiloType,
                                                      final String siloType,
                                                      final MNString spaceName,
                                                      final MNConsumer<Boolean> onSubmit)
    {
        // The default texts assume a move to a different silo type and name the target type and
        // the space.
        SmallDialog dialog = new SmallDialog();

        MNString title = MNString.fromStringRes(R.string.moving_from_space_to_different_type_title_template,
            Network.current().getSiloName(siloType));
        MNString subtitle = MNString.fromStringRes(R.string.moving_from_space_to_space_subtitle_template,
                spaceName);

        // Checked first, so a move to "Network" uses the network title and subtitle even when
        // originalSiloType is also "Network"; siloType must not be null.
        if (siloType.equals("Network"))
        {
            title = MNString.fromStringRes(R.string.moving_from_space_to_network_title_template, Network.current().getSiloName(originalSiloType));
            subtitle = MNString.fromStringRes(R.string.moving_from_space_to_network_subtitle_template);
        }
        else if (originalSiloType.equals(siloType))
        {
            // Same-type moves replace only the title, keeping the default subtitle with spaceName.
            title = MNString.fromStringRes(R.string.moving_from_space_to_same_type_title_template, Network.current().getSiloName(originalSiloType));
        }

        List<ActionWithTitle> gutterButtons = new ArrayList<>();
        // Both buttons dispatch to the same onSubmit through DispatchAction, told apart only by
        // the codes 17 and 18; the raw MNConsumer cast is needed to pass the Boolean consumer.
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.cancel), new DispatchAction(17, (MNConsumer) onSubmit)));
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.move), new DispatchAction(18, (MNConsumer) onSubmit)));

        dialog.show(
                title,
                subtitle,
                new ArrayList<>(),
                gutterButtons
        );
    }

    public static void showSpaceOnlyQuickPostsDialog(final String siloType)
    {
        SmallDialog dialog = new SmallDialog();

        MNString subtitle = MNString.fromStringRes(R.string.space_only_create_quick_posts_template,
                Network.current().getSiloName(siloType));

        List<ActionWithTitle> gutterButtons = new ArrayList<>();
        gutterButtons.add(new ActionWithTitle(MNString.fromStringRes(R.string.okay), RxUtil.getEmptyAction()));
        // The formatted message is passed in show's first position, with MNString.EMPTY in the
        // second.
        dialog.show(
                subtitle,
                MNString.EMPTY,
                new ArrayList<>(),
                gutterButtons
        );

    }
//</editor-fold>
}
