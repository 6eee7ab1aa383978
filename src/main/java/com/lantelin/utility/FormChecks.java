package com.lantelin.utility;

import android.util.Patterns;
import android.widget.EditText;

import com.lantelin.R;

/**
 * The field checks of the sign-up and login forms, as RegistrationActivity makes them: top to
 * bottom, and only the first failing field gets its error.
 */
public final class FormChecks {

    private FormChecks() {
    }

    /** Name, mobile (a phone number of at least 10 characters), then email and password. */
    public static boolean signUp(EditText name, EditText mobile, EditText email, EditText password) {
        // The && chain stops at the first failure, so only that field gets an error and the later
        // checks never run.
        return check(name, !text(name).isEmpty(), R.string.digite_name)
                && check(mobile, !text(mobile).isEmpty(), R.string.digite_mobile)
                && check(mobile, Patterns.PHONE.matcher(text(mobile)).matches() && mobile.getText().toString().length() >= 10,
                R.string.digite_valid_mobile)
                && login(email, password);
    }

    /** Email (filled in and well formed), then password. */
    public static boolean login(EditText email, EditText password) {
        return check(email, !text(email).isEmpty(), R.string.digite_email)
                && check(email, Patterns.EMAIL_ADDRESS.matcher(text(email)).matches(), R.string.email_invalid)
                && check(password, !text(password).isEmpty(), R.string.digite_password);
    }

    /**
     * Sets an error only on failure and never clears one set before, so an old error stays until
     * the field itself clears it.
     */
    private static boolean check(EditText field, boolean ok, int message) {
        if (!ok) {
            field.setError(field.getContext().getString(message));
        }
        return ok;
    }

    private static String text(EditText field) {
        // Trimmed, so a field holding only spaces counts as empty.
        return field.getText().toString().trim();
    }
}
