package com.quanenia.dcn.fragments;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Loops;

/** Test support: how many items a screen's list shows, once the stand-in's reply has arrived. */
final class Lists {

    private Lists() {
    }

    static int count(View list) {
        if (!(list instanceof RecyclerView) || ((RecyclerView) list).getAdapter() == null) return -1;
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Waits until the list with this id in the activity shows at least one item; returns whether it did. */
    static boolean filled(Activity activity, int id) {
        return Loops.until(() -> count(activity.findViewById(id)) > 0);
    }
}
