/*
 * Packs several unrelated one-argument callbacks into one Kotlin Function1. The constructor's type
 * code picks the branch, and target is the object that branch acts on. Type 0 handles a local file
 * chosen in the cover photo dialog. Type 1 opens the events-list more menu for the fragment's
 * person, and type 2 opens the post for an event. Higher codes pass target and argument to static
 * helpers in Intercom SDK classes and return whatever those return; the first three branches
 * return Unit.
 */
package com.syrino.android.features.profile.screens;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.models.Event;
import com.syrino.android.extensions.UriKt;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.media.AssetHandler;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogUtil;

import io.intercom.android.sdk.blocks.messengercard.CardWebView;
import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.imageloader.WallpaperLoader;
import io.intercom.android.sdk.m5.data.IntercomEvent;
import io.intercom.android.sdk.overlay.OverlayPresenter;

import app.callbacks3.UiAction;
import app.deferred.CallbackDispatchConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickActionFunction implements Function1
{
    public final int type;
    public final Object target;

    public ClickActionFunction(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object paramObject)
    {
        switch (type)
        {
            case 0:
            {
                LegacyCoverPhotoDialog dialog = (LegacyCoverPhotoDialog)target;
                LocalFileInfo info = (LocalFileInfo)paramObject;
                MNAction action = new UiAction(dialog, 4);
                // The dark loading dialog is shown before any check, so each path below either
                // runs action directly or hands it to the bitmap load callback.
                LoadingDialog.showDark();
                // Files that are not images, or that have no URI, skip loading and go straight to
                // the action.
                if (info.isImage() && info.getUri() != null)
                {
                    // The size is measured through the dialog's content resolver before anything
                    // is decoded, so an oversized file gets a file-size error instead of being
                    // loaded.
                    if (!AssetHandler.isValidFileSize(UriKt.targetFileSize(info.getUri(),
                            dialog.getViewContext().getContentResolver())))
                    {
                        DialogUtil.showError(CommandError.fileSizeExceeded());
                        action.run();
                    }
                    else
                    {
                        // The load is asynchronous, so action travels inside the consumer rather
                        // than being run here.
                        AppUtil.loadLocalBitmapAsync(dialog, info.getUri().toString(), new CallbackDispatchConsumer(19, action));
                    }
                }
                else
                {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 1:
            {
                DialogUtil.showProfileEventsListMoreMenu(((MemberEventsListFragment) target).person);
                return Unit.INSTANCE;
            }
            case 2:
            {
                Event event = (Event)target;
                // Opens the post by the event's id, positioned at the event's current instance
                // index, with a spinner shown while it loads.
                ContentController.selectPostId(event.getId()).withInstanceIndex(event.getCurrentInstance().index)
                        .withSpinner(true).go();
                return Unit.INSTANCE;
            }
            case 3:
                return CardWebView.a((CardWebView)target, (IntercomEvent)paramObject);
            case 4:
                return WallpaperLoader.c((ImageView)target, (Drawable)paramObject);
            default:
                return OverlayPresenter.c((OverlayPresenter)target, (AppConfig)paramObject);
        }
    }
}
