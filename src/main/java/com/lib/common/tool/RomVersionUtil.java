/*
 * Identifies the device's vendor ROM and its version by reading Android system properties through
 * the getprop command. getRomVersion tries a fixed list of vendor version keys and keeps the first
 * non-empty value; if none matches, it asks isRom whether the ROM is FLYME to choose a fallback.
 * isRom works out the ROM name once from a shorter list of keys, then Build.DISPLAY, then the
 * manufacturer. Both results are kept in static fields and reused by later calls.
 */
package com.lib.common.tool;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ROM信息操作类
 */
public final class RomVersionUtil{
    
    
    /**
     * romVersion counts as cached only while non-empty; romName counts as cached once it is
     * non-null.
     */
    private static String romVersion;
    private static String romName;
    /**
     * Set by isRom to the value that decided romName, or unknown for the manufacturer fallback.
     */
    private static String romRawValue;
    
    /**
     * 获取ROM版本号
     * @return ROM版本号
     */
    public static String getRomVersion()
    {
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        
        // Keys are tried top to bottom and the first non-empty value wins, so a device reporting
        // two of them gets the earlier one; each try starts a getprop process, up to twelve before
        // the fallback.
        romVersion = getSystemProperty("ro.miui.ui.version.name");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.build.version.emui");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.build.version.opporom");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.vivo.os.version");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.smartisan.version");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.yunos.version");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.gn.sv.version");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.lenovo.lvp.version");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.gn.iuniznvernumber");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.letv.release.version");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.build.uiversion");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        romVersion = getSystemProperty("ro.rom.version");
        if(!TextUtils.isEmpty(romVersion) ) return romVersion;
        
        // isRom here also caches romName as a side effect. An empty fallback value is not treated
        // as cached, so the whole search reruns on the next call.
        if(isRom("FLYME")){
            romVersion = getSystemProperty("ro.build.display.id");
        }else{
            romVersion = Build.DISPLAY;
        }
        
        return romVersion;
    }
    
    /**
     * 判断当前ROM是否为指定的ROM
     * @param prop ROM名称
     * @return 是否匹配
     */
    public static boolean isRom(String prop){
        
        // Names are compared with equals, so callers must pass the upper-case form such as MIUI or
        // EMUI; after the first call only this comparison runs.
        if(romName != null) return romName.equals(prop);
        
        romRawValue = getSystemProperty("ro.miui.ui.version.name");;
        if(!TextUtils.isEmpty(romRawValue)){
            romName = "MIUI";
            return romName.equals(prop);
        }
            
        romRawValue = getSystemProperty("ro.build.version.emui");
        if(!TextUtils.isEmpty(romRawValue)){
            romName = "EMUI";
            return romName.equals(prop);
        }
        
        romRawValue = getSystemProperty("ro.build.version.opporom");
        if(!TextUtils.isEmpty(romRawValue)){
            romName = "OPPO";
            return romName.equals(prop);
        }
        
        romRawValue = getSystemProperty("ro.vivo.os.version");
        if(!TextUtils.isEmpty(romRawValue)){
            romName = "VIVO";
            return romName.equals(prop);
        }
        
        romRawValue = getSystemProperty("ro.smartisan.version");
        if(!TextUtils.isEmpty(romRawValue)){
            romName = "SMARTISAN";
            return romName.equals(prop);
        }
        
        romRawValue = getSystemProperty("ro.yunos.version");
        if(!TextUtils.isEmpty(romRawValue)){
            romName = "YUNOS";
            return romName.equals(prop);
        }
        
        // FLYME is detected from the display string case-insensitively, not from a property.
        romRawValue = Build.DISPLAY;
        if(romRawValue.toUpperCase().contains("FLYME")){
            romName = "FLYME";
            return romName.equals(prop);
        }
        
        romRawValue = "unknown";
        // Unrecognised ROMs fall back to the upper-cased manufacturer, e.g. a manufacturer value
        // abc gives ABC.
        romName = Build.MANUFACTURER.toUpperCase();
        return romName.equals(prop);
    }
    
    /**
     * 获取系统属性值
     * @param propName 属性名
     * @return 属性值，读取失败返回null
     */
    public static String getSystemProperty(String propName) {
         String line;
         BufferedReader input = null;
         Process p = null;
         try
         {  
              // Takes only the first output line; an unset property reads as empty or null, both
              // rejected by the callers' isEmpty checks.
              p = Runtime.getRuntime().exec("getprop " + propName);
              input = new BufferedReader(new InputStreamReader(p.getInputStream()),1024);
              line = input.readLine();
              input.close();
         }catch (IOException ex){
              return null;
         }finally{
             // The child process is destroyed on success and on failure; closing the reader a
             // second time after the close above does nothing.
             if(p != null) p.destroy();
             if(input != null){
                 try {
                     input.close();
                 } catch (IOException e) {}
             }
         }
         return line;
    }
}
