package com.teltelin.retroapi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Calls of the sync client (ApiRequest) return MyCall, whose callback says which kind of answer
 * came back: a success, an HTTP error of the client or the server, or a network failure.
 */
public class ErrorCallback {

	public interface MyCallback<T> {
		/** Called for [200, 300) responses. */
		void success(Response<T> response);

		/** Called for 401 responses. */
		void unauthenticated(Response<?> response);

		/** Called for [400, 500) responses, except 401. */
		void clientError(Response<?> response);

		/** Called for [500, 600) responses. */
		void serverError(Response<?> response);

		/** Called for network errors while making the call. */
		void networkError(IOException e);

		/** Called for unexpected errors while making the call. */
		void unexpectedError(Throwable t);
	}

	public interface MyCall<T> {
		void cancel();

		void enqueue(MyCallback<T> callback);

		MyCall<T> clone();
	}

	public static class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
		@Override
		public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
			if (getRawType(returnType) != MyCall.class) {
				return null;
			}
			if (!(returnType instanceof ParameterizedType)) {
				throw new IllegalStateException("MyCall must have generic type (e.g., MyCall<ResponseBody>)");
			}
			final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
			final Executor callbackExecutor = retrofit.callbackExecutor();
			return new CallAdapter<Object, MyCall<?>>() {
				@Override
				public Type responseType() {
					return responseType;
				}

				@Override
				public MyCall<Object> adapt(Call<Object> call) {
					return new MyCallAdapter<>(call, callbackExecutor);
				}
			};
		}
	}

	/** Adapts a Call to MyCall; callbacks run on the callback executor, or on the call's thread without one. */
	static class MyCallAdapter<T> implements MyCall<T> {
		private final Call<T> call;
		private final Executor callbackExecutor;

		MyCallAdapter(Call<T> call, Executor callbackExecutor) {
			this.call = call;
			this.callbackExecutor = callbackExecutor;
		}

		@Override
		public void cancel() {
			call.cancel();
		}

		@Override
		public void enqueue(final MyCallback<T> callback) {
			call.enqueue(new Callback<T>() {
				@Override
				public void onResponse(Call<T> call, final Response<T> response) {
					post(new Runnable() {
						@Override
						public void run() {
							int code = response.code();
							if (code >= 200 && code < 300) {
								callback.success(response);
							} else if (code == 401) {
								callback.unauthenticated(response);
							} else if (code >= 400 && code < 500) {
								callback.clientError(response);
							} else if (code >= 500 && code < 600) {
								callback.serverError(response);
							} else {
								callback.unexpectedError(new RuntimeException("Unexpected response " + response));
							}
						}
					});
				}

				@Override
				public void onFailure(Call<T> call, final Throwable t) {
					post(new Runnable() {
						@Override
						public void run() {
							if (t instanceof IOException) {
								callback.networkError((IOException) t);
							} else {
								callback.unexpectedError(t);
							}
						}
					});
				}
			});
		}

		private void post(Runnable runnable) {
			if (callbackExecutor != null) {
				callbackExecutor.execute(runnable);
			} else {
				runnable.run();
			}
		}

		@Override
		public MyCall<T> clone() {
			return new MyCallAdapter<>(call.clone(), callbackExecutor);
		}
	}
}
