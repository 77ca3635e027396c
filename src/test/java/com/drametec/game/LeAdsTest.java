/*
 * Drives the Le ad library's banner, interstitial and rewarded video ads against the stub server
 * from AppTestBase, checking which requests reach it, what is shown and which events and counts
 * are reported. Each test first starts LeAd with an app key, then loads an ad and waits with
 * idleUntil until the load or server-side count appears, then acts on the views. The server's
 * request log is shared by the whole class, so counts are compared against a value read before the
 * action rather than from zero.
 */
package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lz.ads.LeAd;
import com.lz.ads.R;
import com.lz.ads.activity.RewardedVideoActivity;
import com.lz.ads.ad.AdStatus;
import com.lz.ads.ad.BannerAd;
import com.lz.ads.ad.BannerType;
import com.lz.ads.ad.InterstitialAd;
import com.lz.ads.ad.RewardedVideoActivityAd;
import com.lz.ads.ad.RewardedVideoAd;
import com.lz.ads.listener.RewardedVideoListener;
import com.lz.ads.network.request.Request;
import com.lz.ads.view.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Le house ads against the Le ad server. */
public class LeAdsTest extends AppTestBase {

    /**
     * Plain activity built anew for each test; the ads attach their views to it, and its shadow
     * records the activities they start.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The device id and permission are set before the activity exists, so the ad requests can
        // carry the id as the imei parameter checked below.
        shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The trailing "?" anchors the path, so a longer path sharing this prefix is not counted.
     */
    private static long requests(String path) {
        return server.requests().stream().filter(r -> r.startsWith("GET " + path + "?")).count();
    }

