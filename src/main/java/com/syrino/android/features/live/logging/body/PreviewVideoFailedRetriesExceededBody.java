package com.syrino.android.features.live.logging.body;

public class PreviewVideoFailedRetriesExceededBody extends LivestreamLogBody
{
    public PreviewVideoFailedRetriesExceededBody()
    {
        super("preview_video_failed_retries_exceeded");
    }

    /** Where the preview that failed was playing. */
    public enum PlayerContext
    {
        SPACE_PREVIEW("space_preview"),
        GLOBAL_PREVIEW("global_preview");

        public final String value;

        PlayerContext(String value)
        {
            this.value = value;
        }
    }

    @com.google.gson.annotations.SerializedName("player_context")
    private String playerContext;

    public String getPlayerContext()
    {
        return playerContext;
    }

    public void setPlayerContext(String playerContext)
    {
        this.playerContext = playerContext;
    }
}
