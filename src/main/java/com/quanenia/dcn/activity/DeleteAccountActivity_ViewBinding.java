/*
 * Fills and clears the four DeleteAccountActivity fields marked @BindView: the Facebook login
 * button, the password confirm card and the two option rows. The constructor must run before the
 * activity touches those fields. unbind nulls them and throws IllegalStateException on a second
 * call.
 */
package com.quanenia.dcn.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.card.MaterialCardView;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
    private DeleteAccountActivity target;

    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent from source or the view has another type, and the
     * message names the field so the failing view can be found.
     */
    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target, View source) {
        this.target = target;

        target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", LoginButton.class);
        target.img_login = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'img_login'", MaterialCardView.class);
        target.linear_et_code = Utils.findRequiredViewAsType(source, R.id.linear_et_code, "field 'linear_et_code'", LinearLayout.class);
        target.linear_social = Utils.findRequiredViewAsType(source, R.id.linear_social, "field 'linear_social'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DeleteAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_button = null;
        target.img_login = null;
        target.linear_et_code = null;
        target.linear_social = null;
    }
}
