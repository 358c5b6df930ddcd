/*
 * Binds the four views of the forgot-password screen to fields of a ForgotPassword instance and
 * clears them again on unbind. The one-argument constructor searches under the window's decor
 * view, while the two-argument one searches under any root it is given. Each binding instance can
 * be unbound exactly once.
 */
package com.quanenia.dcn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

public class ForgotPassword_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value here marks the bindings as already
     * cleared.
     */
    private ForgotPassword target;

    public ForgotPassword_ViewBinding(ForgotPassword target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPassword_ViewBinding(ForgotPassword target, View source) {
        this.target = target;

        target.forgot_text = Utils.findRequiredViewAsType(source, R.id.forgot_text, "field 'forgot_text'", TextView.class);
        target.et_forgot_mail = Utils.findRequiredViewAsType(source, R.id.et_forgot_mail, "field 'et_forgot_mail'", EditText.class);
        // img_forgot_send is looked up as a TextView, so the view under that id must be a TextView
        // or a subclass, or the typed lookup throws.
        target.img_forgot_send = Utils.findRequiredViewAsType(source, R.id.img_forgot_send, "field 'img_forgot_send'", TextView.class);
        target.forgot_cardview = Utils.findRequiredViewAsType(source, R.id.forgot_cardview, "field 'forgot_cardview'", MaterialCardView.class);
    }

    @Override
    public void unbind() {
        ForgotPassword target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgot_text = null;
        target.et_forgot_mail = null;
        target.img_forgot_send = null;
        target.forgot_cardview = null;
    }
}
