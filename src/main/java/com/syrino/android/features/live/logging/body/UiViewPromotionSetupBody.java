package com.syrino.android.features.live.logging.body;

public class UiViewPromotionSetupBody extends LivestreamLogBody
{
    public UiViewPromotionSetupBody()
    {
        super("ui_view_promotion_setup");
    }
}
