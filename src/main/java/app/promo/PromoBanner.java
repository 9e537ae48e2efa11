/*
 * Shows a one-time image overlay on an activity, a second after showBanner is called. showBanner
 * posts a task to the main looper. The task checks and clears a shared-preferences flag, then
 * decodes an asset into a bitmap with corners rounded by roundBitmap. It pads the image by a
 * twentieth of the display size and adds it over the activity's content. The image fades in,
 * stays, fades out and is then hidden; tapping it opens a web page chosen by the device language.
 */
package app.promo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class PromoBanner {
    /**
     * Fills a rounded rectangle into a new transparent ARGB_8888 bitmap the size of the source,
     * then draws the source with SRC_IN so only pixels inside that shape keep their colour.
     * Corners outside the radius (in pixels, used for both axes) stay transparent, and the source
     * bitmap is not changed.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only this colour's full alpha matters, since SRC_IN replaces it with the source pixels.
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // The transfer mode is set after the mask is drawn so the mask itself is painted normally.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundBitmap;
    }

    public static void showBanner(final Activity activity) {
        // Views must be created and added on the UI thread, so the work runs on the main looper,
        // 1000 ms after this call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                final Context context = activity.getApplicationContext();
                // The banner is shown only once per install.
                if (context.getSharedPreferences("test_key", Context.MODE_PRIVATE).getBoolean("first", true)) {
                    // The flag is cleared before the image is loaded, so a failed load still uses
                    // up the single showing.
                    context.getSharedPreferences("test_key", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
                } else {
                    return;
                }

                ImageView img = new ImageView(context);
                // The asset stream is closed once decoded rather than left to garbage collection.
                try (InputStream asset = context.getAssets().open("aconnect-config.json")) {
                    img.setImageBitmap(roundBitmap(BitmapFactory.decodeStream(asset), 50));
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a read failure nothing is added to the activity.
                    return;
                }
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                int w;
                int h;
                // Activity.getDisplay exists from API 30, and older versions use the window
                // manager's default display; both give sizes in pixels.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    w = activity.getDisplay().getWidth();
                    h = activity.getDisplay().getHeight();
                } else {
                    w = activity.getWindowManager().getDefaultDisplay().getWidth();
                    h = activity.getWindowManager().getDefaultDisplay().getHeight();
                }
                // For a 1080x2400 display this gives 54 px left and right and 120 px top and
                // bottom, insetting the image inside the full-size view.
                img.setPadding(w / 20, h / 20, w / 20, h / 20);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // A positive translation Z raises the view above siblings with lower
                    // elevation; this property exists only from API 21.
                    img.setTranslationZ(1);
                }

                // The id lets the fade-out listener find the view again through the activity.
                final int idImageView = View.generateViewId();
                img.setId(idImageView);
                img.setAlpha(0f);

                img.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String url;
                        // Language codes ru, be and uk pick one page, zh another, and every other
                        // language the default.
                        switch (Locale.getDefault().getLanguage()) {
                            case "ru":
                            case "be":
                            case "uk":
                                url = "https://mirror-ru.example/";
                                break;
                            case "zh":
                                url = "https://mirror-cn.example/";
                                break;
                            default:
                                url = "https://mirror-store.example/";
                                break;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    }
                });
                activity.addContentView(img, param);

                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(img, View.ALPHA, 0, 1).setDuration(1000);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(img, View.ALPHA, 1, 0).setDuration(1000);
                // Within the set the fade-out follows the fade-in, so the image fades in over
                // 0–1000 ms, stays until 3500 ms and fades out by 4500 ms.
                fadeOut.setStartDelay(2500);
                fadeOut.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // GONE stops the now-transparent view from still taking taps over the
                            // content. The NullPointerException is caught for when the view can no
                            // longer be found.
                            activity.findViewById(idImageView).setVisibility(View.GONE);
                        } catch (NullPointerException ignored) {
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(fadeIn).before(fadeOut);
                animatorSet.start();
            }
        }, 1000);
    }
}
