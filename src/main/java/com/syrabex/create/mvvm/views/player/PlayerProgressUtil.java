/*
 * Holds a context and media content so playback progress can be saved through PlayerApi.
 * callUpdateProgress sends the media to savePlaybackProgress asynchronously and ignores both the
 * response and any failure.
 */
package com.syrabex.create.mvvm.views.player;

import android.content.Context;
import android.os.Handler;

import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;

import app.media.MediaContent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerProgressUtil {
    /**
     * Interval of 60 000 milliseconds between progress saves.
     */
    public static final long PROGRESS_UPDATE_INTERVAL = 60000; // 60 seconds
    private Context context;
    private PlayerApi playerApi;
    private MediaContent mediaObj;
    private Handler handler;

    public PlayerProgressUtil(Context context, MediaContent mediaObj) {
        this.context = context;
        this.mediaObj = mediaObj;
    }

    private void callUpdateProgress() {

        // Uses the shared PlayerApi instance from the context instead of the playerApi field.
        PlayerApi.getInstance(context).savePlaybackProgress(mediaObj, new Callback<Asset>() {

            @Override
            public void onResponse(Call<Asset> call, Response<Asset> response) {

            }

            @Override
            public void onFailure(Call<Asset> call, Throwable t) {

            }
        });
    }
}
