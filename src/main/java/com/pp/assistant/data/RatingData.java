/*
 * Header-based response with two rating beans, read from "curVersionScore" and "allVersionScore".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.comment.RatingBean;

public class RatingData extends HeaderData {

	@SerializedName("curVersionScore")
	public RatingBean ratingBean;

	@SerializedName("allVersionScore")
	public RatingBean allRatingBean;

	@Override
	public boolean isEmpty() {
		// Empty only when both are null; either score alone counts as data.
		return (ratingBean == null && allRatingBean == null);
	}

}
