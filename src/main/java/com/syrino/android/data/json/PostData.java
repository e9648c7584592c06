package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.space.SegmentData;
import java.util.ArrayList;
import java.util.List;

/**
 * A post of any kind (article, quick post, poll, quiz, event, ...).
 */
@SuppressWarnings("unused") // Filled by Gson
public class PostData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("type")
    public String type = "";
    @SerializedName("post_type")
    public String postType = "";
    @SerializedName("prompt_type")
    public String promptType = "";
    @SerializedName("title")
    public String title = "";
    @SerializedName("text")
    public String text = "";
    @SerializedName("simple_text")
    public String simpleText = "";
    @SerializedName("status")
    public String status = "";
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("predicted_completion_time")
    public String predictedCompletionTime = "";
    @SerializedName("last_edited_at")
    public String lastEditedAt = "";
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("owning_space_id")
    public long owningSpaceId = -1L;
    @SerializedName("main_image_url")
    public String mainImageUrl = "";
    @SerializedName("main_image_id")
    public long mainImageId = -1L;
    @SerializedName("main_image_aspect_ratio")
    public float mainImageAspectRatio = 0f;
    @SerializedName("main_video_external_asset_id")
    public long mainVideoExternalAssetId = -1L;
    @SerializedName("trigger_complete_video_id")
    public long triggerCompleteVideoId = -1L;
    @SerializedName("has_cropped_image")
    public boolean hasCroppedImage = false;
    @SerializedName("video")
    public boolean isVideo = false;
    @SerializedName("comments_enabled")
    public boolean commentsEnabled = true;
    @SerializedName("cheer_count")
    public int cheerCount = 0;
    @SerializedName("comment_count")
    public int commentCount = 0;
    @SerializedName("root_comment_count")
    public int rootCommentCount = 0;
    @SerializedName("poll_type")
    public String pollType = "";
    @SerializedName("location")
    public String location = "";
    @SerializedName("link")
    public String link = "";
    @SerializedName("tags")
    public List<TagData> tags = new ArrayList<>();
    @SerializedName("choices")
    public List<ChoiceData> choices = new ArrayList<>();
    @SerializedName("creator")
    public MemberData creator = new MemberData();
    @SerializedName("attributed_user")
    public MemberData attributedUser = new MemberData();
    @SerializedName("attributed_user_id")
    public long attributedUserId = -1L;
    @SerializedName("attributed_user_count")
    public int attributedUserCount = 0;
    // The attributed users' names with how many more there are, for posts with several.
    @SerializedName("attribution_display_name_with_counts")
    public String attributionDisplayNameWithCounts = "";
    @SerializedName("attributed_user_avatar_urls")
    public List<String> attributedUserAvatarUrls = new ArrayList<>();
    @SerializedName("norbe_rex")
    public NorbeRexData norbeRex = new NorbeRexData();
    @SerializedName("setup_question")
    public String setupQuestion = "";
    @SerializedName("minimum_correct_percentage")
    public int minimumCorrectPercentage = 0;
    @SerializedName("show_correct_choices")
    public boolean showCorrectChoices = false;
    @SerializedName("max_value")
    public int maxValue = 0;
    @SerializedName("completion_criteria")
    public String completionCriteria = "";
    @SerializedName("quiz_question_ids")
    public List<Long> quizQuestionIds = new ArrayList<>();
    @SerializedName("public_answers")
    public boolean publicAnswers = false;
    @SerializedName("files")
    public List<AssetData> files = new ArrayList<>();

    // What the post shows under its text: a file, then a video, then the main image, then a link.
    public com.syrino.android.features.media.attachments.BaseAttachment toAttachment() {
        if (!files.isEmpty()) return com.syrino.android.features.media.attachments.file.FileAttachment.Companion.create(files.get(0));
        if (isVideo) {
            com.syrino.android.features.media.attachments.video.VideoAttachment video = new com.syrino.android.features.media.attachments.video.VideoAttachment();
            video.setVideoId(mainVideoExternalAssetId);
            video.setPostId(id);
            video.setSpaceId(spaceId);
            video.setThumbnailUrl(mainImageUrl);
            return video;
        }
        if (!mainImageUrl.isEmpty()) {
            com.syrino.android.features.media.attachments.image.ImageAttachment image = com.syrino.android.features.media.attachments.image.ImageAttachment.create(mainImageUrl);
            image.setAssetId(mainImageId);
            image.setAspectRatio(mainImageAspectRatio);
            return image;
        }
        if (!norbeRex.isEmpty()) return norbeRex.toAttachment();
        return new com.syrino.android.features.media.attachments.EmptyAttachment();
    }

    // Whether the post shows anything under its text (see toAttachment).
    public boolean getHasAttachment() {
        return !(toAttachment() instanceof com.syrino.android.features.media.attachments.EmptyAttachment);
    }

    public long getId() { return id; }

    public boolean hasTags() { return !tags.isEmpty(); }

    // The tag of the space the post was made in (an empty tag when none).
    public com.syrino.android.data.models.Tag getSpaceTag() {
        for (TagData tag : tags) {
            if ("SolmeBex".equals(tag.type) || "Network".equals(tag.type)) {
                return com.syrino.android.data.models.Tag.create(tag);
            }
        }
        return com.syrino.android.data.models.Tag.empty();
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
