/*
 * Holds the id of a comment, read from the JSON key "id".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

public class CommentsData extends HeaderData {
    @SerializedName("id")
    public int commentId;
}
