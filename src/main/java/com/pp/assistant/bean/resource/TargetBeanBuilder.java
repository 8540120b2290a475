package com.pp.assistant.bean.resource;

import android.content.Intent;
import android.os.Bundle;

import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.PPDefaultFragmentActivity;
import com.pp.assistant.activity.PPMainActivity;

/**
 * Turns a page type (the fragment id that PPDefaultFragmentActivity reads from "key_fg_id") into
 * a TargetBean. A type of 0 or less opens the main page.
 */
public class TargetBeanBuilder {
    public int type;
    public int resId;
    public int from;

    public TargetBean build() {
        TargetBean target = new TargetBean();
        target.bundle = new Bundle();
        if (type > 0) {
            target.activityClass = PPDefaultFragmentActivity.class;
            target.bundle.putInt("key_fg_id", type);
        } else {
            target.activityClass = PPMainActivity.class;
        }
        if (resId != 0) {
            target.bundle.putInt("id", resId);
        }
        target.bundle.putInt("from", from);
        return target;
    }

    /** An intent of the app's context that opens the built target. */
    public Intent buildIntent() {
        TargetBean target = build();
        Intent intent = new Intent(PPApplication.getAppContext(), target.activityClass);
        intent.putExtras(target.bundle);
        return intent;
    }
}
