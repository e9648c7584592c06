package com.syrino.android.models.view;

import androidx.annotation.DimenRes;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.ui.views.IndicatorView;

import java.io.Serializable;
import com.syrino.android.data.constants.AvatarSize;

/**
 * How an avatar is drawn: its size in dp and the colors of its activity, presence, blacklist and
 * disabled indicators. A null theme keeps the indicator's current theme.
 */
public class AvatarStyleModel implements Serializable
{
    private int size = AvatarSize.SIZE_40;
    private int activityIndicatorColorStyle = IndicatorView.InnerColor.NETWORK_BUTTON;
    private ThemeData activityIndicatorTheme;
    private int presenceIndicatorColorStyle = IndicatorView.InnerColor.COLOR_5;
    private MNColor presenceIndicatorBorderColor = MNColor.fromColorRes(R.color.grey_1);
    @DimenRes private int presenceIndicatorBorderWidthRes = R.dimen.pixel_2dp;
    private ThemeData presenceIndicatorTheme;
    private int blacklistColorStyle = IndicatorView.InnerColor.GREY_2;
    private int disabledColorStyle = IndicatorView.InnerColor.GREY_2;

    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }

    public int getActivityIndicatorColorStyle() { return activityIndicatorColorStyle; }
    public void setActivityIndicatorColorStyle(int style) { this.activityIndicatorColorStyle = style; }

    public ThemeData getActivityIndicatorTheme() { return activityIndicatorTheme; }
    public void setActivityIndicatorTheme(ThemeData theme) { this.activityIndicatorTheme = theme; }

    public int getPresenceIndicatorColorStyle() { return presenceIndicatorColorStyle; }
    public void setPresenceIndicatorColorStyle(int style) { this.presenceIndicatorColorStyle = style; }

    public MNColor getPresenceIndicatorBorderColor() { return presenceIndicatorBorderColor; }
    public void setPresenceIndicatorBorderColor(MNColor color) { this.presenceIndicatorBorderColor = color; }

    public int getPresenceIndicatorBorderWidthRes() { return presenceIndicatorBorderWidthRes; }
    public void setPresenceIndicatorBorderWidthRes(@DimenRes int widthRes) { this.presenceIndicatorBorderWidthRes = widthRes; }

    public ThemeData getPresenceIndicatorTheme() { return presenceIndicatorTheme; }
    public void setPresenceIndicatorTheme(ThemeData theme) { this.presenceIndicatorTheme = theme; }

    public int getBlacklistColorStyle() { return blacklistColorStyle; }
    public void setBlacklistColorStyle(int style) { this.blacklistColorStyle = style; }

    public int getDisabledColorStyle() { return disabledColorStyle; }
    public void setDisabledColorStyle(int style) { this.disabledColorStyle = style; }
}
