/*
 * Sets up the host side for each ad test under Robolectric. configure holds the static channel
 * parameters. Before each test there is a fresh activity with the phone-state and storage
 * permissions granted, registered with AresSDK, plus an empty container and a new VivoAd.
 * restoreSettings calls configure again after each test, so a parameter one test cleared does not
 * carry into the next. reports() turns the logged ChannelCallbackHelper lines into short strings
 * that tests compare against.
 */
package com.zeus.sdk;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part: the channel's parameters, its activity, and a new VivoAd as the host makes it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

    /**
     * Captures callbackType, code, adType and eventType, and skips msg. For "channel=VIVO_AD,
     * callbackType=READY_AD, code=0, msg=x, adType=BANNER, eventType=evt, isImmediately=false" the
     * groups are READY_AD, 0, BANNER and evt. A null eventType is logged as the text "null" and is
     * captured as that.
     */
    private static final Pattern REPORT = Pattern.compile("callbackType=(\\w+), code=(\\d+), .*adType=(\\w+), eventType=(\\S+), ");

    protected Activity activity;
    protected FrameLayout container;
    protected VivoAd ad;

    /** Given before the Application starts, and again after a test that changed one. */
    @BeforeClass
    public static void configure() {
        PluginTools.setParam(AdChannel.VIVO_AD, "appId", "app-1");
        PluginTools.setParam(AdChannel.VIVO_AD, "splashId", "splash-1");
        PluginTools.setParam(AdChannel.VIVO_AD, "bannerId", "banner-1");
        PluginTools.setParam(AdChannel.VIVO_AD, "interstitialId", "interstitial-1");
        PluginTools.setParam(AdChannel.VIVO_AD, "splashTitle", "Title");
        PluginTools.setParam(AdChannel.VIVO_AD, "splashDesc", "Desc");
        PluginTools.setParam(AdChannel.VIVO_AD, "sdkVersion", "4.6.0.0");
    }

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        AresSDK.getInstance().setActivity(activity);
        container = new FrameLayout(activity);
        ad = new VivoAd(activity);
    }

    @After
    public void restoreSettings() {
        configure();
    }

    /** Each report that reached ChannelCallbackHelper, as "callbackType code adType eventType". */
    protected static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ChannelCallbackHelper.TAG)) {
            Matcher m = REPORT.matcher(item.msg);
            // find() is called for its side effect alone; for a line that does not match, group()
            // then throws IllegalStateException.
            m.find();
            reports.add(m.group(1) + " " + m.group(2) + " " + m.group(3) + " " + m.group(4));
        }
        return reports;
    }

    /** Runs what is due now, then what comes due in the next millis. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
