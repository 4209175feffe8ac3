/*
 * Checks VivoAd's splash path with a listener that records each callback, storing a failure as its
 * reason. A normal show must give show, click and dismiss in that order, and closeAd must remove
 * the view. Each missing setting, activity or container must give one reason and no view.
 */
package com.zeus.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.splash.VivoSplashAd;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.tool.PluginTools;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class VivoSplashAdTest extends AdTestBase {

    /**
     * Reasons are stored as they arrive, so the expected lists mix callback names and failure
     * messages.
     */
    private final List<String> heard = new ArrayList<>();

    private final ISplashAdListener listener = new ISplashAdListener() {
        @Override
        public void onAdShow() {
            heard.add("show");
        }

        @Override
        public void onAdClick() {
            heard.add("click");
        }

        @Override
        public void onAdDismiss() {
            heard.add("dismiss");
        }

        @Override
        public void onAdFailed(String reason) {
            heard.add(reason);
        }
    };

    @Test
    public void splashShowsTitleAndDescThenDismisses() {
        ad.showSplashAd(activity, null, container, 0, listener);
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        assertEquals("Title", ((TextView) splash.getChildAt(0)).getText().toString());
        assertEquals("Desc", ((TextView) splash.getChildAt(1)).getText().toString());

        idleFor(0);
        splash.performClick();
        // SHOW_MILLIS is the stub's delay before it closes the splash, so idling that long
        // produces the dismiss.
        idleFor(VivoSplashAd.SHOW_MILLIS);
        assertEquals(asList("show", "click", "dismiss"), heard);

        ad.closeAd(AdType.SPLASH);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void missingSettingGivesReasonAndNoSplash() {
        VivoAdApplication.sInitAppId = null;
        ad.showSplashAd(activity, null, container, 0, listener);
        VivoAdApplication.sInitAppId = "app-1";

        PluginTools.setParam(AdChannel.VIVO_AD, "splashId", null);
        ad.showSplashAd(activity, null, container, 0, listener);
        configure();

        // An empty title is expected to fail the same way as a null desc, each with "splash ad
        // title or desc is null."
        PluginTools.setParam(AdChannel.VIVO_AD, "splashTitle", "");
        ad.showSplashAd(activity, null, container, 0, listener);
        configure();

        PluginTools.setParam(AdChannel.VIVO_AD, "splashDesc", null);
        ad.showSplashAd(activity, null, container, 0, listener);
        configure();

        ad.showSplashAd(null, null, container, 0, listener);
        ad.showSplashAd(activity, null, null, 0, listener);
        // With no listener, the missing container is reported to nobody, so seven calls leave six
        // reasons heard.
        ad.showSplashAd(activity, null, null, 0, null);

        assertEquals(asList("appId is null.", "splash posId is null.", "splash ad title or desc is null.",
                "splash ad title or desc is null.", "activity is null.", "splash container is null."), heard);
        assertEquals(0, container.getChildCount());
    }
}
