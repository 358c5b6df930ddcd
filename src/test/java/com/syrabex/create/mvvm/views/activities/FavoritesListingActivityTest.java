package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quanenia.dcn.Loops;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.rest.models2.FavouriteMediaRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The favourites screen, opened from the home screen's menu (BaseActivity.onMyFavourites), lists the
 * titles the signed-in profile favourited on the platform (which the home screen copies to the device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FavoritesListingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Syrabex.launch();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aFavouritedTitleIsListed() {
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
        boolean[] saved = new boolean[1];
        MpxApi.getInstance(app).saveFavouriteMedia(new FavouriteMediaRequest("2002"), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                saved[0] = response.isSuccessful();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        assertTrue("the favourite was not saved", Loops.until(() -> saved[0]));
        // the launcher again, now signed in: the home screen copies the profile's favourites to the device
        HomeActivity home = Syrabex.home(Syrabex.start());
        // the menu's favourites entry (BaseActivity.onMyFavourites)
        Syrabex.tapMenu(home, "Favourites");
        Intent intent = Loops.nextStarted(home);
        assertEquals(FavoritesListingActivity.class.getName(), intent.getComponent().getClassName());
        FavoritesListingActivity screen = Syrabex.open(FavoritesListingActivity.class, intent);
        assertTrue(Syrabex.texts(screen.getWindow().getDecorView()).toString(),
                Loops.until(() -> Syrabex.texts(screen.getWindow().getDecorView()).contains("Night Market")));
        assertFalse(Syrabex.texts(screen.getWindow().getDecorView()).contains("City Kitchen"));
    }
}
