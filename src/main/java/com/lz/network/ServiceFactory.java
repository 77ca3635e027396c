package com.lz.network;

import com.lz.debug.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services and runs their calls asynchronously.
 */
public class ServiceFactory {

    public static <T> T createService(Class<T> serviceClass, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * A successful response with a body goes to onSuccess; an HTTP error or a failure goes to
     * onFailure. The callback may be null when the result is not needed.
     */
    public static <T> void call(Call<T> call, final IServiceCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.error(t instanceof Exception ? (Exception) t : new Exception(t));
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
