/*
 * Checks the download notice on its own. Calls are counted, and from the third call on each one
 * shows a long toast. The toast's text is chosen by the default locale's country. decodeBase64
 * must turn both padded and unpadded Base64 back into UTF-8 text.
 */
package com.selnedor.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DownloadNoticeTest {
    @Test
    public void noticeShowsFromThirdCallOn() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadNotice.showNotice(context);
        DownloadNotice.showNotice(context);
        // Two calls stay below the threshold, so no toast has been shown yet.
        assertEquals(0, ShadowToast.shownToastCount());
        DownloadNotice.showNotice(context);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The count does not reset after showing, so every call past the third shows another
        // toast.
        DownloadNotice.showNotice(context);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    // The texts are compared with each other only: the country, not the language, picks one.
    @Test
    public void noticeTextFollowsCountry() {
        Locale saved = Locale.getDefault();
        try {
            String russia = noticeFor(new Locale("ru", "RU"));
            // Russia and Ukraine must map to the same text, even though their languages differ.
            assertEquals(russia, noticeFor(new Locale("uk", "UA")));
            String elsewhere = noticeFor(Locale.US);
            assertNotEquals(russia, elsewhere);
            // Russian language with a US country gets the same text as the US locale, which shows
            // the language plays no part.
            assertEquals(elsewhere, noticeFor(new Locale("ru", "US")));
        } finally {
            Locale.setDefault(saved);
        }
    }

    private static String noticeFor(Locale locale) {
        Locale.setDefault(locale);
        // Three calls reach the showing threshold whatever the count was before, since every call
        // from the third on shows a toast.
        for (int i = 0; i < 3; i++) {
            DownloadNotice.showNotice(RuntimeEnvironment.getApplication());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    // The notice's texts carry no padding, so both forms must decode.
    @Test
    public void decodeBase64ReturnsUtf8Text() {
        // Accented Latin letters and CJK characters make the check fail if the bytes were read
        // with a single-byte charset instead of UTF-8.
        String text = "Grüße, 世界";
        byte[] bytes = text.getBytes(UTF_8);
        assertEquals(text, DownloadNotice.decodeBase64(Base64.getEncoder().encodeToString(bytes)));
        assertEquals(text, DownloadNotice.decodeBase64(Base64.getEncoder().withoutPadding().encodeToString(bytes)));
    }
}
