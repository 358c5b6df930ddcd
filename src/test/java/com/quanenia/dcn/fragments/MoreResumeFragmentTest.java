package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertTrue;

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
public class MoreResumeFragmentTest {

    @Test
    public void listsTheVideosTheUserLeftUnfinished() {
        Accounts.signUp("Mona");
        // The position as the video page records it when the user stops watching.
        boolean[] saved = new boolean[1];
        RestClient.getApiService().setResumePosition(Constants.key, Constants.user_id, "1112", Constants.CHANNEL_USER_ID,
                "", Constants.APP_ID, "120").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                saved[0] = true;
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                saved[0] = true;
            }
        });
        assertTrue(Loops.until(() -> saved[0]));

        MainActivity activity = Accounts.open("MoreResumeFragment");
        assertTrue(DcnApp.shown(activity) instanceof MoreResumeFragment);
        assertTrue(Loops.until(() -> Lists.count(activity.findViewById(R.id.recycleView_more)) == 1));
    }
}
