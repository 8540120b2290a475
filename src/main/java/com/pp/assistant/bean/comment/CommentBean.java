package com.pp.assistant.bean.comment;

import com.google.gson.annotations.SerializedName;

/**
 * A comment or a reply that a user wrote: who, what and when; its subclasses hold the fields of
 * each kind.
 */
public class CommentBean extends BaseCommentBean {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public int commentId;
    public String userName;
    public String content;
    /** When it was written, in milliseconds. */
    public long time;
}
