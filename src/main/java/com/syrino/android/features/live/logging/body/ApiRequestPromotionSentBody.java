package com.syrino.android.features.live.logging.body;

public class ApiRequestPromotionSentBody extends LivestreamLogBody
{
    public ApiRequestPromotionSentBody()
    {
        super("api_request_promotion_sent");
    }
}
