package com.milavia.app.videostatusforsocialmedia.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    /**
     * Each call builds a new client and service, and nothing is shared between calls.
     * Proxy.NO_PROXY makes requests skip any system proxy.
     */
    public static <S> S createService(Class<S> serviceClass, String url) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies reach their callbacks on the main thread, as Retrofit does on a device,
                // also on a host it doesn't take for Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(okHttpClient);
        return retrofitBuilder.build().create(serviceClass);
    }
}
