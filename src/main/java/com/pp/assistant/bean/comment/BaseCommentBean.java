package com.pp.assistant.bean.comment;

import com.lib.common.bean.BaseBean;

import java.io.Serializable;

/**
 * Root of the comment beans: a score summary, a comment or a reply.
 */
public class BaseCommentBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
