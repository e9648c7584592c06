/*
 * Static helpers that launch camera, gallery, email, SMS, share and invite flows, and that turn
 * activity results into LocalFileInfo. Each picker method first registers an ActivityResultHandler
 * on the hosting dialog or fragment and then starts the picker, so a handler is already in place
 * when the result returns. processActivityResult converts the returned Intent for the two request
 * codes it knows. The invite overloads send the current network to the in-app invite screen and
 * any other space to the web UI invite tab. No state is kept between calls.
 */
package com.syrino.android.presenters.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.media.AssetWriter;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.features.webui.WebUiNavigator;
import com.syrino.android.features.webui.WebUrls;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import app.media.upload.ActivityResultHandler;

import app.actions2.ActionConsumer;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class ExternalServiceHelper {
    /**
     * Returns null for a missing intent or data URI, for a result that is not RESULT_OK, and for
     * any request code other than ImagePicker's own code or 1234, the code openCameraToRecordVideo
     * starts with.
     */
    public static LocalFileInfo processActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        Timber.d("Processing result from activity");

        if (intent == null || intent.getData() == null) {
            Timber.d("Intent data was null, can't create FileInfo!");
            return null;
        }

        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Timber.d("Got image result");
            // An image result is rebuilt as a photo URI from the string form of the returned data
            // before anything else is done with it.
            Uri uri = AssetWriter.createPhotoURI(intent.getData().toString());
            if (uri == null) {
                Timber.d("Cannot create LocalFileInfo from null Uri");
                return null;
            }
            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScannerIntent.setData(uri);
            // Read and write access is granted to the package that AppConfig reports, and the scan
            // broadcast is then sent through the main activity.
            MBApplication.getContext().grantUriPermission(AppConfig.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            MBApplication.getMainActivity().sendBroadcast(mediaScannerIntent);

            // A null from createPhotoURI already returned before the grant and broadcast above, so
            // uri is not null here.
            if (uri != null) {
                return LocalFileInfo.fromUri(uri);
            } else {
                Timber.d("Cannot create LocalFileInfo from null Uri");
                return null;
            }
        } else if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            // A video result uses the returned data URI directly, with no grant and no media scan.
            return LocalFileInfo.fromUri(intent.getData());
        } else {
            Timber.d("Got no result to process!");
            return null;
        }
    }

    public static void invite() {
        // Passing the current network's id for both arguments takes the equal-ids branch of
        // invite, so no loading dialog or fetch happens; the empty action and consumer mean
        // completion and errors are ignored.
        ExternalServiceHelper.invite(Network.current().getId(), Network.current().getId(), RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer());
    }

    public static void openCameraToRecordVideo(MBDialog mbDialog, MNConsumer<MNOptional<LocalFileInfo>> activityResultConsumer) {
        // The handler is registered before the camera starts; 1234 is the request code that
        // processActivityResult accepts for video.
        mbDialog.setActivityResultHandler(new ActivityResultHandler(1, activityResultConsumer));

        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // If no installed app can capture video, nothing is launched.
        if (videoIntent.resolveActivity(mbDialog.requireActivity().getPackageManager()) != null) {
            mbDialog.startActivityForResult(videoIntent, 1234);
        }
    }

    public static void openCameraToTakePhoto(MBDialog mbDialog, MNConsumer<MNOptional<LocalFileInfo>> activityResultConsumer) {
        // Camera-only picker, so the result returns under ImagePicker's request code.
        mbDialog.setActivityResultHandler(new ActivityResultHandler(3, activityResultConsumer));

        ImagePicker.Companion.with(mbDialog)
                .cameraOnly()
                .start();
    }

    public static void openEmailApp(String body, String subject) {
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        // A mailto: URI with no address limits ACTION_SENDTO to email apps and leaves the
        // recipient to the user.
        mailIntent.setData(Uri.parse("mailto:"));
        mailIntent.putExtra(Intent.EXTRA_TEXT, body);
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // When no app resolves the intent, a warning toast is shown instead of starting anything.
        if (mailIntent.resolveActivity(AppUtil.getPackageManager()) != null) {
            AppUtil.startActivity(mailIntent);
        } else {
            ToastUtil.showWarning(R.string.ambassador_no_email_app_invite);
        }
    }

    public static void openMediaGallery(String[] mediaTypes,
                                        MBDialog mbDialog,
                                        MNConsumer<MNOptional<LocalFileInfo>> activityResultConsumer) {
        // The caller supplies the MIME types the gallery shows, unlike the dialog overload of
        // openPhotoGallery, which always uses the supported image types.
        mbDialog.setActivityResultHandler(new ActivityResultHandler(3, activityResultConsumer));

        ImagePicker.Companion.with(mbDialog)
                .galleryMimeTypes(mediaTypes)
                .galleryOnly()
                .start();
    }

    public static void openPhotoGallery(MBFragment mbFragment, MNConsumer<MNOptional<LocalFileInfo>> activityResultConsumer) {
        mbFragment.setActivityResultHandler(new ActivityResultHandler(2, activityResultConsumer));

        ImagePicker.Companion.with(mbFragment)
                .galleryMimeTypes(AppConfig.getSupportedImageTypes())
                .galleryOnly()
                .start();
    }

    public static void openSmsApp(String message) {
        // An empty phone number keeps the bare sms: URI, so the user picks the recipient.
        openSmsApp(message, "");
    }

    public static void share(MBFragment mbFragment, String inviteSubject) {
        // StringUtils.isNotEmpty treats both null and "" as empty; only a real subject fills the
        // ambassador template, and otherwise the network template is used without arguments.
        MNString shareText = StringUtils.isNotEmpty(inviteSubject)
                                    ? MNString.fromStringRes(R.string.ambassador_invite_template, inviteSubject)
                                    : MNString.fromStringRes(R.string.network_invite_template);

        share(mbFragment, shareText);
    }

    public static void openSmsApp(String message, String phoneNumber) {
        // SMS support is decided by whether a default SMS app exists, not by resolving the intent.
        if (AppUtil.getDefaultSmsAppPackageName() != null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("sms:"));

            // phoneNumber must not be null, because isEmpty is called on it; the one-argument
            // overload passes "".
            if (!phoneNumber.isEmpty()) {
                // Uri.encode escapes the number so that it survives in the URI, for example "+1
                // 555" becomes "%2B1%20555".
                intent.setData(Uri.parse("smsto:" + Uri.encode(phoneNumber)));
            }

            intent.putExtra("sms_body", message);
            AppUtil.startActivity(intent);
        } else {
            ToastUtil.showWarning(R.string.ambassador_no_sms_app_invite);
        }
    }

    public static void share(MBFragment mbFragment, MNString shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share text is resolved through the fragment before it is put in the intent.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText.get(mbFragment));
        // Wrapping the intent in a chooser asks for an app each time, under the share_via_ellipsis
        // title.
        mbFragment.startActivity(Intent.createChooser(sendIntent, mbFragment.resolveString(R.string.share_via_ellipsis)));
    }

    public static void invite(long parentNetworkId, long spaceId, MNAction onInviteComplete, MNConsumer<CommandError> onError) {
        // The current fragment is looked up first, but only the fetch branch uses it.
        MBFragment fragment = FragmentNavigator.getCurrentFragment();

        // Equal ids mean the target is the current network, so it is invited at once; otherwise a
        // dark loading dialog is shown while the space is obtained by id, with onInviteComplete
        // and onError wrapped as the success and error callbacks.
        if (parentNetworkId == spaceId) {
            invite(Network.current(), onInviteComplete);
        } else {
            LoadingDialog.showDark();
            OwnableSpace.Companion.getOrFetch(fragment, spaceId, new ActionConsumer(11, onInviteComplete), (MNConsumer) new com.syrino.android.features.profile.screens.ForwardingDispatchingConsumer(23, (MNConsumer) onError));
        }
    }

    public static void openPhotoGallery(
            MBFragment mbFragment,
            AspectRatio aspectRatio,
            MNConsumer<MNOptional<LocalFileInfo>> activityResultConsumer
    ) {
        mbFragment.setActivityResultHandler(
                new ActivityResultHandler(2, activityResultConsumer)
        );

        ImagePicker.Companion.with(mbFragment)
                .compress((int) AppConfig.getMaximumFileSize() / 1024)
                .galleryMimeTypes(AppConfig.getSupportedImageTypes())
                .crop(aspectRatio.getWidthUnit(), aspectRatio.getHeightUnit())
                .galleryOnly()
                .start();
    }

    public static void invite(OwnableSpace ownableSpace, MNAction onInviteComplete) {

        // The current network opens the in-app InviteFragment; any other space opens the web UI on
        // its invite tab.
        if (Network.isCurrent(ownableSpace.getId())) {
            InviteFragment.createForSpace(ownableSpace.getId())
                    .show();
        } else {
            WebUiNavigator.inSpace(ownableSpace)
                    .invite(WebUrls.InviteTab.INVITE_TAB)
                    .show();
        }

        // onInviteComplete runs as soon as the screen is shown, not when the user finishes
        // inviting.
        onInviteComplete.run();
    }

    public static void openPhotoGallery(MBDialog mbDialog, MNConsumer<MNOptional<LocalFileInfo>> activityResultConsumer) {
        // Same gallery flow as the fragment overload, but hosted by a dialog and registered with
        // the dialog's handler.
        mbDialog.setActivityResultHandler(new ActivityResultHandler(3, activityResultConsumer));

        ImagePicker.Companion.with(mbDialog)
                .galleryMimeTypes(AppConfig.getSupportedImageTypes())
                .galleryOnly()
                .start();
    }
}
