package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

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
        MainActivity activity = Accounts.open(null);
        // The home page's first banner opens its show's page, which picks the first episode.
        RecyclerView banners = activity.findViewById(R.id.recyclerview_top_banner);
        assertTrue(Lists.filled(activity, R.id.recyclerview_top_banner));
        banners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1080, 1920);
        banners.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_image).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof VideoFragment));
        assertTrue("no episode picked", Loops.until(() -> Lists.count(activity.findViewById(R.id.recyclerview_related_shows)) > 0));

        activity.findViewById(R.id.video_comment).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof CommentsFragment));
        ListView list = activity.findViewById(R.id.comments_lv);
        assertTrue(Loops.until(() -> list.getAdapter() != null));
        int before = list.getAdapter().getCount();

        post(activity, list, "Loved the market scene", before + 1);
        assertEquals("Layla", text(list, 0, R.id.comment_authur));
        assertEquals(View.GONE, activity.findViewById(R.id.add_com_lin).getVisibility());
        post(activity, list, "The ending was great", before + 2);
        assertEquals("The ending was great", text(list, 0, R.id.comment_detail));

        activity.findViewById(R.id.tv_com_oldest).performClick();
        assertTrue(Loops.until(() -> "Loved the market scene".equals(text(list, before, R.id.comment_detail))));
    }
}
