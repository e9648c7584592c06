/*
 * Groups three callbacks for the segment search fragment by type. Type 0 scrolls the segment list
 * back to the top. Type 1 saves the entered text as the user's segment. Any other type handles a
 * failed segment update by logging, closing the loading dialog, clearing isSaving and showing the
 * error.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.data.models.User;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;

import timber.log.Timber;

public final class SegmentActionCallback implements MNConsumer, Serializable
{
    public final int type;
    public final SearchSegmentFragment fragment;

    public SegmentActionCallback(SearchSegmentFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void acceptThrows(Object paramT)
    {
        switch (type)
        {
            case 0 :
                fragment.mListView.scrollTo(0, 0);
                return;
            case 1 :
            {
                // The text is trimmed, so input with surrounding spaces still matches a segment
                // title exactly.
                String trimmedText = fragment.mEditText.getTrimmedText();
                // Prefer a predefined segment whose title matches the entered text
                for (SegmentData data : (ArrayList<SegmentData>) fragment.segments)
                {
                    if (data.title.equals(trimmedText))
                    {
                        User.current().setCannedSegment(data);
                        fragment.updateSegment();
                        return;
                    }
                }
                // With no title match, blank text is ignored and any other text becomes a custom
                // segment. For example, with segments titled A and B, input C sets custom segment
                // C, while input A sets the canned segment A.
                if (!trimmedText.isEmpty())
                {
                    User.current().setCustomSegment(trimmedText);
                    fragment.updateSegment();
                }
                return;
            }
            default:
            {
                CommandError error = (CommandError) paramT;
                Timber.d("Failed to update Segment: %s", error.getMessage());
                LoadingDialog.close();
                fragment.isSaving = false;
                DialogHelper.showErrorDialog(error);
                return;
            }
        }
    }
}
