/*
 * Limits text entered into a field to ASCII letters, digits and characters in the range U+4E00 to
 * U+9FA5, by answering Android's InputFilter callback for each insertion.
 */
package com.huawei.aicopic.origin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter that removes characters other than letters, digits and Chinese
 * characters.
 * 
 */
final class AlphanumericInputFilter implements InputFilter {
    private BrowseActivity activity;

    AlphanumericInputFilter(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {

        CharSequence inputStr = "";
        String patternStr = "^[a-zA-Z0-9\\d\\u4E00-\\u9FA5]+$";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(source);

        // The whole inserted span must match; an empty span fails the + quantifier and gets empty
        // text back, which inserts nothing anyway.
        if (!matcher.matches()) {
            // A paste such as "ab-1" becomes "ab1", while a single disallowed character is dropped
            // outright.
            if (source.length() > 1) {
                // Strip every character the pattern does not allow
                inputStr = source.toString().replaceAll(
                        "[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
            } else {
                inputStr = "";
            }
        } else {
            // Null tells Android to keep the inserted text unchanged.
            inputStr = null;
        }
        return inputStr;
    }
}