    @Test
    public void bannerIsRequestedWithTheDeviceIdsShownCountedAndClicked() throws Exception {
        // Called in each test because AppTestBase clears LeAd's singleton after every test.
        LeAd.getInstance().onCreate(app(), "YOUR_LE_APP_KEY", "ballz", "com.bestgame.crazyballs", "DouYin");
        FrameLayout container = new FrameLayout(activity);
        BannerAd banner = new BannerAd(activity, container);

        banner.load();
        assertTrue(idleUntil(banner::isLoaded));
        // get() throws if no banner request was logged, failing the test there.
        String request = server.requests().stream().filter(r -> r.startsWith("GET /ad/reqBanner?")).findFirst().get();
        assertTrue(request, request.contains("adAppID=YOUR_LE_APP_KEY") && request.contains("imei=861234567890123")
                && request.contains("appPkg=com.bestgame.crazyballs"));
        // The same request must also be among those the server lists as secure.
        assertTrue(server.secureRequests().contains(request));

        banner.show();
        assertTrue(container.getChildAt(0) instanceof com.lz.ads.view.BannerView);
        // Impression reports arrive asynchronously, so the test waits until the server has counted
        // exactly one pv for banner_1.
        assertTrue(idleUntil(() -> server.count("pv", "banner_1") == 1));
        container.getChildAt(0).performClick();
        // Tapping the banner starts an activity whose data is the ad's link, read from the
        // activity's shadow.
        assertEquals("https://example.com/ads/banner_1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(idleUntil(() -> server.count("click:main", "banner_1") == 1));

        // A second after the first show the next banner is taken from the same answer.
        long asked = requests("/ad/reqBanner");
        // asked is read before the wait; an unchanged count afterwards shows banner_2 came from
        // the answer already received, not from a new request.
        assertTrue(idleUntil(() -> "banner_2".equals(banner.getAdInfo().adID) && banner.isLoaded()));
        assertEquals(asked, requests("/ad/reqBanner"));
    }

    @Test
    public void bannerSetUpsShowTheirFirstAdAndTakeTaps() throws Exception {
        LeAd.getInstance().onCreate(app(), "YOUR_LE_APP_KEY", "ballz", "com.bestgame.crazyballs", "DouYin");
        // A container on screen: the first picture is shown at a size, not at 0 x 0.
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        BannerAd inContainer = new BannerAd(activity, container);
        inContainer.load();
        assertTrue(idleUntil(inContainer::isLoaded));
        inContainer.show();
        // Lets the layout pass run, so getWidth and getHeight report measured sizes.
        idleFor(100);
        BannerView shown = (BannerView) container.getChildAt(0);
        assertEquals("banner_1", inContainer.getAdInfo().adID);
        assertTrue(shown.imgPic.getWidth() > 0 && shown.imgPic.getHeight() > 0);

        // At a position on the activity: showing once shown.
        BannerAd atBottom = new BannerAd(activity, BannerType.BOTTOM);
        // Built with a position rather than a container, so the ad places its own view on the
        // activity.
        atBottom.load();
        assertTrue(idleUntil(atBottom::isLoaded));
        atBottom.show();
        assertTrue(atBottom.isShowing());

        // A supplied view tapped before any ad has loaded opens nothing.
        BannerView supplied = new BannerView(activity);
        activity.addContentView(supplied, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        // Constructing the ad binds the tap handler to the supplied view, though load is never
        // called; the object itself is not kept.
        new BannerAd(activity, supplied);
        supplied.performClick();
        // getNextStartedActivity gives null when nothing was started, so null means the tap opened
        // nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Each first show preloads the next ad a second later.
        assertTrue(idleUntil(() -> "banner_2".equals(inContainer.getAdInfo().adID) && inContainer.isLoaded()
                && "banner_2".equals(atBottom.getAdInfo().adID) && atBottom.isLoaded()));
    }

    @Test
    public void nextAdComesFromTheLastAnswerBeforeTheServerIsAskedAgain() throws Exception {
        LeAd.getInstance().onCreate(app(), "YOUR_LE_APP_KEY", "ballz", "com.bestgame.crazyballs", "DouYin");
        InterstitialAd interstitial = new InterstitialAd(activity);
        // Read before loading, so the later counts are relative to this test.
        long asked = requests("/ad/reqChaping");

        interstitial.load();
        assertTrue(idleUntil(interstitial::isLoaded));
        interstitial.show();
        assertTrue(interstitial.isShowing());
        assertTrue(idleUntil(() -> server.count("pv", "chaping_1") == 1));

        // Hiding the shown interstitial must bring up the next ad from the last answer: the id
        // moves from chaping_1 to chaping_2, and only the first load has reached the server.
        interstitial.hide();
        assertTrue(idleUntil(interstitial::isLoaded));
        assertEquals("chaping_2", interstitial.getAdInfo().adID);
        assertEquals(asked + 1, requests("/ad/reqChaping"));

        // An explicit load after that does ask the server, raising the count to asked + 2.
        interstitial.load();
        assertTrue(idleUntil(() -> requests("/ad/reqChaping") == asked + 2));
    }

    @Test
    public void unknownAppIdIsRefusedAndTheAdFails() throws Exception {
        // An app key the stub server refuses; the load must end in FAILED with error as the only
        // listener event.
        LeAd.getInstance().onCreate(app(), "UNKNOWN_APP", "ballz", "com.bestgame.crazyballs", "DouYin");
        List<String> events = new ArrayList<>();
        // AppTestBase clears this singleton after each test, so listeners from earlier tests do
        // not carry over.
        RewardedVideoActivityAd ad = RewardedVideoActivityAd.getInstance(activity);
        ad.addListener(recorder(events));

        ad.load();
        assertTrue(idleUntil(() -> ad.getAdStatus() == AdStatus.FAILED));
        assertEquals("[error]", events.toString());
    }

    @Test
    public void rewardedVideoScreenPlaysMutesCompletesAndCloses() throws Exception {
        LeAd.getInstance().onCreate(app(), "YOUR_LE_APP_KEY", "ballz", "com.bestgame.crazyballs", "DouYin");
        List<String> events = new ArrayList<>();
        RewardedVideoActivityAd ad = RewardedVideoActivityAd.getInstance(activity);
        ad.addListener(recorder(events));
        ad.load();
        assertTrue(idleUntil(ad::isLoaded));

        ad.show();
        // show only records the start in the shadow, so the intent is replayed into a
        // Robolectric-built RewardedVideoActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RewardedVideoActivity screen = Robolectric.buildActivity(RewardedVideoActivity.class, intent).setup().get();
        assertEquals("reward_1", screen.adInfo.adID);
        android.widget.VideoView video = screen.findViewById(R.id.video_view);
        // Accepts either the ad's own file name or a path under a video-cache directory, where a
        // cached copy would be played from.
        assertTrue(shadowOf(video).getVideoPath().endsWith("reward_1.mp4") || shadowOf(video).getVideoPath().contains("video-cache"));
        assertNotNull(screen.findViewById(R.id.video_pic));

        View mute = screen.findViewById(R.id.video_mute);
        // getCreatedFromResId tells which drawable the background came from: ic_unmute at first,
        // ic_mute after one tap.
        assertEquals(R.drawable.ic_unmute, shadowOf(mute.getBackground()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.drawable.ic_mute, shadowOf(mute.getBackground()).getCreatedFromResId());

        // The shadow VideoView does not play, so completion is triggered by calling the listener
        // it holds.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        screen.findViewById(R.id.video_close).performClick();
        assertTrue(screen.isFinishing());
        // The listener must see exactly these four events in this order, with no click.
        assertEquals("[loaded, opened, completed, closed]", events.toString());
    }

    @Test
    public void rewardedVideoOverTheActivityShowsAgainAfterAClose() throws Exception {
        LeAd.getInstance().onCreate(app(), "YOUR_LE_APP_KEY", "ballz", "com.bestgame.crazyballs", "DouYin");
        // This variant puts its views on the given activity, so the close button can be found
        // before loading.
        RewardedVideoAd ad = new RewardedVideoAd(activity);
        View close = activity.findViewById(R.id.video_close);
        ad.load();
        assertTrue(idleUntil(ad::isLoaded));

        ad.show();
        assertTrue(close.isShown());
        // Close hides the overlay; a second show on the same ad must bring it back, and a second
        // close must leave isShowing false.
        close.performClick();
        assertFalse(close.isShown());

        ad.show();
        assertTrue(close.isShown());
        close.performClick();
        assertFalse(ad.isShowing());
    }

    @Test
    public void requestMapLeavesOutMissingFieldsAndTrims() {
        // toMap must trim values, leave out fields never set and still include ts, which is "0" on
        // a new Request, so three entries remain.
        Request request = new Request();
        request.adAppID = " app ";
        request.imei = "861234567890123";
        Map<String, String> map = request.toMap();
        assertEquals("app", map.get("adAppID"));
        assertEquals("861234567890123", map.get("imei"));
        assertEquals("0", map.get("ts"));
        assertFalse(map.containsKey("mac"));
        assertEquals(3, map.size());
    }

    /**
     * Records each callback as one word, so a test can compare the whole sequence as a single
     * string.
     */
    private static RewardedVideoListener recorder(List<String> events) {
        return new RewardedVideoListener() {
            public void onCompleted() { events.add("completed"); }
            public void onLoaded() { events.add("loaded"); }
            public void onOpened() { events.add("opened"); }
            public void onClosed() { events.add("closed"); }
            public void onClicked() { events.add("clicked"); }
            public void onError() { events.add("error"); }
        };
    }
}
