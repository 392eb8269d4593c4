package com.huawei.aicopic.origin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * This class filters the file name input, accepting only letters, digits and
 * CJK characters.
 * 
 */
final class FileNameFilter implements InputFilter
{
    // The activity for the class.
    private SaveShareActivity activity;

    /**
     * Constructor.
     * 
     * @param activity
     *            The specified activity.
     */
    FileNameFilter(SaveShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // The whole inserted chunk must consist of ASCII letters, digits or characters from U+4E00
        // to U+9FA5.
        Pattern p = Pattern.compile("^[a-zA-Z0-9\\d\\u4E00-\\u9FA5]+$");
        Matcher m = p.matcher(source);
        if (!m.matches())
        {
            if (source.length() > 1)
            {
                // A chunk (pasted or set at once) keeps only the characters the pattern allows.
                return source.toString().replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
            }
            // Deletions arrive as an empty source, which fails the pattern and lands here;
            // returning "" keeps the deletion.
            return "";
        }
        // Null tells the framework to accept the text as typed.
        return null;
    }
}
