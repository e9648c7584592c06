package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.colors.MNColor;

/**
 * A space's colours as hex strings, with whether each is light so text on it can contrast.
 */
@SuppressWarnings("unused") // Filled by Gson
public class ThemeData extends JsonData {
    @SerializedName("button_color")
    public String buttonColorString = "";
    @SerializedName("header_color")
    public String headerColorString = "";
    @SerializedName("link_color")
    public String linkColorString = "";
    @SerializedName("button_color_light")
    public boolean isButtonColorLight = false;
    @SerializedName("header_color_light")
    public boolean isHeaderColorLight = false;
    @SerializedName("link_color_light")
    public boolean isLinkColorLight = false;

    private static MNColor parse(String color, MNColor fallback) {
        return color == null || color.isEmpty() ? fallback : MNColor.fromString(color);
    }

    public MNColor getButtonColor() { return parse(buttonColorString, MNColor.grey_1); }
    public MNColor getHeaderColor() { return parse(headerColorString, getButtonColor()); }
    // Without a theme's link colour, a blue that reads on light and dark cards alike (the button colour's grey_1 fallback doesn't on dark ones).
    public MNColor getLinkColor() { return parse(linkColorString, MNColor.color_7); }
    public MNColor getTextOnButtonColor() { return isButtonColorLight ? MNColor.black : MNColor.white; }
    public MNColor getTextOnLinkColor() { return isLinkColorLight ? MNColor.black : MNColor.white; }
    public MNColor getTextOnHeaderColor() { return isHeaderColorLight ? MNColor.black : MNColor.white; }
    // A light button colour would vanish on white, so black text is used instead.
    public MNColor getButtonTextOnWhiteBackground() { return isButtonColorLight ? MNColor.black : getButtonColor(); }
    public MNColor getButtonTextTransparentBackground() { return getButtonColor().toHalfTransparent(); }
    public MNColor getIconThemeColor() { return getButtonColor(); }
    public MNColor getTextLinkColor() { return getLinkColor(); }
    public MNColor getBorderActiveColor() { return getButtonColor(); }
    public String toColorString() { return buttonColorString; }

    @Override
    public boolean isEmpty() {
        return buttonColorString.isEmpty() && headerColorString.isEmpty() && linkColorString.isEmpty();
    }
}
