/*
 * Sends push registration data to the server on a background thread that the constructor starts.
 * The thread reads the stored device id from preferences, empty if unset, and adds the
 * registration id passed in and the user's stored preference id. It passes all three to
 * lib_http_json_api_push_info_reg.init, and any exception is only printed.
 */
package com.torlevex.dday.gcm.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torlevex.dday.gcm.lib_http_json_api_push_info_reg;
import com.torlevex.lib_modules.etc.lib_sharePreferences;
import com.torlevex.lib_modules.vo.MomsUserData;

@SuppressLint("HandlerLeak")
public class lib_receive_gcm_registration {
	
	Context _cont = null;
	String _rid = "";
	
	public lib_receive_gcm_registration(Context cont, String rid) {
		this._cont = cont;
		this._rid = rid;
		
		this.init_thread();
	}
	
	@SuppressLint("HandlerLeak")
	private void init_thread() {
		
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// PUSH ID 정보 서버에 전달하기
					String deviceToken = lib_sharePreferences.getAppPreferences_str(
							_cont, "_DEVICE_UNIQUE_ID_", "");
					 
					lib_http_json_api_push_info_reg lhj = new lib_http_json_api_push_info_reg();
					MomsUserData _uvo = new MomsUserData(_cont);
					lhj.init(_cont, deviceToken, _rid, _uvo.getPrefId());
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		thread.start();
	}
	
}
