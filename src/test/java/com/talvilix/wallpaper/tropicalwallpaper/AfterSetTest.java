/*
 * Tests the grabs screen that courses opens after its set or download button is pressed: its
 * message and rate image, where the lovers button leads, the layout in RATE mode, and the wait
 * screen and ad behind aides. Each test stores a UserData in the database through Remote, builds
 * courses, clicks its buttons and opens grabs from the last intent courses started. The fields
 * keep that courses activity, the preferences and the grabs controller, so a test can go back to
 * courses or drive grabs through pause and resume. Preference counters such as "ussr" are seeded
 * before openAfter, so both screens read them as they start.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each test builds its own courses and grabs, so tests share nothing but the database and the
 * fines preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSetTest {
    SharedPreferences prefs;
    courses wallpapers;
    ActivityController<grabs> controller;

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs = Remote.prefs();
    }

    /** Starts courses with this configuration, presses its buttons and opens the last grabs it starts. */
    grabs openAfter(UserData config, int... buttons) {
        // Written before courses is built, since courses reads this configuration as it starts up.
        Remote.reference().setValue(config);
        wallpapers = Robolectric.buildActivity(courses.class).setup().get();
        Intent next = null;
        // getNextStartedActivity removes the intent it returns, so after the loop next holds only
        // the intent started by the last button.
        for (int button : buttons) {
            wallpapers.findViewById(button).performClick();
            next = shadowOf(wallpapers).getNextStartedActivity();
        }
        // The controller is kept so screenClosesWhenUserComesBack can pause and resume the same
        // grabs.
        controller = Robolectric.buildActivity(grabs.class, next).setup();
        return controller.get();
    }

    int rateImage(grabs screen) {
        // Reads which drawable resource the rate_5star_img image was created from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playButtonRatesTheAppFirst() {
        // The default configuration has mode "AD" and modeSetting "both", and "ussr" is still
        // unset, so it reads as 0.
        grabs screen = openAfter(Remote.config(), R.id.deleting);
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) screen.findViewById(R.id.paintball)).getText().toString());
        assertEquals(R.drawable.shashikiran, rateImage(screen));

        screen.findViewById(R.id.lovers).performClick();

        // While "ussr" is 0, lovers opens the app's Play Store page, raises "ussr" to 1 and
        // finishes grabs.
        assertEquals("http://play.google.com/store/apps/details?id=com.talvilix.wallpaper.tropicalwallpaper",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, prefs.getLong("ussr", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playButtonAfterRatingGoesBackOrToDeveloperPage() {
        prefs.edit().putLong("ussr", 1).commit();
        grabs afterSet = openAfter(Remote.config(), R.id.deleting);
        assertEquals(R.drawable.dindayal, rateImage(afterSet));
        afterSet.findViewById(R.id.lovers).performClick();
        assertEquals(courses.class.getName(), shadowOf(afterSet).getNextStartedActivity().getComponent().getClassName());

        // wallpapers still holds the courses built by openAfter, so its download button starts a
        // second grabs from the same activity.
        wallpapers.findViewById(R.id.readings).performClick();
        grabs afterDownload = Robolectric.buildActivity(grabs.class, shadowOf(wallpapers).getNextStartedActivity()).setup().get();
        afterDownload.findViewById(R.id.lovers).performClick();
        // After a download, lovers opens the developer page for developerId "Dev" even though
        // "ussr" is 1.
        assertEquals("https://play.google.com/store/apps/developer?id=Dev",
                shadowOf(afterDownload).getNextStartedActivity().getDataString());

        UserData publisher = Remote.config();
        // With modeSetting "publisher", lovers opens the developer page after a set as well, where
        // "both" returned to courses.
        publisher.modeSetting = "publisher";
        grabs publisherScreen = openAfter(publisher, R.id.deleting);
        publisherScreen.findViewById(R.id.lovers).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Dev",
                shadowOf(publisherScreen).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOnlyLayoutHidesChoiceAndShowsClose() {
        UserData config = Remote.config();
        config.mode = "RATE";
        // mode "RATE" together with purchaseCount 0 gives the rate-only layout checked below.
        config.purchaseCount = 0;
        grabs screen = openAfter(config, R.id.deleting);

        assertEquals(View.GONE, screen.findViewById(R.id.aides).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.lovers).getLayoutParams()).getRules();
        // lovers is centred in its parent and no longer aligned right once aides is hidden.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs.getLong("aerosol", 0));
        // In this layout keith is the visible close button, and pressing it finishes grabs.
        screen.findViewById(R.id.keith).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void choiceShowsAdAfterWaitScreen() {
        grabs screen = openAfter(Remote.config(), R.id.deleting);
        // In AD mode keith is hidden and aides is offered instead.
        assertEquals(View.GONE, screen.findViewById(R.id.keith).getVisibility());

        screen.findViewById(R.id.aides).performClick();

        assertEquals(1, prefs.getLong("debris", 0));
        assertEquals(1, prefs.getLong("landscape", 0));
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(feeds.class.getName(), wait.intent.getComponent().getClassName());
        // The 2500 ms delay is the second number of fileName "1500,2500"; the gallery's wait
        // screen in ConfigAdsTest uses the first, 1500.
        assertEquals(2500, wait.intent.getLongExtra("delay", 0));
        assertTrue(AdManager.isAdReady());
        // The ad stays ready until the wait screen returns RESULT_OK; then it is shown and used
        // up, and grabs stays open.
        shadowOf(screen).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertFalse(AdManager.isAdReady());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void choiceClosesWhenTrialRulesFail() {
        prefs.edit().putLong("ussr", 1).commit();
        grabs screen = openAfter(Remote.config(), R.id.deleting);

        screen.findViewById(R.id.aides).performClick();

        // With "ussr" at 1, aides starts no wait screen and only finishes grabs.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenClosesWhenUserComesBack() {
        grabs screen = openAfter(Remote.config(), R.id.deleting);
        assertFalse(screen.isFinishing());
        // Pausing and then resuming grabs is enough to finish it.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }
}
