/*
 * Runs the app's two startup helpers each time the launcher is created: the promo banner over the
 * content first, then the download notice.
 */
package com.DalmeFen.Critical;

import android.app.Activity;
import android.os.Bundle;

import app.promo.PromoBanner;
import com.selnedor.util.DownloadNotice;

/**
 * Launcher activity. It has no layout of its own: the banner adds its view over the content.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PromoBanner.showBanner(this);
        DownloadNotice.showNotice(this);
    }
}
