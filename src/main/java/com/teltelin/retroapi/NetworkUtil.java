package com.teltelin.retroapi;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HTTP client of the sync client: every request asks for a JSON answer.
 */
public class NetworkUtil {

	public static OkHttpClient addHeader(Context context) {
		return new OkHttpClient.Builder()
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						Request request = chain.request().newBuilder()
								.header("Accept", "application/json")
								.build();
						return chain.proceed(request);
					}
				})
				.build();
	}
}
