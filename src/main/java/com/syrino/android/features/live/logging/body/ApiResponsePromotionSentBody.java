package com.syrino.android.features.live.logging.body;

public class ApiResponsePromotionSentBody extends LivestreamLogBody
{
    public ApiResponsePromotionSentBody()
    {
        super("api_response_promotion_sent");
    }
}
