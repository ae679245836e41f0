package com.tencent.qcloud.tuicore.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text helpers of the UI kit.
 */
public class StringUtils {

    /** True for null, "" and "null" (the server writes absent values as the text null). */
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    /** 13812345678 -> 138****5678; shorter text is returned as it is. */
    public static String hideMiddle(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A link to a screen of the app is written "ActivitySimpleName?key=value&key2=value2":
     * this is the part before '?'.
     */
    public static String getBokeActivityName(String param) {
        if (param == null) return null;
        int q = param.indexOf('?');
        return (q < 0 ? param : param.substring(0, q)).trim();
    }

    /** The key=value pairs after '?' of such a link, as String extras. */
    public static Bundle getBundleBokeParams(String param) {
        Bundle bundle = new Bundle();
        if (param == null) return bundle;
        int q = param.indexOf('?');
        if (q < 0) return bundle;
        for (String pair : param.substring(q + 1).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            bundle.putString(Uri.decode(key), Uri.decode(value));
        }
        return bundle;
    }

    /** Puts text on the clipboard. */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    /** Counts from 10000 on as "1.2万"; empty counts as "0"; non-numbers are shown as they are. */
    public static String formatBigNum(String num) {
        if (isEmptyOrNull(num)) return "0";
        if (!isNumeric(num)) return num;
        BigDecimal n = new BigDecimal(num);
        if (n.compareTo(BigDecimal.valueOf(100000000L)) >= 0) {
            return n.divide(BigDecimal.valueOf(100000000L), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "亿";
        }
        if (n.compareTo(BigDecimal.valueOf(10000L)) >= 0) {
            return n.divide(BigDecimal.valueOf(10000L), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
        }
        return n.toPlainString();
    }

    /** Only the digits 0-9, at least one. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }
}
