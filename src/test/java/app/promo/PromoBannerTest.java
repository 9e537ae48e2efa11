/*
 * Checks the promo banner through the launcher under Robolectric. It covers the rounded
 * placeholder image, padding of a twentieth of each display side, the fade to GONE, and that a
 * later start adds nothing. It also checks which mirror a click opens for each default language,
 * and tests roundBitmap directly on a copy.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.DalmeFen.Critical.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

// Native graphics, so that bitmaps hold real pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PromoBannerTest {
    // The placeholder asset's one colour.
    private static final int PLACEHOLDER = 0xFF1E88E5;

    // Starts the app and waits out the banner's one-second delay; returns the content view.
    private static ViewGroup start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without moving the main looper a second forward, the delayed banner is not yet added and
        // getChildAt(0) would return null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void bannerShowsRoundedAssetOnceThenGoes() {
        ImageView banner = (ImageView) start().getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) banner.getDrawable()).getBitmap();
        // Pixel (0,0) lies inside a rounded corner, so it must be cleared, while the centre keeps
        // the asset's colour.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(PLACEHOLDER, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // Only the view's alpha fades; the image itself stays opaque.
        assertEquals(255, banner.getImageAlpha());
        int w = banner.getDisplay().getWidth();
        int h = banner.getDisplay().getHeight();
        // Padding is the integer twentieth of each display side; for example, a 320 px wide
        // display gives 16 px left and right.
        assertEquals(w / 20, banner.getPaddingLeft());
        assertEquals(w / 20, banner.getPaddingRight());
        assertEquals(h / 20, banner.getPaddingTop());
        assertEquals(h / 20, banner.getPaddingBottom());
        // Five more seconds of looper time must be enough for the fade to end with the view gone.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, banner.getVisibility());

        // A later start adds no child at all, so the banner shows only on the first start.
        assertEquals(0, start().getChildCount());
    }

    @Test
    public void clickOpensMirrorForLanguage() {
        // One banner view serves every case, so the URL it opens must depend on the default locale
        // read at click time.
        View banner = start().getChildAt(0);
        String[][] cases = {
                {"ru", "https://mirror-ru.example/"},
                {"be", "https://mirror-ru.example/"},
                {"uk", "https://mirror-ru.example/"},
                {"zh", "https://mirror-cn.example/"},
                {"de", "https://mirror-store.example/"},
        };
        Locale saved = Locale.getDefault();
        try {
            for (String[] c : cases) {
                // Only the language decides here, since the country stays US in every case; ru, be
                // and uk share one mirror.
                Locale.setDefault(new Locale(c[0], "US"));
                banner.performClick();
                // getNextStartedActivity consumes the recorded intent, so each case sees only the
                // intent from its own click.
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(c[1], intent.getDataString());
            }
        } finally {
            // Restoring the default locale keeps later tests from running under the last case's
            // language.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void roundBitmapClearsCornersAndLeavesSource() {
        // RGB_565 has no alpha channel, so getting ARGB_8888 back shows a new bitmap was made to
        // hold transparent corners.
        Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.RGB_565);
        source.eraseColor(Color.RED);
        Bitmap round = PromoBanner.roundBitmap(source, 20);

        assertNotSame(source, round);
        assertEquals(Bitmap.Config.ARGB_8888, round.getConfig());
        assertEquals(100, round.getWidth());
        assertEquals(80, round.getHeight());
        // With radius 20, the opposite corners (0,0) and (99,79) fall outside the arcs, while the
        // top-edge midpoint (50,0) and the centre stay red.
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, round.getPixel(99, 79));
        assertEquals(Color.RED, round.getPixel(50, 0));
        assertEquals(Color.RED, round.getPixel(50, 40));
        // The source still has a red corner, so the rounding drew into a copy and left the input
        // untouched.
        assertEquals(Color.RED, source.getPixel(0, 0));
    }
}
