package com.syrino.android.features.profile.screens;

import com.syrino.android.data.json.PromptData;
import com.syrino.android.ui.fragments.MBFragment;

/**
 * A screen that answers one profile prompt (mini bio, introduction, segment). With saveOnServer
 * the answer is committed to the server on save; otherwise it is only set on the local user and
 * saved with the rest of the profile.
 */
public abstract class PromptFragment extends MBFragment
{
    protected boolean mSaveOnServer = false;
    protected PromptData mPrompt;

    public boolean getSaveOnServer()
    {
        return mSaveOnServer;
    }

    public void setSaveOnServer(boolean saveOnServer)
    {
        mSaveOnServer = saveOnServer;
    }

    public PromptData getPrompt()
    {
        return mPrompt;
    }

    public void setPrompt(PromptData prompt)
    {
        mPrompt = prompt;
    }
}
