package com.pp.assistant.bean.comment;

/**
 * A reply shown under a comment (its top, second and third replies).
 */
public class ReplyCommentBean extends CommentBean {

    private static final long serialVersionUID = 1L;
}
