/*
 * Wires nine views of the login screen, among them a Facebook LoginButton, into fields of a
 * LoginActivity, and releases them on unbind. Construction must come after the activity's content
 * view is set, because every lookup is required. A missing id or a view of another type makes the
 * ButterKnife helper throw, so construction fails at the first bad field.
 */
package com.quanenia.dcn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a second unbind finds null here and
     * throws IllegalStateException.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the lookup root, so views anywhere in the activity's
        // window hierarchy can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.et_login_pass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'et_login_pass'", EditText.class);
        target.et_login_user = Utils.findRequiredViewAsType(source, R.id.et_login_user, "field 'et_login_user'", EditText.class);
        target.layout_login = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layout_login'", LinearLayout.class);
        target.tv_login_forgot = Utils.findRequiredViewAsType(source, R.id.tv_login_forgot, "field 'tv_login_forgot'", TextView.class);
        target.guest_login = Utils.findRequiredViewAsType(source, R.id.guest_login, "field 'guest_login'", TextView.class);
        // The LoginButton type comes from the Facebook login library, so the layout must declare
        // that widget under login_button for the cast to succeed.
        target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", LoginButton.class);
        target.google_login = Utils.findRequiredViewAsType(source, R.id.google_login, "field 'google_login'", ImageView.class);
        target.linear_social = Utils.findRequiredViewAsType(source, R.id.linear_social, "field 'linear_social'", LinearLayout.class);
        target.google_login_linear = Utils.findRequiredViewAsType(source, R.id.google_login_linear, "field 'google_login_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the view fields, so the binding counts as spent while the
        // local copy still reaches the activity to null its fields.
        this.target = null;

        target.et_login_pass = null;
        target.et_login_user = null;
        target.layout_login = null;
        target.tv_login_forgot = null;
        target.guest_login = null;
        target.login_button = null;
        target.google_login = null;
        target.linear_social = null;
        target.google_login_linear = null;
    }
}
