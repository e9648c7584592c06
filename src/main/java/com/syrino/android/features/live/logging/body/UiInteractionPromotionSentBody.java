package com.syrino.android.features.live.logging.body;

public class UiInteractionPromotionSentBody extends LivestreamLogBody
{
    public UiInteractionPromotionSentBody()
    {
        super("ui_interaction_promotion_sent");
    }
}
