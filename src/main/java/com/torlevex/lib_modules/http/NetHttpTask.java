/*
 * Runs one of two HTTP requests on a background thread and hands the outcome to an INetPost on the
 * UI thread. doInBackground returns either the result or the caught exception as a plain Object,
 * and onPostExecute routes on its type, so callers receive errors as values rather than thrown.
 * Both requests stream through copy, which publishes percentage progress only when the content
 * length is known.
 */
package com.torlevex.lib_modules.http;

import android.content.Context;
import android.os.AsyncTask;

import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.lib_modules.exLib.number_progressbar.NumberProgressBar;
import com.torlevex.lib_modules.utils.PreferenceWrapper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 서버 통신 task. execute 에 요청 코드를 넘긴다.
 * 3857 : 위젯 스킨 리스트(JSONObject, "wg_list"), 3860 : setParam 의 URL 파일을 스킨 폴더에 다운로드(저장 경로).
 * 결과는 INetPost.onPostResult 로, 실패하면 Exception 이 onPostError 로 전달된다.
 */
public class NetHttpTask extends AsyncTask<Integer, Integer, Object> {

	public static final int PROGRESS_TYPE_NONE = 0;
	public static final int PROGRESS_TYPE_DOWNLOAD = 1;

	/** 다운로드 진행률을 표시 */
	public NumberProgressBar mNumberProgressBar;

	private Context mContext;
	private INetPost mNetPost;
	private String mParam;

	public NetHttpTask(Context context, INetPost netPost, int progressType) {
		mContext = context;
		mNetPost = netPost;
	}

	public void setParam(String param) {
		mParam = param;
	}

	/** 서버 주소 (설정 "pf_server_url") */
	public static String getServerUrl(Context context) {
		return PreferenceWrapper.getString(context, "pf_server_url", "http://127.0.0.1:8780");
	}

	@Override
	protected Object doInBackground(Integer... params) {
		try {
			// Any code other than 3857 is handled as a download of mParam, so setParam must be
			// called before execute on that path.
			if (params[0] == 3857) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// A total of -1 means the list request never publishes progress, so
				// mNumberProgressBar may stay null for it.
				copy(new URL(getServerUrl(mContext) + "/api/widget_skin_list").openStream(), out, -1);
				return new JSONObject(out.toString("UTF-8"));
			}
			return download(mParam);
		} catch (Exception e) {
			// Network, JSON and file errors all become the object that onPostError receives.
			return e;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		mNumberProgressBar.setProgress(values[0]);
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
			e.printStackTrace();
		}
	}

	/** url 의 마지막 경로 이름으로 스킨 폴더에 저장한다. 응답이 오류면 파일을 만들기 전에 예외가 난다. */
	private String download(String url) throws IOException {
		URLConnection conn = new URL(url).openConnection();
		InputStream in = conn.getInputStream();
		File file = new File(DdayWidgetUtil.getSkinImageFolderPath(mContext), url.substring(url.lastIndexOf('/') + 1));
		copy(in, new FileOutputStream(file), conn.getContentLength());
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
					// Example: 8192 of 32768 bytes gives 8192 * 100 / 32768 = 25; done is a long,
					// so the product does not overflow int for large files.
					publishProgress((int) (done * 100 / total));
				}
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
