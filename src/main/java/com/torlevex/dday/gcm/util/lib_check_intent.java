/*
 * Turns the "act" extra of an incoming Intent into a screen launch from the given Activity,
 * starting as soon as the object is built. The constructor stores both references, then init calls
 * f_check_act. That method either starts WebBrowserActivity for a result, hands off to
 * f_check_push, or starts nothing. f_check_push builds a target address from the "k" extra,
 * sometimes using "s", and picks how to open it from the "t" extra. Any exception or error raised
 * along the way is caught in the constructor and only printed, so the caller gets no sign of
 * failure.
 */
package com.torlevex.dday.gcm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.torlevex.lib_modules.ui.activity.WebBrowserActivity;

public class lib_check_intent {

	/** 기본변수들 ================================================================================ **/
	private Activity 	activity = null;
	private Intent 		intent = null;
	

	public lib_check_intent(Activity activity,Intent intent ) {
		try {
			this.activity=activity;
			this.intent=intent;
			this.init();
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	
	
	/** 초기화 ================================================================================ **/
	private void init() throws Exception,Throwable {
		this.f_check_act();
	}
	
	private void f_check_act() throws Exception,Throwable {
		
		String act = this.intent.getStringExtra("act");
		
		// Each branch tests for null first, so an Intent without "act" falls through and starts
		// nothing; an "url" value matches a branch that also starts nothing.
		if (act!=null && act.equals("suyou")) {
			// SUYOU
			Intent intent = new Intent(activity, WebBrowserActivity.class);
			// Request code 100 is the value the launching Activity receives back in
			// onActivityResult.
			activity.startActivityForResult(intent,100) ;
		}else if (act!=null && act.equals("push")) {
			// PUSH
			this.f_check_push();
		}else if (act!=null && act.equals("url")) {
		}
	}
	
	private void f_check_push() throws Exception,Throwable {
		
		String _title 	= this.intent.getStringExtra("noti_title");
		String _k 		= this.intent.getStringExtra("k");
		String _s 		= this.intent.getStringExtra("s");
		String _t 		= this.intent.getStringExtra("t");
		
		Log.e("gun", "K : "+_k);
		Log.e("gun", "S : "+_s);
		Log.e("gun", "T : "+_t);
		// K번호에 따라 이동할 경로를 붙힌다.
		if (_k.equals("1")) {
			// 친구관리
			_s ="http://mapp.service.example/w/customer/fri_list.page?mode=accept";
		}else if (_k.equals("2")) {
			// 선택된게시판
			_s ="http://mapp.service.example/w/customer/post.page?mode=rview&no="+_s;
		}else if (_k.equals("3")) {
			// 알림메인
			_s = "http://mapp.service.example/w/customer/noti.page";
		}else if (_k.equals("4")) {
			// A k of "4" ends handling here without opening anything.
			return;
		}else if (_k.equals("5")) {
			// URL
			if (_s.contains("http://") || _s.contains("https://") || _s.contains("http://")) {
				
			}else{
				// A value of "s" that has no http or https scheme is treated as a path and
				// appended to the site host.
				_s="http://m.service.example"+_s;
			}
		}else{
			// An unknown k leaves an empty address, which is still handed to whichever launch "t"
			// selects.
			_s="";
		}
		
		// T번호에 따라 URL을 어떻게 띄울지를 정한다.
		if(_t.equals("1") || _t.equals("4") || _t.equals("5") || _t.equals("6") || _t.equals("7")){
			//내부 웹뷰
			Intent chatIntent = new Intent(activity, WebBrowserActivity.class);
			chatIntent.putExtra("url", _s);
			chatIntent.putExtra("title", _title);
			activity.startActivity(chatIntent);
		}else if(_t.equals("2")){
			// 내부 웹브라우저
			Intent chatIntent = new Intent(activity, WebBrowserActivity.class);
			chatIntent.putExtra("url", _s);
			chatIntent.putExtra("title", _title);
			activity.startActivity(chatIntent);
		}else if(_t.equals("3")){
			// 외부 브라우저
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(_s));  
			// A t of "3" hands the address to whatever app handles ACTION_VIEW; a t value not
			// listed in any branch opens nothing.
			activity.startActivity(browserIntent);
		}
	}
	
}
