package com.pp.assistant.appdetail.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;

import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.appdetail.bean.ContentItem;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an app's detail into what each part of a detail page shows.
 */
public final class AppDetailConverter {

    private AppDetailConverter() {
    }

    /** The chips of the category part: the app's categories, then its tags. */
    public static List<Object> toCategoryData(PPAppDetailBean app) {
        List<Object> chips = new ArrayList<Object>();
        if (app.subCategories != null) {
            chips.addAll(app.subCategories);
        }
        if (app.personalizedTags != null) {
            chips.addAll(app.personalizedTags);
        }
        return chips;
    }

    /** The lines of the information part; a value the app lacks has no line. */
    public static List<String> toInfoData(PPAppDetailBean app) {
        Context context = PPApplication.getAppContext();
        List<String> lines = new ArrayList<String>();
        addLine(lines, context, R.string.pp_text_detail_version, app.versionName);
        addLine(lines, context, R.string.pp_text_detail_size, getSizeStr(app));
        if (app.updateTime > 0) {
            addLine(lines, context, R.string.pp_text_detail_update_time,
                    DateFormat.format("yyyy-MM-dd", app.updateTime).toString());
        }
        addLine(lines, context, R.string.pp_text_detail_publisher, app.publisher);
        addLine(lines, context, R.string.pp_text_detail_language, app.language);
        return lines;
    }

    private static void addLine(List<String> lines, Context context, int format, String value) {
        if (!TextUtils.isEmpty(value)) {
            lines.add(context.getString(format, value));
        }
    }

    /** The app's size as its bean gives it, else formatted from its size in KB. */
    public static String getSizeStr(PPAppDetailBean app) {
        if (TextUtils.isEmpty(app.sizeStr) && app.size > 0) {
            app.sizeStr = SizeFormatter.formatSize(PPApplication.getAppContext(), app.size * 1024L, false);
        }
        return app.sizeStr;
    }

    /** A review card: its title in bold over its text. */
    public static CharSequence toContentData(ContentItem item) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(item.title)) {
            text.append(item.title);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(item.content)) {
            text.append(text.length() > 0 ? "\n" : "").append(item.content);
        }
        return text;
    }
}
