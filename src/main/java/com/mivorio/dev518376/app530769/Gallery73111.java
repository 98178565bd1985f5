package com.mivorio.dev518376.app530769;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery73111 extends MivorioActivity implements IntCallback {

    int themeResId = -1;
	/**
	 * These flags are static because ThumbnailHolder is a static nested class and reads them
	 * directly. canSetWallpaper is computed once, when the class loads.
	 */
	private static boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
	private static boolean canShare = true;

    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
    IndexAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    int permissionRequestCode;
    private int pendingIndex;
    private int selectedPosition = -1;

    /**
     * Set while the wallpaper is being set directly through WallpaperManager, so that a
     * success message can be shown when the "wallpaper changed" broadcast arrives.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Broadcast receiver for the wallpaper change intent.  It will be used for displaying a
     * user-friendly message indicating success.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Receiver for wallpaper set intent
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only wallpaper changes started here produce the toast, and clearing the flag limits
            // it to one toast per request.
            if(wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid. 0 and any other value give a single-column list, which gets no spacing
     * decoration.
     */
    private int layoutMode = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver stays registered for the whole activity lifetime. It is paired with the
        // unregisterReceiver call in onDestroy, and the two must stay matched.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // Resolve the theme only if it hasn't been resolved yet
        if (this.themeResId == -1) {
            this.themeResId = ThemeResolver.resolveTheme(this);
        }

        setToolbarTitle(R.string.Gallery73111_activity_title);
        this.recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Column width is a third of the shorter screen side, and the span count is the width
            // divided by it, rounded up; the width is then re-split so the columns fill the screen
            // exactly. Example: 1000x1920 gives min(333, 640) = 333, 1000/333 = 3, and since 3.003
            // > 3 the span becomes 4, so columns are 1000/4 = 250. At 1080x1920 the result is 3
            // columns of 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = (display.getWidth() / columnWidth);
            if(spanCount < (display.getWidth() / (double)columnWidth))
                spanCount += 1;

            columnWidth = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);

            switch(layoutMode){
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new IndexAdapter(this, columnWidth, this);
            if(layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, adContainer);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The banner is loaded again once the delayed ad load fires, in addition to the load in
        // onCreate.
        AdBannerLoader.loadBanner(this, adContainer);
    }

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery73111_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation is offered only under a material theme.
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void onValueChanged(int position) {
        Class<?> clazz = null;

        try {
            // The detail activity is looked up by name. If the class cannot be found, the click
            // does nothing.
            clazz = Class.forName("com.mivorio.dev518376.app530769.Gallery73111_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP brings back an existing detail activity in the task instead of stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

    public static final class IndexAdapter extends RecyclerView.Adapter  {
        private ImageCache imageCache = null;
        private IntCallback listener;
        private final LayoutInflater inflater;
        /**
         * Positions in this index array are also used as indices into
         * R.array.Gallery73111_photo_files (see getPhotoPath), so the two arrays must list photos
         * in the same order.
         */
        int fileArrayId = R.array.Gallery73111_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;

        public IndexAdapter(Context context, int thumbnailSize, IntCallback listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(fileArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount()
        {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            // A missing holder or thumbnail leaves the view as it was.
            if(thumbnailHolder == null || thumbnailHolder.thumbnail == null){return;}
            String path = "Gallery73111/gallery_0/" + photoFiles[position];

            TaggedPhotoTarget callback = new TaggedPhotoTarget(thumbnailHolder.thumbnail, path);
            // The tag holds the path while the cached drawable is not yet available. It is cleared
            // once a cached drawable is shown directly.
            thumbnailHolder.thumbnail.setTag(path);

            BitmapDrawable previouslyLoaded = this.imageCache.getDrawable(path, callback);
            if (previouslyLoaded != null) {
                thumbnailHolder.thumbnail.setImageDrawable(previouslyLoaded);
                thumbnailHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailSize, listener);
        }


        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener      {
            ImageView thumbnail = null;
            private IntCallback clickListener;
            public ThumbnailHolder(View itemView, int thumbnailSize, IntCallback listener)
            {
                super(itemView);
                clickListener = listener;

                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is available.
                if (Gallery73111.canSetWallpaper || Gallery73111.canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // Each thumbnail is a square whose side is the column width, so the grid cells
                    // fill the screen width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v)
            {
                if (clickListener != null) {
                    // The position can be -1 if the item is clicked while not bound, and it is
                    // passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onValueChanged(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery73111.canSetWallpaper) {
                    // The group id selects the action (1 = wallpaper, 3 = share) and the item id
                    // carries the adapter position. onContextItemSelected decodes both, so these
                    // values must stay in step with its switch.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery73111.canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }


    /**
     * Copies a file from the application's asset directory
     * @param assetDescriptor The asset file descriptor
     * @param destinationFile The link to the target file
     * @throws IOException Thrown if the selected asset can't be copied.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        // Copies in 8 KB chunks. IOExceptions are logged and rethrown, so callers see every
        // failure, including failures while closing.
        int BUF_SIZE = 8192;
        try {
            byte[] buf = new byte[BUF_SIZE];
            int len;
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            while ( (len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Gets the path to the specified photo
     * @param index The index of the photo, based on a zero origin
     * @return The path to the photo or an empty string if the path could not be built
     */
    private String getPhotoPath(int index) {
        String photos[] = getResources().getStringArray(R.array.Gallery73111_photo_files);
        // An empty array entry means there is no photo at that index. An index outside the array
        // throws.
        return "".equals(photos[index]) ? "" : "Gallery73111/gallery_0/" + photos[index];
    }

    /**
     * Exports the given photo to the "Jungle Wallpapers" directory under Pictures.  When
     * exporting for wallpapers the file is named "wallpaper", otherwise it is named after
     * the asset's file name; a counter is added if the name is already taken.
     * @param index Zero-origin value for the photo to be exported
     * @return A uri to the given exported photo, or null if the photo has no path or could not
     * be copied
     */
    private Uri exportPhotoToStorage(int index, boolean forWallpapers) {
        String assetPath = getPhotoPath(index);
        Uri photoUri = null;

        if (assetPath != "") {
            photoUri = Uri.parse(assetPath);
        }
        else {
            return null;
        }

        if (photoUri == null) {
            // Couldn't get a URI for the selected image
            return null;
        }
        String path = photoUri.getLastPathSegment();
        String extension = path.substring(path.lastIndexOf("."));
        String root = path;

        if (forWallpapers) {
            if (path == null || "".equals(path)) {
                root = "wallpaper";
                extension = ".jpg";
            }
            else {
                extension = path.substring(path.lastIndexOf("."));
                root = "wallpaper";
            }
        }
        else if (path == null || "".equals(path)) {
            root = "image";
            extension = ".jpg";
        }

        File saveLocation;
        // getExternalStoragePublicDirectory exists only from API level 8. The older branch builds
        // the same Pictures/Jungle Wallpapers path under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            saveLocation = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Jungle Wallpapers"
            );
        }
        else {
            saveLocation = new File(
                    Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Jungle Wallpapers"
            );
        }

        // Make sure the Pictures directory exists.
        if (!saveLocation.exists()) {
            saveLocation.mkdirs();
        }

        // Get the directory, then build a file name that isn't taken yet
        String uriPath = saveLocation.getAbsolutePath();
        if (uriPath != null) {
            uriPath = uniqueFilePath(uriPath, root, extension);
        }

        // See if we got a new path
        File photo = null;
        photoUri = null;
        if (uriPath != null) {
            // Get the uri for the new file
            photoUri = Uri.parse(uriPath);
            if (photoUri != null) {
                photo = new File(photoUri.getPath());
            }
        }
        // Save the file if necessary
        if (photo != null) {
            try {
                AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);

                copyAssetToFile(fd, photo);

                // Ask for the media scanner to scan this, since it will not be indexed yet
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                // The media scanner is asked to index the new file so gallery apps can see it.
                this.sendBroadcast(mediaScanIntent);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return photoUri;
    }

    /**
     * Finds or creates a media entry for the given file
     * @param context Context (typically an activity)
     * @param imageFile File that needs to be added into the media library
     * @return Uri to the new or previously indexed image
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        // Search for the image so we don't add multiple entries
        String path = imageFile.getAbsolutePath();

        ContentResolver resolver = context.getContentResolver();
        // Looking the file up by its DATA path first keeps repeated exports of the same file from
        // creating duplicate media entries.
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID} ,
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Builds the item URI from the base images URI plus the row id.
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        }
        else {
            return null;
        }
    }

    /**
     * Gets a unique file path based on a root and extension
     * @param directory Directory where the target file will be stored
     * @param root Root name of the file
     * @param extension The extension, which will be applied to all files in the result set
     * @return Full path to the image
     */
    private static String uniqueFilePath(String directory, String root, String extension) {
        int uniqueValue = 0;
        String filename = root + extension;
        File target = new File(directory, filename);

        // The unnumbered name is tried first, then numbers starting at 1. Example: if
        // wallpaper.jpg and wallpaper1.jpg exist, the result is wallpaper2.jpg.
        while (target.exists()) {
            // The file name is taken.  Increment the id and try again.
            uniqueValue++;
            filename = root + uniqueValue + extension;
            target = new File(directory, filename);
        }

        return "file://" + directory + File.separator + filename;
    }

    private void setAsWallpaper(int index) {
        if(!canSetWallpaper){return;}

        // Level 9 and above, or when WallpaperCompat reports support, uses the chooser, which
        // first needs the photo exported to storage. Otherwise the asset stream is written
        // straight to WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.isEnabled()) {
            // Offer the photo through the "set as" chooser
            setPhotoAs(index);
        }
        else {
            String location = getPhotoPath(index);

            if (location == "") {
                return;
            }

            try {
                // The flag is set before setStream so the receiver can tell this change apart from
                // changes made elsewhere. It is cleared on failure so a later unrelated change
                // does not show the success message.
                wallpaperSetPending = true;
                InputStream bmpin = getResources().getAssets().open(location);
                WallpaperManager manager = WallpaperManager.getInstance(this);
                try {
                    manager.setStream(bmpin);
                } finally {
                    bmpin.close();
                }

                // Track this event
                Analytics.trackEvent("Photo", "Set as wallpaper", location);
                Analytics.trackEvent("Photo", "Set as wallpaper");
            } catch (IOException e) {
                // Failed to set the wallpaper
                wallpaperSetPending=false;
                Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                toast.show();
            }
            return;
        }
    }

    /**
     * Offers the photo to other apps through the "set as" chooser
     * @param index Zero-origin index of the photo
     */
    private void setPhotoAs(int index) {
        if(!canSetWallpaper){return;}

        String assetPath = getPhotoPath(index);

        if (assetPath == "") {
            return;
        }

        // Save it to a local directory so we can try to share the URI
        Uri photoUri = exportPhotoToStorage(index, canSetWallpaper);
        if (photoUri == null) {
            return;
        }

        // The MediaStore content URI is what is handed to other apps through ACTION_ATTACH_DATA,
        // together with the read and write grant flags below.
        Uri savedImage = findOrInsertMediaUri(this, new File(photoUri.getPath()));
        if (savedImage == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(savedImage, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Track this event
        Analytics.trackEvent("Photo", "Set picture as", assetPath);
        Analytics.trackEvent("Photo", "Set picture as");

        try {
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException noActivity) {
            // No app can handle the chooser intent
            if (WallpaperCompat.isEnabled()) {
                WallpaperCompat.handle(this);
                return;
            }
            else {
                try {
                    // Set the wallpaper directly
                    if (assetPath == "") {
                        return;
                    }

                    try {
                        wallpaperSetPending = true;
                        InputStream bmpin = getResources().getAssets().open(assetPath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(bmpin);
                        } finally {
                            bmpin.close();
                        }

                        // Track this event
                        Analytics.trackEvent("Photo", "Set as wallpaper", assetPath);
                        Analytics.trackEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        // Failed to set the wallpaper
                        wallpaperSetPending=false;
                        Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        toast.show();
                    }
                } catch (NullPointerException npe) {
                    // Ignored
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // getAdapterPosition returns -1 when the holder is not bound to a position, so such items
        // carry no usable photo index and go to the default handling.
        if(menuId == -1){return super.onContextItemSelected(item);}

        int menuGroup = item.getGroupId();
        switch (menuGroup) {
            case 1: {
                // The item id holds the picture index used to set the wallpaper
                if(!canSetWallpaper){return true;}
                // The request code and index are stored because the permission result arrives
                // later in onRequestPermissionsResult, which reads pendingIndex. The code must
                // match the value 2 tested there and the literal used in the request below.
                permissionRequestCode = 2;
                pendingIndex = menuId;
                int grantResult = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // The WRITE_EXTERNAL_STORAGE permission hasn't been granted
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Need to show an explanation on if permission is needed, then
                        // prompt the user if they want to be asked again
                        String message = getString(R.string.file_save_permission_request);

                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button requests the permission; the negative
                                // button just closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery73111.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };

                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, buttonListener)
                                .setNegativeButton(android.R.string.cancel, buttonListener)
                                .create()
                                .show();

                    } else {
                        // No explanation needed - request permissions
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                } else {
                    // Permission is already granted
                    setAsWallpaper(pendingIndex);
                }
                return true;
            }
            // Group 2 is consumed so it never reaches the default handling.
            case 2: {
                // Explicitly do nothing
                return true;
            }
            case 3: {
                if(!canShare){return true;}
                Intent chooserIntent = null;
                if(canShare){
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String assetPath = getPhotoPath(menuId);
                    if (assetPath != "") {
                        // Sharing points at a content provider URI built from the asset path
                        // instead of an exported file. Because nothing is written to storage, this
                        // branch asks for no permission.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev518376.app530769.provider.FileAssetProvider/" + assetPath));
                        // Set the Chooser to always show when invoked
                        chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    }
                }

                if (chooserIntent != null) {
                    startActivity(chooserIntent);
                }
                return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(pendingIndex);
            }
        }

        // Only forward the request if the current activity doesn't have a specific code for it
        else {
            // Request codes other than 2 are left to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
