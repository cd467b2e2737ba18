/*
 * Logs the outcome of a push call under the "fcm" tag: the HTTP status of a reply, or the
 * throwable of a failed call; the body is never read and no other state changes.
 */
package com.evlavia.evlavia.util;

import android.util.Log;

import com.evlavia.evlavia.model.FcmResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the outcome of a push notice; nothing else depends on it.
 */
class PushCallback implements Callback<FcmResponse> {

    @Override
    public void onResponse(Call<FcmResponse> call, Response<FcmResponse> response) {
        Log.d("fcm", "push answered " + response.code());
    }

    @Override
    public void onFailure(Call<FcmResponse> call, Throwable t) {
        Log.d("fcm", "push failed", t);
    }
}
