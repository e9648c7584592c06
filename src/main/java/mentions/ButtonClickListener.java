package mentions;

import android.view.View;

import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup;

/** The popup's buttons, bound like ButterKnife's @OnClick: 0 cancels (close), 1 posts anyway. */
public final class ButtonClickListener implements View.OnClickListener
{
    public final MembersNotMentionedPopup target;
    public final int index;

    public ButtonClickListener(MembersNotMentionedPopup target, int index)
    {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view)
    {
        if (index == 0)
        {
            target.close();
        }
        else
        {
            target.postAnyway();
        }
    }
}
