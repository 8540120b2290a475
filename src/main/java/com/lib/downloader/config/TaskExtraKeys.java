/*
 * Declares two constant arrays of task extra key names, one listed as string keys and one as int
 * keys. Interface fields are implicitly public static final, so any class can read them without an
 * instance.
 */
package com.lib.downloader.config;

public interface TaskExtraKeys {
    /**
     * Holds 24 entries. They are literal strings, so changing a spelling produces a different key.
     */
    String[] STRING_KEYS = {
            "package_name",
            "version_name",
            "original_url",
            "request_headers",
            "real_patch_url",
            "real_orignal_url",
            "request_method",
            "post_content",
            "broadcast_type",
            "hc_feedback",
            "f",
            "ex_hs_id",
            "action_feedback_vurl",
            "action_feedback_start_download",
            "action_feedback_download_finish",
            "action_feedback_install_finish",
            "action_feedback_parameter",
            "card_id",
            "card_index",
            "card_group_id",
            "ctr_pos",
            "card_type",
            "size_str",
            "f_install"
    };

    /**
     * Holds 17 entries, held separately from the string group above.
     */
    String[] INT_KEYS = {
            "action_type",
            "retry_cnt",
            "schedule_type",
            "show_type",
            "thread_cnt",
            "version_code",
            "res_id",
            "ratio",
            "request_type",
            "request_timeout",
            "event_id",
            "is_update_task",
            "is_action_feedback",
            "is_install_finished",
            "is_business",
            "version_id",
            "is_game_order_task"
    };
}
