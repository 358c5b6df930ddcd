/*
 * Shows the screen confirming that a password-reset mail was sent, with the address read from the
 * fragment arguments in onCreate. onCreateView runs four steps in a fixed order: setViews looks up
 * the views, setThemeToViews loads the theme and colours the views, setTexts fills the translated
 * texts whose spans read that theme, and setListener wires the resend button. Tablets show the
 * message in one text view built by emailSentText, while phones split it over three views through
 * setTextNext. Pressing resend hands the stored email and the listener from setListener to
 * ForgotPasswordHelper, and tapping the contact line opens the page found under "contact_page".
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.ForgotPasswordHelper;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

import java.util.ArrayList;

public class ForgotPasswordMailSentFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the address and onCreate reads it back.
     */
    private static final String EMAIL = "email";

    /**
     * Address the mail went to; stays null when the fragment has no arguments, and
     * doForgotPassword then sends nothing.
     */
    private String email;
    private View rootView;
    private CustomTextView mailSendTitle;
    private CustomTextView mailSendSubTitle;
    private CustomTextView mailSendSubTitle2;
    private CustomTextView mailSendSubTitleNext;
    private CustomTextView mailSendSubTitleMail;
    private CustomTextView mailSendFooter;
    private CustomTextView mailResendTextView;
    private ConstraintLayout mailSendViewLayout;
    /**
     * Set by setThemeToViews and possibly null, in which case the text builders add no colour
     * spans.
     */
    private Theme theme;
    /**
     * Assigned in setListener after the click listener is set, which works because the click
     * lambda reads this field only when the button is pressed.
     */
    private ForgotPasswordHelper.ForgotPasswordListener forgotPasswordListener;

    public ForgotPasswordMailSentFragment() {
        // Required empty public constructor
    }

    // Requests the password reset mail again for the stored email
    private void doForgotPassword() {
        // A new helper is built on each press, and the request is skipped without feedback when
        // either the email or the listener is missing.
        ForgotPasswordHelper forgotPasswordHelper = new ForgotPasswordHelper(getContext(), new InputValidationUtil());
        if (email != null && forgotPasswordListener != null) {
            forgotPasswordHelper.doForgotPassword(email, forgotPasswordListener);
        }
    }

    /**
     * The email goes into the arguments so onCreate can read it back after the fragment is
     * recreated. The context argument is not stored.
     */
    public static ForgotPasswordMailSentFragment newInstance(String email, Context context) {
        ForgotPasswordMailSentFragment fragment = new ForgotPasswordMailSentFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            email = getArguments().getString(EMAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager adds the view itself, while the
        // container still supplies the layout parameters.
        rootView = inflater.inflate(R.layout.fragment_forgot_password_mail_sent, container, false);
        if (rootView != null) {
            // The order matters: setThemeToViews needs the views found by setViews, and setTexts
            // needs the theme field that setThemeToViews assigns.
            setViews();
            setThemeToViews();
            setTexts();
            setListener();
        }
        // Runs even when inflation returned null, since it needs only the activity.
        setPageTitle();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Called only from setThemeToViews after its null check, because it dereferences theme. The
     * background comes from the given state, the text colour from the primary button's normal
     * state, and the radius is edgeRadius scaled by 200, so an edgeRadius of 0.1 gives
     * setRadius(20).
     */
    private void setButtonStyle(ButtonColor buttonColor) {
        mailResendTextView.setSelector(theme.getCompositeStyle().getPrimaryButton());

        mailResendTextView.setBackground(buttonColor);
        mailResendTextView.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());

        mailResendTextView.setRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 200.0F);
    }

    private void setListener() {
        mailResendTextView.setOnClickListener(v -> doForgotPassword());

        // Only onCompleted reacts, by writing a log line; onError and onEmailNotFound leave the
        // screen unchanged.
        forgotPasswordListener = new ForgotPasswordHelper.ForgotPasswordListener() {
            @Override
            public void onCompleted() {
              Logger.e("mail resend success");
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onEmailNotFound() {

            }
        };
    }

    /**
     * Acts only when the attached activity is a BaseActivity. The page passed is always
     * null.
     */
    private void setPageTitle() {
        if (getActivity() instanceof BaseActivity) {
            String page = null;
            ((BaseActivity) getActivity()).setPageTitle(page);
        }
    }

    /**
     * Builds the tablet message: the recover-email translation with the address inserted, coloured
     * and aligned as a span.
     */
    private SpannableStringBuilder emailSentText() {
        String mailSendSubTitleText = Translations.translate("label_forgot_password_recover_email");
        mailSendSubTitleText = mailSendSubTitleText.replace("{email.}", email);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mailSendSubTitleText);
        ForegroundColorSpan foregroundColorSpan = theme == null ? null : new ForegroundColorSpan(ThemeEngine.getColor(theme.getCompositeStyle().getTertiaryButton().getNormal().getTextColor().getCode()));
        int spaceIndexStart = mailSendSubTitleText.indexOf(email);
        // In that example the address starts at 18 and ends at 23, so both spans cover exactly the
        // address. Index 0 (address at the very start) and -1 (placeholder absent, so the address
        // is not found) both go to the else branch.
        if (spaceIndexStart > 0) {
            int spaceIndexEnd = mailSendSubTitleText.indexOf(email) + email.length();
            if (foregroundColorSpan != null) {
                spannableStringBuilder.setSpan(foregroundColorSpan, spaceIndexStart, spaceIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), spaceIndexStart, spaceIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        } else {
            // The fallback translates again, so the placeholder is not replaced and no span is
            // added.
            return new SpannableStringBuilder(Translations.translate("label_forgot_password_recover_email"));
        }
    }

    /**
     * Replaces "{contact us}" with the translated contact label, then underlines and colours it.
     * Same > 0 rule as emailSentText. Here, though, the fallback keeps the replaced text and only
     * drops the spans.
     */
    private SpannableStringBuilder contactUsText() {
        String mailSendSubTitleText = Translations.translate("label_forgot_password_contact");
        String contactUsLabel = Translations.translate("customer_care_terms_contact_us");
        // "Need help? {contact us}" with the label "Contact us" becomes "Need help? Contact us",
        // so the label is found at 11 and the spans run to 21. indexOf takes the first occurrence,
        // so if the label text also appears earlier in the sentence, the spans land there.
        mailSendSubTitleText = mailSendSubTitleText.replace("{contact us}", contactUsLabel);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mailSendSubTitleText);
        int spaceIndexStart = mailSendSubTitleText.indexOf(contactUsLabel);
        if (spaceIndexStart > 0) {
            int spaceIndexEnd = spaceIndexStart + contactUsLabel.length();
            spannableStringBuilder.setSpan(new UnderlineSpan(), spaceIndexStart, spaceIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (theme != null) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeEngine.getColor(theme.getCompositeStyle().getTertiaryButton().getNormal().getTextColor().getCode()));
                spannableStringBuilder.setSpan(foregroundColorSpan, spaceIndexStart, spaceIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableStringBuilder;
        } else {
            return new SpannableStringBuilder(mailSendSubTitleText);
        }
    }

    /**
     * Phone variant: splits the recover-email translation around its placeholder over three views
     * instead of building one span string.
     */
    private void setTextNext(CustomTextView customTextViewNormal, CustomTextView customTextViewBold, CustomTextView customTextViewMail) {
        String mailSendSubTitleText = Translations.translate("label_forgot_password_recover_email");
        String mailSendSubTitleTextSec = Translations.translate("label_forgot_password_recover_email_secondary");
        String fullSubTitleText = mailSendSubTitleText;
        int spaceIndexStart = fullSubTitleText.indexOf("{email.}");
        // 8 is the length of "{email.}", so the end index lies just past the placeholder.
        int spaceIndexEnd = spaceIndexStart + 8;
        // When the placeholder is missing, none of the three views is given text, so they keep
        // whatever the layout set.
        if (spaceIndexStart != -1) {
            String mailSendSubTitleTextNormal = fullSubTitleText.substring(0, spaceIndexStart);
            // The substring is the placeholder alone, so after the replace it holds only the
            // address. Text after the placeholder is not shown: "We sent a link to {email.} now"
            // puts "We sent a link to " in the first view and the address in the mail view, and
            // drops " now".
            String mailSendSubTitleTextBold = fullSubTitleText.substring(spaceIndexStart, spaceIndexEnd).replace("{email.}", email);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mailSendSubTitleTextBold);
            ForegroundColorSpan foregroundColorSpan = theme == null ? null : new ForegroundColorSpan(ThemeEngine.getColor(theme.getCompositeStyle().getTertiaryButton().getNormal().getTextColor().getCode()));
            // Because the string is just the address, the start is 0 and the end equals its
            // length, so the spans cover the whole view text.
            int spaceIndexStartMail = mailSendSubTitleTextBold.indexOf(email);
            int spaceIndexEndMail = mailSendSubTitleTextBold.indexOf(email) + email.length();
            if (foregroundColorSpan != null) {
                spannableStringBuilder.setSpan(foregroundColorSpan, spaceIndexStartMail, spaceIndexEndMail, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), spaceIndexStartMail, spaceIndexEndMail, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            customTextViewNormal.setText(mailSendSubTitleTextNormal);
            customTextViewMail.setText(spannableStringBuilder);
            // The third view gets the separate secondary translation, not any part of the first
            // one.
            customTextViewBold.setText(mailSendSubTitleTextSec);
        }
    }

    private void setTexts() {
        mailSendTitle.setText(Translations.translate("label_forgot_password_check_your_email"));
        // Must match the check in setViews: on tablets the next and mail fields are never looked
        // up and stay null.
        if (CreateApp.getInstance().isTablet()) {
            mailSendSubTitle.setText(emailSentText());
        } else {
            setTextNext(mailSendSubTitle, mailSendSubTitleNext, mailSendSubTitleMail);
        }
        mailSendSubTitle2.setText(contactUsText());
        mailSendFooter.setText(Translations.translate("label_forgot_password_didnot_get_email"));
        mailResendTextView.setText(Translations.translate("label_forgot_password_resend_email"));
        // The whole view is clickable, not only the underlined label; when no page has that id,
        // the tap does nothing.
        mailSendSubTitle2.setOnClickListener(v -> {
            Page pageId = ThemeEngine.getInstance().getPageFromIdExt("contact_page");
            if (pageId != null) {
                NavigationHelper.openWebPage(getContext(), pageId);
            }
        });
    }

    private void setThemeToViews() {
        // When theme is null, no view gets a colour, and setTexts leaves its spans uncoloured.
        theme = ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
        if (theme == null) {
            return;
        }
        // All text views get the body's primary text colour; the button gets the primary button
        // style.
        mailSendTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        mailSendSubTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        // Same condition as in setViews, since the two phone-only fields are null on tablets.
        if (!CreateApp.getInstance().isTablet()) {
            mailSendSubTitleNext.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
            mailSendSubTitleMail.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        }
        mailSendSubTitle2.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        mailSendFooter.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        mailResendTextView.setSelector(theme.getCompositeStyle().getPrimaryButton());
        setButtonStyle(theme.getCompositeStyle().getPrimaryButton().getNormal());

    }

    private void setViews() {
        mailSendViewLayout = rootView.findViewById(R.id.forgot_password_mailSent_content);
        mailSendTitle = rootView.findViewById(R.id.mail_sent_title);
        mailSendSubTitle = rootView.findViewById(R.id.mail_sent_subTitle);
        // On tablets these two fields stay null, and every later use sits behind the same isTablet
        // check.
        if (!CreateApp.getInstance().isTablet()) {
            mailSendSubTitleNext = rootView.findViewById(R.id.mail_sent_subTitle_next);
            mailSendSubTitleMail = rootView.findViewById(R.id.mail_sent_subTitle_email);
        }
        mailSendSubTitle2 = rootView.findViewById(R.id.mail_sent_subTitle2);
        mailSendFooter = rootView.findViewById(R.id.mail_sent_footer_textBox);
        mailResendTextView = rootView.findViewById(R.id.mail_resend_button);
    }

    /**
     * Opens the first component's playlist data as a URL in a browser and does nothing when there
     * are no components or the data is null or empty.
     */
    public void openExternalLink(Page page) {
        ArrayList<PageComponent> pageComponents = page.getPageComponents();
        if (pageComponents != null && !pageComponents.isEmpty()) {
            PageComponent pageComponent = pageComponents.get(0);
            if (pageComponent != null && pageComponent.getPlaylist() != null && pageComponent.getPlaylist().getData() != null) {
                String data = pageComponent.getPlaylist().getData();
                if (!data.isEmpty()) {
                    try {
                        // Used only as a selector: an http URI with an empty host, so Android
                        // resolves the intent against activities that handle browsable http links,
                        // while the real URL travels in the main intent's data.
                        Intent webIntent = new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.fromParts("http", "", null));

                        Intent intent = new Intent()
                                .setAction(Intent.ACTION_VIEW);
                        intent.setSelector(webIntent);
                        intent.setData(Uri.parse(data));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // needed when starting from the application context
                        CreateApp.getInstance().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(CreateApp.getInstance(), Translations.translate("label_footer_redirection_error"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
