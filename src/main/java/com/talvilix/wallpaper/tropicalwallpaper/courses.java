/*
 * Shows a horizontal gallery of bundled wallpaper thumbnails and decodes the selected full image
 * in the background as a large preview. The user can set that image as the system wallpaper, save
 * it to the public Downloads folder, or share it through a chooser. At creation it writes default
 * counters and settings from string resources into a private SharedPreferences file. When Google
 * Play services are present, a single Firebase read then overwrites those settings, or seeds the
 * remote node with the defaults if it is empty. The stored values decide whether AdManager loads
 * an ad on create and resume, how many thumbnail views trigger one, and how many may be shown.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class courses extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Gallery gallery;
    private ImageView preview;
    /**
     * Counts ImageAdapter.getView calls and is reset to zero each time it reaches the "weights"
     * preference.
     */
    int viewCount = 0;
    private Bitmap previewBitmap;
    /**
     * The gallery count comes from thumbnailIds, but the same position also indexes wallpaperIds
     * and the capita name array, so all three must resolve to the same number of entries in the
     * same order.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    SharedPreferences prefs;
    private WallpaperLoader loader;
    SharedPreferences.Editor editor;
    /**
     * adShown allows at most one ad between resumes, and while it is set, new selections start no
     * preview decode.
     */
    boolean resumed, adShown;
    /**
     * Random value from 1 to 100, compared against installCount as a percentage gate for ads in
     * this session.
     */
    long randomRoll;
    FirebaseDatabase database;
    UserData defaults;
    /**
     * Storage action waiting on the permission callback: 1 means download and 2 means share.
     */
    int pendingAction;
    String  note, selectedName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is attached, because the adapter's getCount reads
        // thumbnailIds.
        initLists();
        setContentView(R.layout.remains);
        int versionCode = 0;

        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        gallery = findViewById(R.id.haze);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // onItemSelected fires only after a fling settles, so a full-size decode is not started
        // for every item passed.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.deleting).setOnClickListener(this);
        findViewById(R.id.readings).setOnClickListener(this);
        findViewById(R.id.accuracy).setOnClickListener(this);
        preview = findViewById(R.id.supper);
        viewCount = 0;
        prefs = getSharedPreferences(getString(R.string.fines), MODE_PRIVATE);
        defaults = new UserData();
        defaults.token = getString(R.string.minors);
        defaults.userId = getString(R.string.accounting);
        defaults.installCount = Long.parseLong(getString(R.string.areas));
        defaults.purchaseCount = Long.parseLong(getString(R.string.islanders));
        defaults.weight = Long.parseLong(getString(R.string.zach));
        defaults.trialCount = Long.parseLong(getString(R.string.barrow));
        defaults.exploreCount = Long.parseLong(getString(R.string.fuad));
        defaults.mode = getString(R.string.elevator);
        defaults.modeSetting = getString(R.string.viewpoints);
        defaults.developerId = getString(R.string.crossed);
        defaults.fileName = getString(R.string.quickly);
        // Seeds preferences with the resource defaults; the remote config may overwrite them
        // later.
        editor = prefs.edit();
        editor.putLong("insulated", prefs.getLong("creditor", 0) + 1);
        // These counters are zeroed on every launch, so they count events within this session
        // only.
        editor.putLong("kendall", 0);
        editor.putLong("debris", 0);
        editor.putLong("tribune", 0);
        editor.putLong("protocols", 0);
        editor.putLong("aerosol", 0);
        editor.putString("composed", defaults.token);
        editor.putString("targeted", defaults.userId);
        editor.putLong("manyu", defaults.installCount);
        editor.putLong("nabhi", defaults.purchaseCount);
        editor.putLong("weights", defaults.weight);
        editor.putLong("magician", defaults.trialCount);
        editor.putLong("fourier", defaults.exploreCount);
        editor.putString("onion", defaults.mode);
        editor.putString("simplify", defaults.modeSetting);
        editor.putString("cuban", defaults.developerId);
        editor.putString("pineapple", defaults.fileName);
        AdManager.resetInitCount();
        Random r = new Random();
        // Gate example: with installCount 30, rolls 1 to 30 keep "nabhi", and rolls 31 to 100 zero
        // it, so about 30% of launches keep ads enabled.
        randomRoll = r.nextInt(100) + 1;
        if (randomRoll > defaults.installCount) {
            editor.putLong("nabhi", 0);
        }
        // apply updates the in-memory preferences at once, so the reads just below already see
        // these values.
        editor.apply();
        // An ad is preloaded only while the click count is below 3, a non-empty "targeted" id
        // exists, and ads are enabled by "nabhi" or "debris".
        if (AdManager.getClickCount(courses.this) < 3 && !prefs.getString("targeted", null).equals("")) {
            if (prefs.getLong("nabhi", 0) != 0 || prefs.getLong("debris", 0) != 0) {
                AdManager.setAdType(prefs.getString("composed", null));
                AdManager.loadAd(prefs.getString("targeted", null), courses.this);

            }
        }
        try {
            if (isPlayServicesAvailable(courses.this)) {
                database = FirebaseDatabase.getInstance();
                // One-shot read of the node named "VC" plus the preferences file name; no further
                // changes are listened for.
                database.getReference("VC" + getString(R.string.fines))
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Log.e("ContentValues", "configuration is fetched");
                                // Maps the snapshot onto UserData; a missing node gives null.
                                UserData config = dataSnapshot.getValue(UserData.class);
                                if (config != null) {
                                    editor = prefs.edit();
                                    editor.putLong("creditor", prefs.getLong("openCount", 0) + 1);
                                    editor.putLong("kendall", 0);
                                    editor.putLong("debris", 0);
                                    editor.putString("composed", config.token);
                                    editor.putString("targeted", config.userId);
                                    editor.putLong("manyu", config.installCount);
                                    editor.putLong("nabhi", config.purchaseCount);
                                    editor.putLong("weights", config.weight);
                                    editor.putLong("magician", config.trialCount);
                                    editor.putLong("fourier", config.exploreCount);
                                    editor.putString("onion", config.mode);
                                    editor.putString("simplify", config.modeSetting);
                                    editor.putString("cuban", config.developerId);
                                    editor.putString("pineapple", config.fileName);
                                    // The same roll from onCreate is reused against the remote
                                    // installCount, so one launch gets one consistent outcome;
                                    // this path also zeroes "magician".
                                    if (randomRoll > config.installCount) {
                                        editor.putLong("nabhi", 0);
                                        editor.putLong("magician", 0);
                                    }
                                    editor.apply();
                                    if (AdManager.getClickCount(courses.this) < 3 && !prefs.getString("targeted", null).equals("")) {
                                        if (prefs.getLong("nabhi", 0) != 0) {
                                            AdManager.setAdType(prefs.getString("composed", null));
                                            AdManager.loadAd(prefs.getString("targeted", null), courses.this);
                                        }
                                    }
                                } else {
                                    // With no remote record, the local defaults are uploaded so
                                    // the node exists for later launches.
                                    database.getReference("VC" + getString(R.string.fines))
                                            .setValue(defaults);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                // Failed to read value
                                Log.e("ContentValues", "Failed to read app title value.", error.toException());
                            }
                        });
            }
        } catch (Exception e) {
            // Any failure while setting up Firebase is swallowed, and the activity keeps running
            // on the resource defaults.
            System.out.println("Exception occurred");
        }
    }

    private void requestStoragePermission(){
        // Only grantResults[0], the first WRITE_EXTERNAL_STORAGE entry, is checked in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE

        }, 101);
    }

    /**
     * Checks write access only, which is the permission both storage actions need.
     */
    public boolean hasStoragePermission(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * Static helpers used by WallpaperLoader to store the decoded preview and to clear its own
     * reference.
     */
    static void setPreviewBitmap(courses activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }

    static void setLoader(courses activity, WallpaperLoader loader) {
        activity.loader = loader;
    }

    private void setWallpaperAt(int position) {
        try {
            // Streams the raw full-size drawable straight to the system wallpaper; RESULT_OK and
            // the success screen follow only if no IOException is thrown.
            setWallpaper(getResources().openRawResource(wallpaperIds.get(position)));
            setResult(Activity.RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("Wallpaper", "Failed to set wallpaper: " + e);
        }
    }


    private void consumeCredit() {
        // Eligible when ads shown this session ("kendall") are below the allowed count ("nabhi"),
        // or "debris" is nonzero, and "ussr" is below 1.
        if ((prefs.getLong("kendall", 0) < prefs.getLong("nabhi", 0) || prefs.getLong("debris", 0) != 0) && prefs.getLong("ussr", 0) < 1) {
            if (AdManager.isAdReady() && AdManager.getClickCount(courses.this) < 3 && !adShown) {
                // Delay is the first comma-separated field of "pineapple"; for example "3000,5"
                // gives 3000.
                long delay = Long.parseLong(prefs.getString("pineapple", "").split(",")[0]);
                AdManager.openFeedOrShowAd(delay);
                editor = prefs.edit();
                // Counts this ad against the session allowance, so eligibility ends once "kendall"
                // reaches "nabhi".
                editor.putLong("kendall", prefs.getLong("kendall", 0) + 1);
                editor.putLong("pistols", prefs.getLong("waking", 0) + 1);
                editor.apply();
                // Blocks further ads and preview decodes until onResume clears the flag.
                adShown = true;
            }
        }
    }

    /**
     * Resolves each name to a drawable id in the given package; names with no drawable (id 0) are
     * skipped, so a list can be shorter than its array.
     */
    private void loadIds(Resources resources, String pkg, int imagesArrayId, int thumbsArrayId) {
        String[] wallpapers = resources.getStringArray(imagesArrayId);
        for (int i = 0; i < wallpapers.length; i++) {
            int wallId = resources.getIdentifier(wallpapers[i], "drawable", pkg);
            if (wallId != 0) {
                wallpaperIds.add(wallId);
            }
        }
        String[] thumbs = resources.getStringArray(thumbsArrayId);
        for (int i = 0; i < thumbs.length; i++) {
            int thumbId = resources.getIdentifier(thumbs[i], "drawable", pkg);
            if (thumbId != 0) {
                thumbnailIds.add(thumbId);
            }
        }
    }

    private void initLists() {
        // 24 is only the initial capacity; the lists grow to fit the arrays.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        loadIds(getResources(), getApplication().getPackageName(),
                R.array.capita,
                R.array.chaturbhuj
        );
    }

    /**
     * Stores the success message under "metres" and increments both "tribune", which onCreate
     * zeroes per session, and "deepinder", which it does not, before opening grabs.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("metres","Your wallpaper is set successfully.");
        editor.putLong("tribune", prefs.getLong("tribune", 0) + 1);
        editor.putLong("deepinder", prefs.getLong("deepinder", 0) + 1);
        editor.apply();
        Intent intent = new Intent(courses.this, grabs.class);
        startActivity(intent);
    }

    public void onWallpaperDownloaded() {
        editor = prefs.edit();
        // Uses selectedName, so it must run after downloadWallpaper has set it; the text matches
        // the path that method writes.
        editor.putString("metres","Your wallpaper is downloaded as Download/" +  getString(R.string.steer) + "_"+selectedName+".jpg");
        editor.putLong("protocols", prefs.getLong("protocols", 0) + 1);
        editor.putLong("synthase", prefs.getLong("synthase", 0) + 1);
        editor.apply();
        Intent intent = new Intent(courses.this, grabs.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleting:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.accuracy:
                // Runtime storage permission exists only from Android M; earlier versions grant it
                // at install, so the action runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(hasStoragePermission()){
                        shareWallpaper(gallery.getSelectedItemPosition());

                    } else {
                        // Remembered so onRequestPermissionsResult can finish the share once
                        // access is granted.
                        pendingAction = 2;
                        requestStoragePermission();

                    }
                }else{
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
            case R.id.readings:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(hasStoragePermission()){
                        downloadWallpaper(gallery.getSelectedItemPosition());
                        onWallpaperDownloaded();

                    } else {
                        // Remembered so onRequestPermissionsResult can finish the download once
                        // access is granted.
                        pendingAction = 1;
                        requestStoragePermission();

                    }
                }else{
                    downloadWallpaper(gallery.getSelectedItemPosition());
                    onWallpaperDownloaded();
                }

                break;
        }
    }

    private void shareWallpaper(int position) {
        // Decodes the full-size drawable and writes it as a lossless PNG to
        // cache/images/image.png, replacing the previous share each time.
        Bitmap image= BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        try {
            File cachePath = new File(this.getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath+"/image.png"); // overwrites this image every time
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath = new File(this.getCacheDir(), "images");
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(courses.this, "com.talvilix.wallpaper.tropicalwallpaper",
                new File(imagePath, "image.png"));
        if (uri!=null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }
    @Override
    protected void onDestroy() {
        AdManager.destroyAd();
        super.onDestroy();
        // Stops an unfinished preview decode so it does not deliver into a destroyed activity.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // The custom cancel also asks BitmapFactory to abort the decode in progress, not just the
        // task.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel();
        }
        if (!adShown) {
            // Selection position is passed as the task parameter and indexes wallpaperIds in
            // doInBackground.
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the activity allows one more ad and reenables preview loading.
        resumed = false;
        adShown = false;
        // Same ad preload gate as onCreate, rechecked on each resume with the current preferences.
        if (AdManager.getClickCount(courses.this) < 3) {
            if (!prefs.getString("targeted", null).equals("")) {
                if (prefs.getLong("nabhi", 0) != 0 || prefs.getLong("debris", 0) != 0) {
                    AdManager.setAdType(prefs.getString("composed", null));
                    AdManager.loadAd(prefs.getString("targeted", null), courses.this);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults means the request was interrupted, so nothing runs.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(pendingAction == 1){
                downloadWallpaper(gallery.getSelectedItemPosition());

                onWallpaperDownloaded();
            }

            if(pendingAction ==2){
                shareWallpaper(gallery.getSelectedItemPosition());

            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Every activity result is forwarded to AdManager, which handles the return from the ad
        // flow.
        AdManager.onFeedResult(requestCode, resultCode, resultIntent);
    }

    private void downloadWallpaper(int position) {
        String STORAGE_DIRECTORY_NAME = getString(R.string.steer) ;
        Bitmap image= BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));

        // Name of the image at this gallery position; it forms the file name and finds the
        // drawable to copy.
        selectedName = getResources().getStringArray(
                R.array.capita)[position];

        // Target path is Downloads/<steer>_<name>.jpg, for example Downloads/App_palm.jpg for the
        // name "palm".
        String localPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/"
                + STORAGE_DIRECTORY_NAME;
        localPath = localPath + "_"+selectedName+".jpg";
        File file = new File(localPath);
        // The drawable's raw resource bytes are copied unchanged; they are not recompressed.
        InputStream myInput = getResources().openRawResource(
                getResources().getIdentifier(
                        selectedName,
                        "drawable", getPackageName()));
        try {
            copyStream(myInput, file);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
    /**
     * Creates missing parent folders, copies in 1024-byte chunks until read returns 0 or -1,
     * closes both streams, then registers the file with the media store.
     */
    public void copyStream(InputStream is, File file) throws IOException {
        OutputStream os = null;
        File parentFile = file.getParentFile();
        parentFile.mkdirs();
        file.createNewFile();
        os = new FileOutputStream(file);
        byte[] data = new byte[1024];
        int count = 0;
        while ((count = is.read(data)) > 0) {
            os.write(data, 0, count);
        }
        is.close();
        os.close();
        registerImage(file);
    }

    /**
     * Inserts a MediaStore row pointing at the file path, so gallery apps can list the saved
     * image.
     */
    private void registerImage(File photoFile) {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        image.put(MediaStore.Images.Media.DATE_TAKEN,
                System.currentTimeMillis());
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }

    /**
     * Returns true if the folder already exists or was created, and false if mkdirs fails.
     */
    public static boolean ensureFolder(String localPath) {
        boolean flag = false;
        File file = new File(localPath);
        if (!file.exists()) {
            flag = file.mkdirs();
            if (!flag) {
                Log.e("ensureFolder :: ", "Error creating Image folder");
            }
        } else {
            flag = true;
        }
        return flag;
    }


    /**
     * Decodes one full-size wallpaper off the UI thread and swaps it into the preview on the UI
     * thread.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        courses activity;

        WallpaperLoader(courses activity) {
            this.activity = activity;

            options = new BitmapFactory.Options();
            options.inDither = false;
            // Full 32-bit colour without dithering keeps the preview at the source quality.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancel() {
            // Sets options.mCancel, which onPostExecute also checks, so a decode that still
            // finishes is discarded.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Skips the decode if cancellation arrived before the task started.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }


        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;
            if (!isCancelled() && !options.mCancel) {
                if (activity.previewBitmap != null) {
                    // Frees the previous preview's pixel memory before the new bitmap replaces it.
                    activity.previewBitmap.recycle();
                }
                ImageView image = activity.preview;
                image.setImageBitmap(b);
                setPreviewBitmap(activity, b);
                Drawable drawable = image.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                image.postInvalidate();
                // Clears the activity's reference, so later checks see no pending loader.
                setLoader(activity, null);
            } else {
                // A bitmap decoded after cancellation is freed at once instead of being shown.
                b.recycle();
            }
        }
    }

    public boolean isPlayServicesAvailable(Context context) {
        // check whether Google Play services are installed and usable
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS, such as missing or outdated services, counts as
        // unavailable.
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Supplies gallery thumbnails and, as a side effect of binding views, drives the view-count ad
     * trigger.
     */
    private class ImageAdapter extends BaseAdapter {
        courses activity;
        ImageAdapter(courses c) {
            activity = c;
            inflater = c.getLayoutInflater();
        }
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image;
            // viewCount is the outer activity's field, the same one reset below. Example: with
            // "weights" 5, the fifth getView call tries consumeCredit and restarts the count.
            // Because the count is at least 1 at the check, a "weights" of 0 never matches.
            viewCount++;
            if(activity.viewCount == prefs.getLong("weights",0)) {
                activity.consumeCredit();
                activity.viewCount = 0;
            }
                // Reuses a recycled ImageView when the gallery offers one, and otherwise inflates
                // a new one.
                if (convertView == null) {
                image = (ImageView) inflater.inflate(
                        R.layout.richer, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            int thumbRes = activity.thumbnailIds.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();
            // A thumbnail that fails to decode leaves an empty view and is only logged.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("Wallpaper", String.format(
                        "Error decoding thumbnail resId=%d for wallpaper #%d",
                        thumbRes, position));
            }

            return image;
        }


    }
}
