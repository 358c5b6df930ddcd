/*
 * Attaches the share icons and the related-video list from a CastVideoActivity layout to that
 * activity's fields, and detaches them again. The one-argument constructor searches the window's
 * decor view. unbind clears the fields and may be called only once.
 */
package com.quanenia.dcn.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class CastVideoActivity_ViewBinding implements Unbinder {
    private CastVideoActivity target;

    public CastVideoActivity_ViewBinding(CastVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception naming the field if the id is missing from source or the
     * view has another type, so the layout must hold all four views.
     */
    public CastVideoActivity_ViewBinding(CastVideoActivity target, View source) {
        this.target = target;

        target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebook'", ImageView.class);
        target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter, "field 'twitter'", ImageView.class);
        target.whatsapp = Utils.findRequiredViewAsType(source, R.id.whatsapp, "field 'whatsapp'", ImageView.class);
        target.related_video = Utils.findRequiredViewAsType(source, R.id.related_video, "field 'related_video'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CastVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.facebook = null;
        target.twitter = null;
        target.whatsapp = null;
        target.related_video = null;
    }
}
