/*
 * An app evaluation made of sections from the "paragraphs" key, plus a title and an image list. It
 * is empty when there are no sections, whatever the title or images hold.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.AppEvaluationSection;

import java.util.List;

public class AppEvaluationData extends HeaderData {
    @SerializedName("paragraphs")
    public List<AppEvaluationSection> mSections;
    public String title;
    public List<String> mImgs;

    @Override
    public boolean isEmpty() {
        return mSections == null || mSections.isEmpty();
    }
}
