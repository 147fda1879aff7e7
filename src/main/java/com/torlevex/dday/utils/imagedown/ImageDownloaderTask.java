package com.torlevex.dday.utils.imagedown;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torlevex.lib_modules.utils.LogUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * 이미지 URL 다운로드
 */
public class ImageDownloaderTask {

    /**
     * URL 의 이미지를 받아 Bitmap 으로 만든다. 끝날 때까지 기다리므로 UI 스레드에서 부르지 않는다.
     * @param isThumbnail true 이면 1/4 크기로 디코딩
     * @return 실패하면 null
     */
    public static Bitmap downloadBitmap(String url, boolean isThumbnail) {
        try (InputStream in = new URL(url).openStream()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = isThumbnail ? 4 : 1;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            LogUtils.w("ImageDownloaderTask", "download failed : " + url + " : " + e);
            return null;
        }
    }
}
