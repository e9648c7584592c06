package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.constants.PostPromptType;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a course's table of contents; sections hold the items that follow them.
 */
@SuppressWarnings("unused") // Filled by Gson
public class CourseContentTinyData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("parent_id")
    public long parentId = -1L;
    @SerializedName("title")
    public String title = "";
    @SerializedName("simple_text")
    public String simpleText = "";
    @SerializedName("prompt_type")
    public String promptType = "";
    @SerializedName("main_image_url")
    public String mainImageUrl = "";
    @SerializedName("video")
    public boolean isVideo = false;
    @SerializedName("overview")
    public boolean isOverview = false;
    @SerializedName("preview_enabled")
    public boolean previewEnabled = false;
    @SerializedName("unlock_at")
    public String unlockAt = "";

    // The items nested under this section, filled in by CourseContent; each one added knows its section.
    public transient List<CourseContentTinyData> nestedLessons = new ArrayList<CourseContentTinyData>() {
        @Override
        public boolean add(CourseContentTinyData child) {
            child.section = CourseContentTinyData.this;
            return super.add(child);
        }

        @Override
        public void clear() {
            for (CourseContentTinyData child : this) child.section = null;
            super.clear();
        }
    };
    public transient boolean isExpanded = false;
    private transient CourseContentTinyData section = null;

    public boolean isSection() { return PostPromptType.Companion.isSection(promptType); }
    public boolean isQuiz() { return PostPromptType.Companion.isQuiz(promptType); }
    public boolean isLesson() { return !isOverview && !isSection() && !isQuiz(); }
    public boolean hasChildren() { return nestedLessons != null && !nestedLessons.isEmpty(); }
    public int getChildrenCount() { return nestedLessons == null ? 0 : nestedLessons.size(); }
    public void toggleExpansion() { isExpanded = !isExpanded; }
    // A top-level item always shows; a nested one only while its section is expanded.
    public boolean isVisible() { return section == null || section.isExpanded; }
    public String getTitle() { return title; }
    public String getSimpleText() { return simpleText; }
    public String getMainImageUrl() { return mainImageUrl; }
    public long getId() { return id; }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
