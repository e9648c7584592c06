package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * How far the user got through a course: the completed post ids.
 */
@SuppressWarnings("unused") // Filled by Gson
public class CourseProgressData extends JsonData {
    @SerializedName("course_id")
    public long courseId = -1L;
    @SerializedName("percent_complete")
    public int percentComplete = 0;
    @SerializedName("completed_post_ids")
    public List<Long> completedPostIds = new ArrayList<>();
    @SerializedName("last_viewed_post_id")
    public long lastViewedPostId = -1L;

    @Override
    public boolean isEmpty() {
        return courseId <= 0;
    }
}
