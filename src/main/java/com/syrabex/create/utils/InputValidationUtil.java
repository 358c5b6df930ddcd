/*
 * Validates sign-up and login form fields against rules loaded from the app configuration. Each
 * check returns a translated error message for the first test that fails, or null when the field
 * passes. Each public check runs its tests in a fixed order, starting with emptiness, so the
 * message reflects the earliest failure. The private helpers read patterns, length limits and
 * birth date bounds from featureUserManagement. The date helpers also turn the configured birth
 * date bounds into epoch milliseconds for a date picker.
 */
package com.syrabex.create.utils;

import android.widget.EditText;
import android.widget.TextView;

import com.syrabex.create.models.AppConfig;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.Gender;
import com.syrabex.create.mvvm.util.ContentfulUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidationUtil {

    /**
     * Configuration read once in the constructor; it stays null if ContentfulUtil has none at that
     * moment. Every check except getGenderList reads it without a null test.
     */
    public AppConfig featureUserManagement;

    public InputValidationUtil() {
        if (ContentfulUtil.Companion.getFeatureUserManagement() != null) {
            this.featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();
        }
    }

    public String getText(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Treats a null text and a zero-length string as empty; input made only of whitespace counts
     * as not empty.
     */
    public boolean isEmpty(TextView textView) {
        return textView.getText() == null || textView.getText().toString().isEmpty();
    }

    /**
     * Uses find rather than matches, so the configured pattern passes if it matches any part of
     * the text, unless the pattern is anchored with ^ and $. The pattern is recompiled on every
     * call.
     */
    private boolean isValidEmail(EditText editTextEmail) {
        String emialPattern = featureUserManagement.getEmailPattern();
        Pattern pattern = Pattern.compile(emialPattern);
        String email = getText(editTextEmail);
        Matcher matcher = pattern.matcher(email);
        return matcher.find();
    }

    /**
     * Same partial-match rule as isValidEmail, using the configured username pattern.
     */
    private boolean isValidFirstName(EditText editTextFirstName) {
        String regExUserName = featureUserManagement.getUsernamePattern();
        Pattern pattern = Pattern.compile(regExUserName);
        String userName = getText(editTextFirstName);
        Matcher matcher = pattern.matcher(userName);
        return matcher.find();
    }

    /**
     * Same partial-match rule, using the configured display name pattern.
     */
    private boolean isValidLastName(EditText editTextLastName) {
        String patternDisplayName = featureUserManagement.getDisplayNamePattern();
        Pattern pattern = Pattern.compile(patternDisplayName);
        String displayName = getText(editTextLastName);
        Matcher matcher = pattern.matcher(displayName);
        return matcher.find();
    }

    /**
     * Same partial-match rule, using the configured password pattern.
     */
    private boolean isValidPassword(EditText editTextPassword) {
        String patternPassword = featureUserManagement.getPasswordPattern();
        Pattern pattern = Pattern.compile(patternPassword);
        String password = getText(editTextPassword);
        Matcher matcher = pattern.matcher(password);
        return matcher.find();
    }

    /**
     * Parses the entered text with the configured input format and both bounds as yyyy-MM-dd, then
     * accepts the date only if it lies between the bounds inclusive. Any parse failure is logged
     * and gives false. SimpleDateFormat is lenient by default, so a day such as 32 rolls into the
     * next month instead of failing.
     */
    private boolean isDateOfBirthValid(String dob) {
        String dateFormat = featureUserManagement.getDateFormat();

        DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat inputDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);

        try {
            Date selectedDate = inputDateFormat.parse(dob);

            Logger.e("Dob picker maximum date " + featureUserManagement.getMinBirthDate());

            Date minDate = isoDateFormat.parse(featureUserManagement.getMinBirthDate());
            Date maxDate = isoDateFormat.parse(featureUserManagement.getMaxBirthDate());

           // The comparison is on full Date instants, so a selected date equal to either bound
           // passes.
           if( (selectedDate.compareTo(minDate) >= 0) && (selectedDate.compareTo(maxDate) <= 0) )
               return true;
           else
               return false;
        } catch (ParseException e) {
            Logger.e(e);
        }
        return false;
    }

    /**
     * Tests run in this order: empty, pattern, minimum length, maximum length. Each length message
     * appends the configured limit directly after the translation, with no space.
     */
    public String checkFirstName(EditText editTextFirstName) {
        if (isEmpty(editTextFirstName)) {
            return Translations.translate("label_sign_up_enter_first_name");
        } else if (!isValidFirstName(editTextFirstName)){
            return Translations.translate("label_account_info_first_name_invalid");
        } else if (isFirstNameTooShort(editTextFirstName)) {
            return Translations.translate("label_sign_up_error_minimum_first_name_character") + featureUserManagement.getMinUsernameLength();
        } else if (isFirstNameTooLong(editTextFirstName)) {
            return Translations.translate("label_sign_up_error_maximum_first_name_character") + featureUserManagement.getMaxUsernameLength();
        }
        return null;
    }

    /**
     * Same order as checkFirstName, with the display name pattern. The limits shown are the ones
     * read by isLastNameTooShort and isLastNameTooLong.
     */
    public String checkLastName(EditText editTextLastName) {
        if (isEmpty(editTextLastName)) {
            return Translations.translate("label_sign_up_enter_last_name");
        } else if (!isValidLastName(editTextLastName)){
            return Translations.translate("label_account_info_last_name_invalid");
        } else if (isLastNameTooShort(editTextLastName)) {
            return Translations.translate("label_sign_up_error_minimum_last_name_character") + featureUserManagement.getMinDigitCount();
        } else if (isLastNameTooLong(editTextLastName)) {
            return Translations.translate("label_sign_up_error_maximum_last_name_character") + featureUserManagement.getMaxPasswordLength();
        }
        return null;
    }


    /**
     * Empty input gets its own message. Any other failure, including text that does not parse in
     * the configured format, gets the generic invalid date message.
     */
    public String checkDateOfBirth(EditText editTextDOB) {

        if (isEmpty(editTextDOB)) {
            return Translations.translate("label_sign_up_please_enter_date_of_birth");
        }

        String dob = getText(editTextDOB);
        if (!isDateOfBirthValid(dob))
            return Translations.translate("label_sign_up_enter_valid_date_of_birth");

        return null;
    }

    /**
     * Length is checked before the pattern, so input over the fixed limit is rejected without
     * running the configured regex.
     */
    public String checkEmail(EditText editTextEmail) {
        if (isEmpty(editTextEmail)) {
            return Translations.translate("label_sign_up_please_enter_email");
        } else if (isEmailTooLong(editTextEmail)) {
            return Translations.translate("label_sign_up_error_email_too_long");
        } else if (!isValidEmail(editTextEmail)) {
            return Translations.translate("label_sign_up_error_enter_valid_email");
        }
        return null;
    }

    /**
     * Login merges length and pattern failures into one incorrect password message, so the user is
     * not told which rule failed.
     */
    public String checkLoginPassword(EditText editTextPassword) {
        if (isEmpty(editTextPassword)) {
            return Translations.translate("label_sign_up_please_enter_password");
        } else if (isPasswordTooShort(editTextPassword) || isPasswordTooLong(editTextPassword) || !isValidPassword(editTextPassword)) {
            return Translations.translate("label_login_incorrect_password");
        }
        return null;
    }

    /**
     * Sign-up variant that reports the specific rule that failed, with the configured limit
     * appended after a space.
     */
    public String checkPassword(EditText editTextPassword) {
        if (isEmpty(editTextPassword)) {
            return Translations.translate("label_sign_up_please_enter_password");
        } else if (isPasswordTooShort(editTextPassword)) {
            return Translations.translate("label_sign_up_error_minimum_password_character") + " " + featureUserManagement.getMinPasswordLength();
        } else if (isPasswordTooLong(editTextPassword)) {
            return Translations.translate("label_sign_up_error_maximum_password_character") + " " + featureUserManagement.getMaxNameLength();
        } else if (!isValidPassword(editTextPassword)){
            return Translations.translate("label_login_incorrect_password");
        }
        return null;
    }

    /**
     * The confirmation is checked before the rules, so an empty or differing confirmation is
     * reported first. The rules then run only on the first field, which at that point equals the
     * confirmation.
     */
    public String checkPasswordSet(EditText editTextPassword, EditText editTextConfirmPassword) {
        if (isEmpty(editTextPassword)) {
            return Translations.translate("label_sign_up_please_enter_password");
        }
        if (isEmpty(editTextConfirmPassword) || !getText(editTextPassword).equals(getText(editTextConfirmPassword))) {
            return Translations.translate("label_sign_up_error_password_missmatch_confirm_password");
        } else if (isPasswordTooShort(editTextPassword)) {
            return Translations.translate("label_sign_up_error_minimum_password_character") + " " + featureUserManagement.getMinPasswordLength();
        } else if (isPasswordTooLong(editTextPassword)) {
            return Translations.translate("label_sign_up_error_maximum_password_character") + " " + featureUserManagement.getMaxNameLength();
        } else if (!isValidPassword(editTextPassword)) {
            return Translations.translate("label_sign_up_enter_valid_password");
        }
        return null;
    }

    /**
     * Returns true when the two fields hold exactly the same text; the comparison is
     * case-sensitive.
     */
    public boolean checkConfirmPasswordMismatch(EditText editTextPassword, EditText editTextConfirmPassword) {
        return getText(editTextPassword).equals(getText(editTextConfirmPassword));
    }

    private boolean isEmailTooLong(EditText editTextEmail) {
        // Fixed limit of 128 characters, independent of the configuration.
        int MAX_EMAIL_LENGTH = 128;
        return (getText(editTextEmail).length() > MAX_EMAIL_LENGTH);
    }

    private boolean isFirstNameTooLong(EditText editTextFirstName) {
        return (getText(editTextFirstName).length() > featureUserManagement.getMaxUsernameLength());
    }

    private boolean isLastNameTooLong(EditText editTextLastName) {
        return (getText(editTextLastName).length() > featureUserManagement.getMaxPasswordLength());
    }

    private boolean isFirstNameTooShort(EditText editTextFirstName) {
        return (getText(editTextFirstName).length() < featureUserManagement.getMinUsernameLength());
    }

    private boolean isLastNameTooShort(EditText editTextLastName) {
        return (getText(editTextLastName).length() < featureUserManagement.getMinDigitCount());
    }

    /**
     * Both length limits are exclusive: a password of exactly the minimum or the maximum length
     * passes both checks.
     */
    private boolean isPasswordTooLong(EditText editTextPassword) {
        return getText(editTextPassword).length() > featureUserManagement.getMaxNameLength();
    }

    private boolean isPasswordTooShort(EditText editTextPassword) {
        return getText(editTextPassword).length() < featureUserManagement.getMinPasswordLength();
    }


    /**
     * The only method that tolerates a missing configuration; it returns null instead of a list.
     */
    public List<Gender> getGenderList() {
        if (featureUserManagement != null) {
            return featureUserManagement.getGenders();
        }
        return null;
    }

    /**
     * Returns the configured latest birth date as epoch milliseconds at midnight in the device's
     * default time zone, or 0 if it does not parse.
     */
    public long getMaxDateInMilli() {

        DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = isoDateFormat.parse(featureUserManagement.getMaxBirthDate());

            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            Logger.e(e);
        }
        return 0;
    }

    /**
     * Same conversion for the earliest allowed birth date. Because 0 is also the epoch itself,
     * callers cannot tell a failure from that date.
     */
    public long getMinDateInMilli() {

        DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = isoDateFormat.parse(featureUserManagement.getMinBirthDate());

            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            Logger.e(e);
        }
        return 0;
    }

}
