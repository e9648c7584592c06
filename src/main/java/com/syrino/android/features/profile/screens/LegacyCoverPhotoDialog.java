/*
 * Shows a picker of sixteen bundled cover photos, plus a row that opens the device photo gallery.
 * onCreateView fills two parallel lists, names and drawable ids, and then hands the dialog to the
 * list adapter. The cancel button dismisses the dialog.
 */
package com.syrino.android.features.profile.screens;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.views.HorizontalListView;

import java.util.ArrayList;
import java.util.Locale;

public class LegacyCoverPhotoDialog extends MBDialog {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.photos_list) HorizontalListView mPhotoList;

    /**
     * Index-aligned with photoDrawableIds: entry i in one list describes the same photo as entry i
     * in the other. The capacity of 16 matches the loop.
     */
    public final ArrayList<String> photoNames = new ArrayList<>(16);
    public final ArrayList<Integer> photoDrawableIds = new ArrayList<>(16);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cover_photo_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // i runs from 1 to 16, which gives the names back_1 through back_16.
        for (int i = 1; i < 17; i++) {
            // Locale.US makes %d produce ASCII digits whatever the device locale, so the name
            // matches the drawable resource name.
            String cover = String.format(Locale.US, "back_%d", i);
            photoNames.add(cover);
            photoDrawableIds.add(AppUtil.getDrawableId(rootView.getContext(), cover));
        }

        // The adapter is set only after both lists are filled.
        mPhotoList.setAdapter(new CoverPhotoAdapter(this));
        return rootView;
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.photo_library_layout)
    public void gotoPhotoLibrary() {
        ExternalServiceHelper.openPhotoGallery(this, new app.deferred.SwitchConsumer<>(this, 28));
    }
}
