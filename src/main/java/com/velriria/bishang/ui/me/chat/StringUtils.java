/*
 * Null-tolerant helpers for reading, testing and comparing text from Strings, EditTexts and
 * TextViews. The view overloads read trimmed text and treat a null view as empty text (""). The
 * default-taking getString overloads return the default when the text is empty, and formatMoney
 * prints a float with two decimals.
 */
package com.velriria.bishang.ui.me.chat;

import android.widget.EditText;
import android.widget.TextView;

public class StringUtils {

    public static boolean isEmpty(EditText v) {
        if (v == null) {
            return true;
        }
        // Trimming first makes a field holding only spaces count as empty.
        return isEmpty(v.getText().toString().trim());
    }

    public static boolean isEmpty(TextView v) {
        if (v == null) {
            return true;
        }
        return isEmpty(v.getText().toString().trim());
    }


    /**
     * This String overload does not trim, so " " is not empty here.
     */
    public static boolean isEmpty(String s) {
        if (s == null) {
            return true;
        }
        return s.isEmpty();
    }

    public static boolean isNotEmpty(EditText v) {
        return !isEmpty(v);
    }


    public static boolean isNotEmpty(TextView v) {
        return !isEmpty(v);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String getString(EditText v) {
        if (v == null) {
            return "";
        }
        return v.getText().toString().trim();
    }


    public static String getString(TextView v) {
        if (v == null) {
            return "";
        }
        return v.getText().toString().trim();
    }

    public static String getString(EditText v, String defaultString) {
        // A field holding "  " reads as "", so the default is returned.
        return getString(getString(v), defaultString);
    }


    public static String getString(TextView v, String defaultString) {
        return getString(getString(v), defaultString);
    }


    public static String getString(String s, String defaultString) {
        if (isEmpty(s)) {
            return defaultString;
        }
        return s;
    }


    /**
     * null and "" count as equal, so equals(null, "") is true; equals("a", null) goes through
     * String.equals and returns false.
     */
    public static boolean equals(String s1, String s2) {
        if (isEmpty(s1) && isEmpty(s2)) {
            return true;
        }
        if (s1 != null) {
            return s1.equals(s2);
        }
        return false;
    }

    public static boolean equals(TextView s1, TextView s2) {
        if (isEmpty(s1) && isEmpty(s2)) {
            return true;
        }
        if (s1 != null) {
            // Both sides are compared trimmed, so " a" equals "a ". A null s2 reads as "", which
            // fails unless s1 is empty too.
            return getString(s1).equals(getString(s2));
        }
        return false;
    }


    public static boolean equals(EditText s1, EditText s2) {
        if (isEmpty(s1) && isEmpty(s2)) {
            return true;
        }
        if (s1 != null) {
            return getString(s1).equals(getString(s2));
        }
        return false;
    }

    public static String formatMoney(float m) {
        // The default locale is used, so 3.456f gives "3.46", and some locales write "3,46".
        return  String.format("%1$.2f", m);
    }

}
