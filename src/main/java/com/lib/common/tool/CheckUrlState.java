/*
 * Keeps two values about checking the server address, a date and a failure count, in one
 * process-wide instance backed by a private preferences file. Callers change the public fields
 * directly and then call save to write them back.
 */
package com.lib.common.tool;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * <p>检测服务器地址状态类</p>
 * <p>功能：</p>
 * <li>获取存储的检测服务器地址的日期、失败次数。</li>
 */
public class CheckUrlState {
	
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
	 */
	private static volatile CheckUrlState instance;
	
	/** 存储检测服务器地址的状态 */
	private SharedPreferences prefs;
	
	/** 检测服务器地址的日期 */
	public int checkUrlDate = 0;
	/** 检测服务器地址异常的次数 */
    public int checkUrlExceptionCount = 0;
	
	private CheckUrlState(Context context) {
		prefs = context.getSharedPreferences("check_url_pref", Context.MODE_PRIVATE);

        if(!prefs.getAll().isEmpty()){
        	checkUrlDate = prefs.getInt("checkUrlDate", 0);
        	checkUrlExceptionCount = prefs.getInt("checkUrlExceptionCount", 0);
        }
	}
	
	/**
	 * Only the first caller's context is used to open the file; contexts passed after the instance
	 * exists are ignored.
	 */
	public static CheckUrlState getInstance(Context context){
		if (instance == null) {
            synchronized (CheckUrlState.class) {
            	if (instance == null){
            		instance = new CheckUrlState(context);
            	}
            }
        }
		return instance;
	}
	
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public final void save(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("checkUrlDate", checkUrlDate);
		editor.putInt("checkUrlExceptionCount", checkUrlExceptionCount);
		// apply updates the in-memory preferences at once and writes the file in the background,
		// without reporting failure.
		editor.apply();
	}
	
}
