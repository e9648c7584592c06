package com.syrino.android.features.detail.data;

import com.syrino.android.features.content.shared.data.Comment;

/**
 * A comment row of the detail list; the comment is replaced in place when it is edited.
 */
public class CommentItem extends BaseDetailItem
{
    private Comment comment;

    public CommentItem(Comment comment)
    {
        this.comment = comment;
    }

    public Comment getComment()
    {
        return comment;
    }

    public void setComment(Comment comment)
    {
        this.comment = comment;
    }

    public long getId()
    {
        return comment.getId();
    }
}
