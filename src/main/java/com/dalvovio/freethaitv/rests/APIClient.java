/*
 * Builds a Retrofit instance for one base URL that converts replies into the model classes with
 * Gson and delivers every callback through a Handler on the main looper.
 */
package com.dalvovio.freethaitv.rests;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    public static Retrofit getClient(String baseUrl) {
        // Callbacks run on the main thread, as Retrofit does by itself only where it detects Dalvik.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // Each client built here gets its own Handler, and post queues a callback
                    // behind work already pending on the main thread.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}
