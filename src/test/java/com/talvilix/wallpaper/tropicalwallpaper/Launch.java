/*
 * Each view prints as one line: its class, its id name, its text, its image and the selected
 * position of an adapter view. Children follow their parent, indented two more spaces per level,
 * so the output reads as the view tree depth first.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start (the host's part): takes the app's launcher intent from the manifest, starts that activity
 * in Robolectric and prints what its screen shows. Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Background AsyncTask work runs inline, so images loaded in the background are already in
        // the dump.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(main, launcher).setup().get();
        System.out.println("Started " + launcher.getComponent().flattenToShortString() + ":");
        print(screen.findViewById(android.R.id.content), "  ");
    }

    /**
     * A line looks like "  Gallery #haze selected item 0", with indent giving the depth.
     */
    static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Views without an id have a negative id, so the name lookup, which would throw for them,
        // is skipped.
        if (view.getId() > 0) line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            int res = shadowOf(image).getCreatedFromResId();
            // An image made from a resource prints the resource name; a bitmap made at run time
            // has no resource id, so its intrinsic size is printed, such as "image 640x480".
            line.append(res > 0 ? " " + view.getResources().getResourceEntryName(res)
                    : " image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
        }
        if (view instanceof AdapterView) line.append(" selected item ").append(((AdapterView<?>) view).getSelectedItemPosition());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            // Each child gets two more spaces of indent, one level deeper.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
