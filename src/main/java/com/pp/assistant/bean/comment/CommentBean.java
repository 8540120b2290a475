package com.pp.assistant.bean.comment;

/**
 * A comment or a reply that a user wrote; its subclasses hold the fields of each kind.
 */
public class CommentBean extends BaseCommentBean {

    private static final long serialVersionUID = 1L;
}
