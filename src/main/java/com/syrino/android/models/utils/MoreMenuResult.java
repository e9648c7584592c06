package com.syrino.android.models.utils;

import java.io.Serializable;

/**
 * What the user picked in a post's "more" menu; NONE when the menu closed without a pick, UPDATED
 * when the post changed and only needs showing again.
 */
public class MoreMenuResult implements Serializable
{
    public static final int NONE = 0;
    public static final int UPDATED = 1;
    public static final int COMMENT = 2;
    public static final int CHEER = 3;
    public static final int TOGGLE_SAVE = 4;
    public static final int TOGGLE_MUTE = 5;
    public static final int EDIT = 6;
    public static final int DELETE = 7;
    public static final int HIDE = 8;
    public static final int REPORT = 9;
    public static final int BLOCK = 10;
    public static final int CANCEL_POSTING = 11;
    public static final int LEARN_MORE = 12;

    private final int menuAction;

    public MoreMenuResult()
    {
        this(NONE);
    }

    public MoreMenuResult(int menuAction)
    {
        this.menuAction = menuAction;
    }

    public static MoreMenuResult create(int menuAction)
    {
        return new MoreMenuResult(menuAction);
    }

    public int getMenuAction()
    {
        return menuAction;
    }
}
