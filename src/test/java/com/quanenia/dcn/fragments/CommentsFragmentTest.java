package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsFragmentTest {

    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void post(AppCompatActivity activity, ListView list, String comment, int expected) {
        activity.findViewById(R.id.img_post_comment).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_com_lin).getVisibility());
        ((EditText) activity.findViewById(R.id.et_add_comment)).setText(comment);
        activity.findViewById(R.id.img_add_comment).performClick();
        assertTrue("the comment did not come back", Loops.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == expected));
    }

    @Test
    public void aSignedInViewerPostsCommentsThatListNewestOrOldestFirst() {
        Accounts.signUp("Layla");
        AppCompatActivity activity = MainHost.activity();
        Bundle video = new Bundle();
        // VideoFragment opens the comments of the video it plays with its id.
        video.putString("id", "2002");
        MainHost.push(activity, "CommentsFragment", video);
        ListView list = activity.findViewById(R.id.comments_lv);
        assertTrue(Loops.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 0));

        post(activity, list, "Loved the market scene", 1);
        assertEquals("Layla", text(list, 0, R.id.comment_authur));
        assertEquals(View.GONE, activity.findViewById(R.id.add_com_lin).getVisibility());
        post(activity, list, "The ending was great", 2);
        assertEquals("The ending was great", text(list, 0, R.id.comment_detail));

        activity.findViewById(R.id.tv_com_oldest).performClick();
        assertTrue(Loops.until(() -> "Loved the market scene".equals(text(list, 0, R.id.comment_detail))));
    }
}
