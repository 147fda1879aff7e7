package com.torlevex.dday.gcm;

import android.content.Context;

import com.torlevex.lib_modules.http.NetHttpTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 푸시 정보 등록 API: GCM registration id 를 푸시 정보 서버(NetHttpTask.getServerUrl + /api/push_info_reg)에
 * form POST 로 보낸다. 네트워크를 바로 쓰므로 작업 스레드에서 부른다 (lib_receive_gcm_registration).
 */
public class lib_http_json_api_push_info_reg {

    public void init(Context context, String deviceToken, String registrationId, String memberId) throws Exception {
        String body = "device_token=" + URLEncoder.encode(deviceToken, "UTF-8")
                + "&registration_id=" + URLEncoder.encode(registrationId, "UTF-8")
                + "&member_id=" + URLEncoder.encode(memberId, "UTF-8")
                + "&app_package=" + URLEncoder.encode(context.getPackageName(), "UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(NetHttpTask.getServerUrl(context) + "/api/push_info_reg").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // 응답을 받아야 요청이 끝난다 (응답 내용은 쓰지 않는다).
        conn.getResponseCode();
        conn.disconnect();
    }
}
