/*
 * Callbacks through which NetHttpTask delivers a result or an exception.
 */
package com.torlevex.lib_modules.http;

/**
 * NetHttpTask 결과 리스너
 */
public interface INetPost {
	void onPostResult(Object obj) throws Exception;

	void onPostError(Object obj) throws Exception;
}
