package com.syrino.android.features.live.logging.body;

public class RealtimePromotionAcknowledgmentBody extends LivestreamLogBody
{
    public RealtimePromotionAcknowledgmentBody()
    {
        super("realtime_promotion_acknowledgment");
    }

    @com.google.gson.annotations.SerializedName("realtime_message_uuid")
    private String realtimeMessageUuid;

    public String getRealtimeMessageUuid()
    {
        return realtimeMessageUuid;
    }

    public void setRealtimeMessageUuid(String realtimeMessageUuid)
    {
        this.realtimeMessageUuid = realtimeMessageUuid;
    }
}
