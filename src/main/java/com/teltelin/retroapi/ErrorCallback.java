package com.teltelin.retroapi;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Calls of the sync client (ApiRequest) return MyCall, whose callback tells a successful answer
 * from an error: an HTTP error answer, or a call that failed.
 */
public class ErrorCallback {

	public interface MyCallback<T> {
		void success(Response<T> response);

		/** The error answer, or null with the failure when no answer came. */
		void error(Response<?> response, Throwable failure);
	}

	public interface MyCall<T> {
		void enqueue(MyCallback<T> callback);
	}

	public static class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
		@Override
		public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
			if (getRawType(returnType) != MyCall.class) {
				return null;
			}
			final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
			return new CallAdapter<Object, MyCall<Object>>() {
				@Override
				public Type responseType() {
					return responseType;
				}

				@Override
				public MyCall<Object> adapt(final Call<Object> call) {
					return new MyCall<Object>() {
						@Override
						public void enqueue(final MyCallback<Object> callback) {
							call.enqueue(new Callback<Object>() {
								@Override
								public void onResponse(Call<Object> call, Response<Object> response) {
									if (response.isSuccessful()) {
										callback.success(response);
									} else {
										callback.error(response, null);
									}
								}

								@Override
								public void onFailure(Call<Object> call, Throwable failure) {
									callback.error(null, failure);
								}
							});
						}
					};
				}
			};
		}
	}
}
