package com.pp.assistant.utils;

import android.content.Intent;

/**
 * Intents the app hands to the system for later, as in notifications.
 */
public final class IntentUtils {

    /**
     * An intent started from a notification runs outside an activity, so it needs a new task.
     */
    public static Intent wrapIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
