package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.webservice.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class WeChooseForUFragmentTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendsShowsLikeTheOnesTheUserWatchedAndKept() {
        Accounts.signUp("Salma");
        // An episode of Desert Tales (drama; the catalogue's other drama is the film The Long Road) watched, and
        // the film Night Market kept, as the film page's favourite button keeps it.
        Accounts.watched("1112", "120");
        boolean[] kept = new boolean[1];
        RestClient.getApiService().setFavorit(Constants.key, Constants.user_id, "2002", Constants.CHANNEL_USER_ID,
                Constants.APP_ID).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                kept[0] = true;
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                kept[0] = true;
            }
        });
        assertTrue(Loops.until(() -> kept[0]));
        MainActivity activity = Accounts.open(null);

        // The we-choose-for-you tab.
        assertTrue(activity.findViewById(R.id.wechooseforu_layout).isShown());
        activity.findViewById(R.id.wechooseforu_layout).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof WeChooseForUFragment));
        assertTrue(Lists.filled(activity, R.id.recyclerview_most_viewed));
        // The app starts in Arabic.
        assertEquals("لأنك تابعت حكايات الصحراء", text(activity, R.id.title_most_viewed));
        assertEquals(1, Lists.count(activity.findViewById(R.id.recyclerview_most_viewed)));
        assertEquals("لأنك أضفت إلى قائمتك سوق الليل", text(activity, R.id.title_recent_favorited));
        // The recently watched row lists its own shows under its own title.
        assertTrue(Lists.filled(activity, R.id.recyclerview_recent_viewed));
        assertEquals("لأنك شاهدت مؤخراً حكايات الصحراء", text(activity, R.id.title_recent_viewed));
        assertEquals(1, Lists.count(activity.findViewById(R.id.recyclerview_recent_viewed)));
    }
}
