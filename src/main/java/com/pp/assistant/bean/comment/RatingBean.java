/*
 * Carries an app's rating summary from JSON: the average score and how many ratings fell on each
 * of the five star levels, with one count field per level.
 */
package com.pp.assistant.bean.comment;

import com.google.gson.annotations.SerializedName;

public class RatingBean extends BaseCommentBean {


	private static final long serialVersionUID = -7226720090494578056L;
	
	private static String sStartStr;
	
	/**
	 * The average is a float, so a value such as 4.3 is kept, unlike the whole-number counts per
	 * level.
	 */
	@SerializedName("avgScore")
	public float rating;
	
	@SerializedName("score1Count")
	public int oneStartCount;
	
	@SerializedName("score2Count")
	public int twoStartCount;
	
	@SerializedName("score3Count")
	public int threeStartCount;
	
	@SerializedName("score4Count")
	public int fourStartCount;
	
	@SerializedName("score5Count")
	public int fiveStartCount;
	
	/**
	 * Starts at -1 rather than 0, so a negative value can tell that no total has been assigned
	 * yet.
	 */
	public int totalCount = -1;
	
	
	@Override
	public String toString() {
		return "RatingBean [rating=" + rating + ", oneStartCount="
				+ oneStartCount + ", twoStartCount=" + twoStartCount
				+ ", threeStartCount=" + threeStartCount + ", fourStartCount="
				+ fourStartCount + ", fiveStartCount=" + fiveStartCount + "]";
	}
}
