package com.ly.kuaitao.utils;

/**
 * Puts a no-break space between every two characters, so the spacer sits at the odd indices that
 * LetterSpacingEllipsisTextView widens.
 */
public class StringUtils {

    public static String spaceOutWithNbsp(String text) {
        if (text == null || text.length() < 2) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                builder.append('\u00A0');
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }
}
