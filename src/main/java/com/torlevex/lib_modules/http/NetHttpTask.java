package com.torlevex.lib_modules.http;

import android.content.Context;
import android.os.AsyncTask;

import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.lib_modules.exLib.number_progressbar.NumberProgressBar;
import com.torlevex.lib_modules.utils.LogUtils;
import com.torlevex.lib_modules.utils.PreferenceWrapper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 서버 통신 task. execute 에 요청 코드를 넘긴다.
 * 3857 : 위젯 스킨 리스트(JSONObject, "wg_list"), 3860 : setParam 의 URL 파일을 스킨 폴더에 다운로드.
 * 결과는 onPostExecute 에서 INetPost 로 전달된다. 실패하면 onPostError 에 Exception 이 전달된다.
 */
public class NetHttpTask extends AsyncTask<Integer, Integer, Object> {

	public static final int PROGRESS_TYPE_NONE = 0;
	public static final int PROGRESS_TYPE_DOWNLOAD = 1;

	private static final int REQ_WIDGET_SKIN_LIST = 3857;
	private static final int REQ_WIDGET_SKIN_DOWNLOAD = 3860;

	/** 서버 주소 설정 키 */
	private static final String PF_SERVER_URL = "pf_server_url";
	private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8780";

	private static final String TAG = "NetHttpTask";

	/** PROGRESS_TYPE_DOWNLOAD 일때 진행률을 표시 */
	public NumberProgressBar mNumberProgressBar;

	private Context mContext;
	private INetPost mNetPost;
	private int mProgressType;
	private String mParam;

	public NetHttpTask(Context context, INetPost netPost, int progressType) {
		mContext = context;
		mNetPost = netPost;
		mProgressType = progressType;
	}

	public void setParam(String param) {
		mParam = param;
	}

	/** 서버 주소 (설정 "pf_server_url") */
	public static String getServerUrl(Context context) {
		return PreferenceWrapper.getString(context, PF_SERVER_URL, DEFAULT_SERVER_URL);
	}

	@Override
	protected void onPreExecute() {
		if (mProgressType == PROGRESS_TYPE_DOWNLOAD) {
			mNumberProgressBar.setMax(100);
			mNumberProgressBar.setProgress(0);
		}
	}

	@Override
	protected Object doInBackground(Integer... params) {
		try {
			switch (params[0]) {
			case REQ_WIDGET_SKIN_LIST:
				return new JSONObject(getString(getServerUrl(mContext) + "/api/widget_skin_list"));
			case REQ_WIDGET_SKIN_DOWNLOAD:
				return download(mParam);
			default:
				return new IllegalArgumentException("unknown request code : " + params[0]);
			}
		} catch (Exception e) {
			LogUtils.w(TAG, "request " + params[0] + " failed : " + e);
			return e;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (mProgressType == PROGRESS_TYPE_DOWNLOAD) {
			mNumberProgressBar.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			if (result instanceof Exception) {
				mNetPost.onPostError(result);
			} else {
				mNetPost.onPostResult(result);
			}
		} catch (Exception e) {
			LogUtils.w(TAG, "listener failed : " + e);
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " : " + url);
		}
		return conn;
	}

	private String getString(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(conn.getInputStream(), out, -1);
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** url 의 마지막 경로 이름으로 스킨 폴더에 저장하고 저장 경로를 돌려준다. */
	private String download(String url) throws IOException {
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		File file = new File(DdayWidgetUtil.getSkinImageFolderPath(mContext), fileName);
		HttpURLConnection conn = open(url);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				copy(conn.getInputStream(), out, conn.getContentLength());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// 받다 만 파일이 남으면 다운로드된 스킨으로 보이므로 지운다.
			file.delete();
			throw e;
		} finally {
			conn.disconnect();
		}
		return file.getAbsolutePath();
	}

	private void copy(InputStream in, OutputStream out, int total) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			long done = 0;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				done += read;
				if (total > 0) {
					publishProgress((int) (done * 100 / total));
				}
			}
		} finally {
			in.close();
		}
	}
}
