/*
 * Shows a long toast whose text depends on the device country, gated by two boolean flags in the
 * "check" preferences that successive showNotice calls set in turn. Both texts are stored
 * Base64-encoded and are turned back into strings by decodeBase64 just before display.
 */
package com.selnedor.util;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.util.Locale;

public class DownloadNotice {
    // The first two calls only set flags; the notice is shown from the third call on.
    public static void showNotice(Context context) {
        if (context.getSharedPreferences("check", Context.MODE_PRIVATE).getBoolean("checke_UdEwEjnDosQvjyLWpxKPWKdIAmMSfULkWW1", false)) {
            if (context.getSharedPreferences("check", Context.MODE_PRIVATE).getBoolean("checke_UdEwEjnDosQvjyLWpxKPWKdIAmMSfULkWW2", false)) {
                // A country code of RU or UA picks the second string, and any other country picks
                // the first.
                String message =
                        (!isRussianOrUkraine())
                                ? "RG93bmxvYWRlZCBmcm9tINCwbmRy0L7QtdC1ZC5zdG9yZQ"
                                : "0KHQumHRh9Cw0L3QviDRgSDQsG5kctC+0LXQtWQucnUu";
                Toast.makeText(context, decodeBase64(message), Toast.LENGTH_LONG).show();
            } else {
                context.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean("checke_UdEwEjnDosQvjyLWpxKPWKdIAmMSfULkWW2", true).apply();
            }
        } else {
            context.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean("checke_UdEwEjnDosQvjyLWpxKPWKdIAmMSfULkWW1", true).apply();
        }
    }

    public static String decodeBase64(String s) {
        // Both the input bytes and the decoded text use the platform default charset.
        return new String(Base64.decode(s.getBytes(), Base64.DEFAULT));
    }

    private static boolean isRussianOrUkraine() {
        String cc = Locale.getDefault().getCountry();
        // Compares the country, not the language, of the default locale; an empty country matches
        // neither code.
        return "ru".equalsIgnoreCase(cc) || "ua".equalsIgnoreCase(cc);
    }
}
