/*
 * Tests the set, download and share buttons of courses while the second gallery item, tropical_2,
 * is selected. The setup clears the configuration, runs AsyncTask work inline, selects item 1 and
 * idles the main looper so that the selection is in effect before any click. The tests then check
 * the system wallpaper, the downloaded file and its MediaStore insert, the shared content uri,
 * preference counters and the started intents. Storage permission is answered through
 * answerPermission, or granted ahead of time for sharing.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActionsTest {
    courses activity;
    SharedPreferences prefs;

    @Before
    public void startOnSecondWallpaper() {
        Remote.reference().setValue(null);
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = Robolectric.buildActivity(courses.class).setup().get();
        ((Gallery) activity.findViewById(R.id.haze)).setSelection(1);
        // The gallery's selection is delivered on the main looper, so idling makes tropical_2 the
        // selected wallpaper before any test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        prefs = Remote.prefs();
    }

    byte[] wallpaperBytes() throws Exception {
        // The raw resource bytes are the expected download content, so the download must copy the
        // file byte for byte and not re-encode it.
        try (InputStream in = activity.getResources().openRawResource(R.drawable.tropical_2)) {
            return in.readAllBytes();
        }
    }

    Intent nextStartedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    void answerPermission(int result) {
        // The last request must ask for storage write first; any other permission fails the assert
        // before the answer is given.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The shadow application gets the grant only for a granted answer, so later permission
            // checks agree with the result passed in.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Delivers the answer by calling onRequestPermissionsResult directly, using the request
        // code courses asked with.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    File downloaded() {
        // Expected download path: the Downloads folder plus the steer string and
        // "_tropical_2.jpg".
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.steer) + "_tropical_2.jpg");
    }

    @Test
    public void setMakesSelectedWallpaperTheSystemOneAndOpensGrabs() throws Exception {
        activity.findViewById(R.id.deleting).performClick();

        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.tropical_2)));
        // Setting the wallpaper also sets RESULT_OK on courses and raises "tribune" and
        // "deepinder" to 1.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, prefs.getLong("tribune", 0));
        assertEquals(1, prefs.getLong("deepinder", 0));
        Intent next = nextStartedActivity();
        assertEquals(grabs.class.getName(), next.getComponent().getClassName());
        grabs screen = Robolectric.buildActivity(grabs.class, next).setup().get();
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) screen.findViewById(R.id.paintball)).getText().toString());
    }

    @Test
    public void downloadAsksForPermissionThenCopiesWallpaper() throws Exception {
        activity.findViewById(R.id.readings).performClick();
        // The first click only asks for permission, so nothing is written yet.
        assertFalse(downloaded().exists());

        answerPermission(PackageManager.PERMISSION_GRANTED);

        assertArrayEquals(wallpaperBytes(), Files.readAllBytes(downloaded().toPath()));
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The MediaStore insert records the downloaded file's absolute path as DATA.
        assertEquals(downloaded().getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // The message stored under "metres" names the file relative to the Download folder.
        assertEquals("Your wallpaper is downloaded as Download/" + activity.getString(R.string.steer) + "_tropical_2.jpg",
                prefs.getString("metres", null));
        assertEquals(1, prefs.getLong("protocols", 0));
        assertEquals(1, prefs.getLong("synthase", 0));
        assertEquals(grabs.class.getName(), nextStartedActivity().getComponent().getClassName());

        // A second click, with permission now held, leaves the same bytes in the file.
        activity.findViewById(R.id.readings).performClick();
        assertArrayEquals(wallpaperBytes(), Files.readAllBytes(downloaded().toPath()));
    }

    @Test
    public void refusedPermissionWritesNothing() {
        activity.findViewById(R.id.readings).performClick();
        answerPermission(PackageManager.PERMISSION_DENIED);

        assertFalse(downloaded().exists());
        // A refused permission writes no file and stores no message.
        assertNull(prefs.getString("metres", null));
    }

    @Test
    public void shareSendsContentUriOfSelectedWallpaper() throws Exception {
        // Granted ahead, so the share click goes ahead without a permission answer.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.accuracy).performClick();

        // Sharing writes the bitmap to images/image.png in the cache; as a PNG it is compared
        // decoded, not byte for byte with the resource.
        File image = new File(activity.getCacheDir(), "images/image.png");
        assertTrue(BitmapFactory.decodeFile(image.getPath())
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.tropical_2)));
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND whose stream is a content uri under the package's
        // authority, with type image/png.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.talvilix.wallpaper.tropicalwallpaper", uri.getAuthority());
        assertEquals("image/png", send.getType());
        // The read grant is needed so the receiving app can open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the uri back through the content resolver must give exactly the bytes of the
        // cached file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
    }
}
