// The example: it does the host's part under Robolectric, starts the plug-in, shows each ad type
// once and closes it, printing the log and the host callbacks as they arrive. README.md gives the
// command that starts it.
package com.zeus.sdk;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.splash.VivoSplashAd;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.tool.PluginTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VivoAdExample {

    /** The channel's parameters, given before the Application starts. */
    @BeforeClass
    public static void configure() {
        // VivoAdApplication.onCreate passes this appId to VivoAdManager.init. splashTitle and
        // splashDesc become the two text lines of the splash view.
        PluginTools.setParam(AdChannel.VIVO_AD, "appId", "example-app");
        PluginTools.setParam(AdChannel.VIVO_AD, "splashId", "example-splash");
        PluginTools.setParam(AdChannel.VIVO_AD, "bannerId", "example-banner");
        PluginTools.setParam(AdChannel.VIVO_AD, "interstitialId", "example-interstitial");
        PluginTools.setParam(AdChannel.VIVO_AD, "splashTitle", "Example game");
        PluginTools.setParam(AdChannel.VIVO_AD, "splashDesc", "Play now");
        PluginTools.setParam(AdChannel.VIVO_AD, "sdkVersion", "4.6.0.0");
    }

    @Test
    public void run() {
        // Sends android.util.Log output to standard output, so the plug-in's log and each
        // ChannelCallbackHelper report are printed.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // AresAdSdk.getActivity returns the activity set here.
        AresSDK.getInstance().setActivity(activity);
        VivoAd ad = new VivoAd(activity);
        // init logs the plug-in and SDK versions under VivoAd.TAG.
        ad.init();

        System.out.println("== splash");
        FrameLayout splashContainer = new FrameLayout(activity);
        ad.showSplashAd(activity, null, splashContainer, 0, new ISplashAdListener() {
            @Override
            public void onAdShow() {
                System.out.println("splash listener: show");
            }

            @Override
            public void onAdClick() {
                System.out.println("splash listener: click");
            }

            @Override
            public void onAdDismiss() {
                System.out.println("splash listener: dismiss");
            }

            @Override
            public void onAdFailed(String reason) {
                System.out.println("splash listener: failed, " + reason);
            }
        });
        // The VivoSplashAd constructor adds the splash view to the container synchronously, so the
        // view exists before the looper runs. Its two TextViews hold the title and desc.
        ViewGroup splash = (ViewGroup) splashContainer.getChildAt(0);
        System.out.println("splash container shows: " + ((TextView) splash.getChildAt(0)).getText()
                + " / " + ((TextView) splash.getChildAt(1)).getText());
        // idle(0) runs the posted load, which reports ready and show. The click follows, and
        // idling SHOW_MILLIS (3000 ms) lets the stub's delayed close fire, reaching the listener
        // as dismiss.
        idle(0);
        splash.performClick();
        idle(VivoSplashAd.SHOW_MILLIS);
        // closeAd(SPLASH) is expected to remove the splash view, so the count printed is 0.
        ad.closeAd(AdType.SPLASH);
        System.out.println("after closeAd(SPLASH) the splash container holds " + splashContainer.getChildCount() + " views");

        System.out.println("== banner");
        FrameLayout bannerContainer = new FrameLayout(activity);
        ad.showBannerAd(activity, bannerContainer, "example", false);
        // The banner loads in a runnable posted to the main looper, so ready and show are reported
        // only after idling.
        idle(0);
        ViewGroup banner = (ViewGroup) bannerContainer.getChildAt(0);
        // A click on the banner view reports a click. Child 1 is the stub's close button, whose
        // click hides the banner and reports a close.
        banner.performClick();
        banner.getChildAt(1).performClick();

        System.out.println("== interstitial");
        // The first call answers false and starts a load. Once the looper delivers ready, the
        // second call answers true.
        System.out.println("hasInterstitial: " + ad.hasInterstitial());
        idle(0);
        System.out.println("hasInterstitial: " + ad.hasInterstitial());
        // The ad is already loaded, so its dialog opens at once and getLatestDialog finds it
        // without idling.
        ad.showInterstitialAd(activity, "example", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("interstitial dialog showing: " + dialog.isShowing());
        // Dismissing reports a close, and idling 2000 ms gives the plug-in time to load the next
        // interstitial.
        dialog.dismiss();
        idle(2000);

        System.out.println("== closeAd(INTERSTITIAL) while a load is in flight");
        ad.closeAd(AdType.INTERSTITIAL);
        ad.showInterstitialAd(activity, "example", true);
        // This closeAd comes before the looper runs the load the show just started. Per
        // closedWhileLoadingDoesNotShow, that load then never shows, so the printed value is
        // expected to be false.
        ad.closeAd(AdType.INTERSTITIAL);
        idle(0);
        System.out.println("a new interstitial dialog shown: " + (ShadowDialog.getLatestDialog() != dialog));

        System.out.println("== closeAd(null)");
        ad.showBannerAd(activity, bannerContainer, "example", false);
        // closeAd(null) closes every ad type at once, so the banner container ends up empty.
        ad.closeAd(null);
        System.out.println("after closeAd(null) the banner container holds " + bannerContainer.getChildCount() + " views");
    }

    /**
     * Runs the tasks already due on the main looper, then advances its clock by millis so delayed
     * tasks due in that span run too; with 0, only what is due now runs.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
