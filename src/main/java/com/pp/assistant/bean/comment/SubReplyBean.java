/*
 * Describes one reply in a comment thread, adding its own id and three ids (topId, pid, secId)
 * that place it in the thread to the inherited comment fields.
 */
package com.pp.assistant.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubReplyBean extends CommentBean implements Serializable{

	private static final long serialVersionUID = -6535556834684164698L;

	/**
	 * The JSON key is replyId, not id.
	 */
	@SerializedName("replyId")
	public int id;
	
	public int topId;
	
	public int pid;
	
	public int secId;

	@Override
	public String toString() {
		return "SubReplyBean [id=" + id + ", topId=" + topId + ", pid=" + pid
				+ ", secId=" + secId + "]";
	}
	
}
