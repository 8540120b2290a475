/*
 * Holds one top-level comment as parsed by Gson. It adds a rating, a version, a device brand and
 * like state to the inherited comment fields, plus up to three attached replies (top, second and
 * third). mIsSendLiking marks whether a like is being sent.
 */
package com.pp.assistant.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentsBean extends CommentBean implements Serializable{


	private static final long serialVersionUID = 2541328263937846084L;

	/**
	 * 版本系列id
	 */
	@SerializedName("versionId")
	public int versionSeriesId;
	/**
	 * 评分
	 */
	@SerializedName("score")
	public int rating;
	
	@SerializedName("versionName")
	public String version;

	@SerializedName("brand")
    public String phoneModel;
	
	/**
	 * 二级回复条数
	 */
	public int replyCount;
	/**
	 * 最优评论的回复
	 */
	@SerializedName("topReply")
	public ReplyCommentBean reply;
	public boolean mIsSendLiking;//标识是否发送点赞
	
	@SerializedName("secondReply")
	public ReplyCommentBean secReply;
	
	@SerializedName("thirdReply")
	public ReplyCommentBean thrReply;
	
    public boolean liked;
    public int likedCount;
	
	@Override
	public String toString() {
		// Only six fields are printed; the second and third replies and the like fields are left
		// out, and a null reply prints as "null".
		return "CommentsBean [versionSeriesId=" + versionSeriesId + ", rating="
				+ rating + ", version=" + version + ", phoneModel="
				+ phoneModel + ", replyCount=" + replyCount + ", reply=" + reply + "]";
	}
	
	
	
}
