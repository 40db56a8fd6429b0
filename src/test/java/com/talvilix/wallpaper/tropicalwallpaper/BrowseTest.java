/*
 * Checks that courses fills its haze gallery with one thumbnail for each name in the chaturbhuj
 * string array, each made from the drawable resource of that name, and that selecting an item
 * loads that wallpaper's full image into supper.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Test
    public void galleryShowsEveryThumbnailAndSelectionFillsPreview() {
        // Clearing the database makes courses start from its defaults.
        Remote.reference().setValue(null);
        // Runs any AsyncTask work inline on the calling thread, so background image loading is
        // done before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        courses activity = Robolectric.buildActivity(courses.class).setup().get();
        Gallery gallery = activity.findViewById(R.id.haze);
        String[] thumbs = activity.getResources().getStringArray(R.array.chaturbhuj);

        assertEquals(thumbs.length, gallery.getChildCount());
        for (int i = 0; i < thumbs.length; i++) {
            ImageView thumb = (ImageView) gallery.getChildAt(i);
            // Each name is resolved to its drawable id and compared with the resource the
            // thumbnail was created from.
            assertEquals(activity.getResources().getIdentifier(thumbs[i], "drawable", activity.getPackageName()),
                    shadowOf(thumb.getDrawable()).getCreatedFromResId());
        }

        gallery.setSelection(1);
        // The gallery delivers its selection through the main looper, so it must be idled before
        // the preview changes.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView preview = activity.findViewById(R.id.supper);
        // The preview holds a decoded bitmap rather than a resource drawable, so it is compared
        // pixel by pixel with tropical_2 decoded the same way.
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.tropical_2)));
    }
}
