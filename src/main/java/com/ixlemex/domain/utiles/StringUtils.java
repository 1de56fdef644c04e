package com.ixlemex.domain.utiles;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Digit and price formatting for the Persian screens, and the hashtag text filter.
 */
public class StringUtils {

    private static final String[] MONTHS = {"ژانویه", "فوریه", "مارس", "آوریل", "مه", "ژوئن",
            "ژوئیه", "اوت", "سپتامبر", "اکتبر", "نوامبر", "دسامبر"};

    /**
     * Latin digits become Persian digits; everything else stays. "10,000" gives "۱۰,۰۰۰".
     */
    public static String faString(String str) {
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            builder.append(c >= '0' && c <= '9' ? (char) ('\u06f0' + (c - '0')) : c);
        }
        return builder.toString();
    }

    /**
     * Persian and Arabic-Indic digits become Latin digits; everything else stays.
     */
    public static String enString(String str) {
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c >= '\u06f0' && c <= '\u06f9') {
                builder.append((char) ('0' + (c - '\u06f0')));
            } else if (c >= '\u0660' && c <= '\u0669') {
                builder.append((char) ('0' + (c - '\u0660')));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * A number in Persian digits grouped by thousands with the Arabic separator U+066C, so "10000"
     * gives "۱۰٬۰۰۰".
     */
    public static String faText(String number) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator('\u066c');
        return faString(new DecimalFormat("#,###", symbols).format(Long.parseLong(enString(number))));
    }

    /**
     * Grouped by thousands with commas: 12500 gives "12,500".
     */
    public static String priceString(double price) {
        return new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.US)).format(price);
    }

    public static String priceString_(int price) {
        return priceString(price);
    }

    /**
     * The Persian name of a zero-based month, as Calendar.MONTH gives it.
     */
    public static String convert_to_month(int month) {
        return MONTHS[month];
    }

    /**
     * Keeps what a hashtag may hold: letters, digits, "_", "#" and the spaces between tags.
     */
    public static String forbidden_chars(String str, Context context) {
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == '_' || c == '#' || Character.isWhitespace(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
