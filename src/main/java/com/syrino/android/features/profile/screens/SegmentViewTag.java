/*
 * Caches a segment row's title view and the segment it currently shows, stored in the row's tag.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.ui.views.CustomTextView;

public final class SegmentViewTag
{
    public CustomTextView titleView;
    public SegmentData segment;

    public SegmentViewTag() {}
}
