/*
 * Covers how courses turns the database configuration into preferences and an ad, and how the
 * static AdManager picks and drives an ad network. Each test clears the database, writes a
 * UserData through Remote when it needs one, and builds courses, whose setup copies the
 * configuration into the fines preferences and loads an ad. The results are read from those
 * preferences, from AdManager's private static ad fields through reflection, and from the ad
 * networks' own ready state. Some tests also follow the wait screen feeds, which courses starts
 * for result before an ad is shown.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigAdsTest {
    SharedPreferences prefs;

    @Before
    public void emptyDatabase() {
        Remote.reference().setValue(null);
        prefs = Remote.prefs();
    }

    courses start(UserData config) {
        Remote.reference().setValue(config);
        return Robolectric.buildActivity(courses.class).setup().get();
    }

    /**
     * getDeclaredField finds only fields declared on type itself, not inherited ones; owner is
     * null for static fields.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static InterstitialAd admobAd() throws Exception {
        return (InterstitialAd) field(AdManager.class, null, "admobAd");
    }

    static com.facebook.ads.InterstitialAd facebookAd() throws Exception {
        return (com.facebook.ads.InterstitialAd) field(AdManager.class, null, "facebookAd");
    }

    @Test
    public void defaultsAreStoredWhenNoConfigurationExists() {
        // With no configuration in the database, courses stores defaults from string resources:
        // minors under "composed" and zach, parsed as a long, under "weights".
        courses activity = Robolectric.buildActivity(courses.class).setup().get();
        assertEquals(activity.getString(R.string.minors), prefs.getString("composed", null));
        assertEquals(Long.parseLong(activity.getString(R.string.zach)), prefs.getLong("weights", 0));

        // A one-element array lets the anonymous listener hand the snapshot value back to the
        // test.
        final UserData[] stored = new UserData[1];
        Remote.reference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(UserData.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener's callback is posted to the main looper, so idling it fills stored[0].
        shadowOf(Looper.getMainLooper()).idle();
        // The defaults are also written back to the database: minors as token, accounting as
        // userId and quickly as fileName.
        assertEquals(activity.getString(R.string.minors), stored[0].token);
        assertEquals(activity.getString(R.string.accounting), stored[0].userId);
        assertEquals(activity.getString(R.string.quickly), stored[0].fileName);
    }

    @Test
    public void storedConfigurationReplacesPreferencesAndLoadsItsNetwork() throws Exception {
        UserData config = Remote.config();
        config.token = "FaceBook";
        config.purchaseCount = 2;
        config.trialCount = 4;
        config.mode = "RATE";
        config.modeSetting = "publisher";
        start(config);

        // The fields map to preference keys: token to "composed", userId to "targeted",
        // purchaseCount to "nabhi", trialCount to "magician", mode to "onion", modeSetting to
        // "simplify", developerId to "cuban" and fileName to "pineapple".
        assertEquals("FaceBook", prefs.getString("composed", null));
        assertEquals("unit-7", prefs.getString("targeted", null));
        assertEquals(2, prefs.getLong("nabhi", 0));
        assertEquals(4, prefs.getLong("magician", 0));
        assertEquals("RATE", prefs.getString("onion", null));
        assertEquals("publisher", prefs.getString("simplify", null));
        assertEquals("Dev", prefs.getString("cuban", null));
        assertEquals("1500,2500", prefs.getString("pineapple", null));
        assertTrue(AdManager.isAdReady());
        // The token "FaceBook" picks the Facebook ad, as "Facebook" and "facebook" do later, so
        // differently cased spellings reach the same network.
        assertTrue(facebookAd().isAdLoaded());
    }

    @Test
    public void rollAboveInstallShareTakesAdsAway() {
        UserData config = Remote.config();
        config.installCount = 0;
        start(config);

        // With installCount 0, "nabhi" and "magician" are stored as 0 instead of the
        // configuration's 1 and 1; -1 as the default shows the keys were really written.
        assertEquals(0, prefs.getLong("nabhi", -1));
        assertEquals(0, prefs.getLong("magician", -1));
    }

    @Test
    public void thumbnailsOpenWaitScreenThenAdShows() {
        UserData config = Remote.config();
        // With weight 1, instead of the default 10, courses starts the wait screen during setup.
        config.weight = 1;
        courses activity = start(config);

        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(feeds.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(789, wait.requestCode);
        // The delay is 1500, the first number of fileName "1500,2500", and "kendall" counts the
        // start.
        assertEquals(1500, wait.intent.getLongExtra("delay", 0));
        assertEquals(1, prefs.getLong("kendall", 0));

        feeds screen = Robolectric.buildActivity(feeds.class, wait.intent).setup().get();
        // The wait screen's layout is the first child of the content frame, and its first child is
        // the loading text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please wait, ad is loading...", ((TextView) layout.getChildAt(0)).getText().toString());
        // At 1400 ms the screen is still open, and after another 100 ms, 1500 in all, it finishes
        // with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        assertTrue(AdManager.isAdReady());
        // Handing feeds' result back to courses shows the ad, which is then no longer ready.
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertFalse(AdManager.isAdReady());
    }

    @Test
    public void ratingCountKeepsGalleryFromShowingAds() {
        // With "ussr" at 1, even weight 1 starts no wait screen.
        prefs.edit().putLong("ussr", 1).commit();
        UserData config = Remote.config();
        config.weight = 1;
        courses activity = start(config);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void tokenChoosesNetworkInAnyCase() throws Exception {
        courses activity = start(Remote.config());

        AdManager.setAdType("ADMOB");
        AdManager.loadAd("unit-a", activity);
        assertTrue(AdManager.isAdReady());
        // An ADMOB load makes the AdMob ad ready with the unit id passed in.
        assertEquals("unit-a", admobAd().getAdUnitId());

        AdManager.setAdType("Facebook");
        AdManager.loadAd("unit-f", activity);
        assertTrue(facebookAd().isAdLoaded());

        AdManager.setAdType("IronSource");
        AdManager.loadAd("unit-i", activity);
        assertTrue(IronSource.isInterstitialReady());
        AdManager.destroyAd();
        // destroyAd leaves the IronSource interstitial ready; only showAd uses it up.
        assertTrue(IronSource.isInterstitialReady());
        AdManager.showAd();
        assertFalse(IronSource.isInterstitialReady());
        // The Facebook ad loaded earlier is still loaded, so switching type does not drop an
        // earlier network's ad, and showAd acts only on the current type.
        assertTrue(facebookAd().isAdLoaded());
    }

    @Test
    public void unknownTypeIsReportedAndBreaksNothing() {
        courses activity = start(Remote.config());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured to read AdManager's message and restored in finally, so a
        // failed assert does not leave it redirected for later tests.
        System.setOut(new PrintStream(printed, true));
        try {
            AdManager.setAdType("myspace");
            AdManager.loadAd("unit-m", activity);
            assertFalse(AdManager.isAdReady());
            // With an unknown type no ad is ready, and showAd returns without throwing.
            AdManager.showAd();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("CHECK IF AD TYPE IS SET BY setAdType"));
    }

    @Test
    public void emptyIdLoadsNoAd() throws Exception {
        UserData config = Remote.config();
        config.userId = "";
        start(config);

        // An empty userId is still stored as "", but the AdMob ad falls back to the accounting
        // unit id.
        assertEquals("", prefs.getString("targeted", null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.accounting),
                admobAd().getAdUnitId());
    }

    @Test
    public void clicksCountPerDayAndStopAdsAtThree() throws Exception {
        courses activity = start(Remote.config());
        InterstitialAd admob = admobAd();
        admob.getAdListener().onAdLeftApplication();
        admob.getAdListener().onAdLeftApplication();
        AdManager.setAdType("facebook");
        AdManager.loadAd("unit-f", activity);
        com.facebook.ads.InterstitialAd facebook = facebookAd();
        ((InterstitialAdListener) field(facebook.getClass(), facebook, "listener")).onAdClicked(facebook);
        // Two AdMob events plus one Facebook click give a count of 3.
        assertEquals(3, AdManager.getClickCount(activity));

        Robolectric.buildActivity(courses.class).setup();
        // Once the count reaches 3, a newly built courses loads no ad.
        assertFalse(AdManager.isAdReady());
    }
}
