/*
 * Maps each share_data key to its fallback value, and the boxed type of that value also sets the
 * type readers expect. The provider and SharePrefReader cast these values straight to the
 * requested type. Migration in ShareDataStore picks its getter from them as well.
 */
package com.lib.common.sharedata;

import java.util.HashMap;

final class DefaultValuesMap extends HashMap<String, Object>
{
  DefaultValuesMap()
  {
    // These two keys also appear in ShareDataDefaults.defaultKeys. Their Integer and Boolean types
    // decide how the legacy migration copies them.
    put("max_task_cnt", Integer.valueOf(2));
    put("wifi_only", Boolean.valueOf(true));
    
    // The boxed type must stay exactly as written, because readers cast with (Long) or (Integer)
    // and not by conversion.
    put("d_err_state", Integer.valueOf(0));
    put("is_remote_process_access_negetive", Boolean.valueOf(false));
    put("last_remote_process_access_time", Long.valueOf(0L));
    put("multi_screen_connect_info", "");
    put("multi_screen_message_time", Long.valueOf(0L));
    put("multi_screen_barcode_info", "");
    put("urgent_update_type", Integer.valueOf(0));
    put("urgent_update_unid", Long.valueOf(0L));
    put("urgent_update_version_code", Integer.valueOf(0));
    put("a_map_location_city_code", "");
    put("a_map_location_log", "");
    put("a_map_location_request_date", "");
    put("Y21xV3t4V3h9YWw", "");
    put("pp_local_guid", "");
    put("YGlmbGRtV2xxYWZuZw", Boolean.valueOf(false));
    put("float_window_ad_index", Integer.valueOf(0));
    put("need_check_wdj_dl_db", Boolean.valueOf(true));
    put("need_check_wdj_ignore_update", Boolean.valueOf(true));
    put("need_check_wdj_useless_db", Boolean.valueOf(true)); 
    put("need_check_wdj_main_setting", Boolean.valueOf(true));
    put("need_check_wdj_main_sp_value", Boolean.valueOf(true));
  }
}
