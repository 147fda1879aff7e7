package com.torlevex.dday.utils.imagedown;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torlevex.lib_modules.utils.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 이미지 URL 다운로드
 */
public class ImageDownloaderTask {
    private static final String TAG = "ImageDownloaderTask";

    /**
     * URL 의 이미지를 받아 Bitmap 으로 만든다. 호출한 스레드에서 끝날 때까지 기다리므로 UI 스레드에서 부르지 않는다.
     * @param url 이미지 URL
     * @param isThumbnail true 이면 1/4 크기로 디코딩
     * @return 실패하면 null
     */
    public static Bitmap downloadBitmap(String url, boolean isThumbnail) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = isThumbnail ? 4 : 1;
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "download failed : " + url + " : " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
