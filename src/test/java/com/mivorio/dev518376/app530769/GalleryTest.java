/*
 * Robolectric tests of the gallery: the index grid and its ad slot, opening a photo from a tap,
 * the set-as-wallpaper context action with its storage-permission steps, sharing through
 * FileAssetProvider, and the tag check in TaggedPhotoTarget. Images are decoded on ImageCache's
 * background thread and posted to the main looper. So each test that waits for them goes through
 * idleUntil, which keeps idling that looper until the condition holds.
 */
package com.mivorio.dev518376.app530769;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static final String PHOTO_2 = "Gallery73111/gallery_0/photo_02.jpg";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the images decoded off the main thread are shown, or fails after 10 s. */
    private static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        // Wall-clock time is used because the decode thread runs in real time, outside the looper.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the posted callbacks, including ImageCache's deliveries to the views.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue(what + " not loaded", System.currentTimeMillis() < deadline);
            // Gives the decode thread time to finish before the next pass.
            Thread.sleep(10);
        }
    }

    static void waitForThumbnails(final RecyclerView grid) throws InterruptedException {
        idleUntil("thumbnails", () -> {
            // Starts false when the grid has no children, so an unlaid-out grid never counts as
            // done.
            boolean all = grid.getChildCount() > 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                all &= ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            return all;
        });
    }

    /**
     * Starts the index and waits until every visible thumbnail has a drawable, so later steps find
     * bound views.
     */
    private Gallery73111 startIndex() throws InterruptedException {
        Gallery73111 activity = Robolectric.setupActivity(Gallery73111.class);
        waitForThumbnails((RecyclerView) activity.findViewById(R.id.recycler));
        return activity;
    }

    /** The long-press menu of the thumbnail at the position, as the holder builds it. */
    private static MenuItem contextItem(Gallery73111 activity, int position, int group) {
        // Builds the menu that the thumbnail's long press would show, through the view's own
        // createContextMenu.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The group id picks the action: these tests use group 1 to set as wallpaper and group
            // 3 to share.
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item of group " + group);
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Reads an asset's full bytes, to compare with what the app wrote or served.
     */
    private byte[] asset(String path) throws IOException {
        return readAll(app.getAssets().open(path));
    }

    @Test
    public void indexShowsEveryThumbnailSquareWithTheAdSlot() throws Exception {
        Gallery73111 activity = startIndex();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(3, grid.getChildCount());
        ImageView first = grid.getChildAt(0).findViewById(R.id.thumbnail);
        assertEquals(first.getLayoutParams().width, first.getLayoutParams().height);
        // The positive check rules out MATCH_PARENT (-1) and WRAP_CONTENT (-2), which would also
        // be equal.
        assertTrue(first.getLayoutParams().width > 0);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOpensThePhotoScreenOnThatPhoto() throws Exception {
        Gallery73111 activity = startIndex();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery73111_Content.class.getName(), started.getComponent().getClassName());
        // Position 1 is the second photo, photo_02.jpg, which PHOTO_2 names.
        assertEquals(1, started.getIntExtra("index_position", -1));

        Gallery73111_Content photo = Robolectric.buildActivity(Gallery73111_Content.class, started).setup().get();
        final ImageView view = photo.findViewById(R.id.photo);
        idleUntil("photo", () -> view.getDrawable() != null);
        // By now the cache holds PHOTO_2, so getDrawable returns it at once and never uses the
        // null callback. assertSame checks that the view shows that very instance.
        assertSame(ImageCache.getInstance(photo).getDrawable(PHOTO_2, null), view.getDrawable());
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndOffersIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery73111 activity = startIndex();
        // Group 1 on the thumbnail at position 1 sets that photo as wallpaper. With storage
        // granted it runs straight away and returns true.
        assertTrue(activity.onContextItemSelected(contextItem(activity, 1, 1)));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Jungle Wallpapers");
        // The export is a byte copy of the asset, saved as wallpaper.jpg in Pictures/Jungle
        // Wallpapers.
        assertArrayEquals(asset(PHOTO_2), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // A media scan of the new file is the first broadcast sent.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith("Jungle Wallpapers/wallpaper.jpg"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ATTACH_DATA intent that carries a data URI.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());

        // With wallpaper.jpg present, the next export is named wallpaper1.jpg.
        activity.onContextItemSelected(contextItem(activity, 0, 1));
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void setAsWallpaperAsksForStorageFirst() throws Exception {
        Gallery73111 activity = startIndex();
        activity.onContextItemSelected(contextItem(activity, 0, 1));
        // Without the grant, the action asks for storage with request code 2 and writes nothing
        // yet.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        File wallpaper = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Jungle Wallpapers"), "wallpaper.jpg");
        assertFalse(wallpaper.exists());

        // a refusal changes nothing; the grant goes on with the photo asked for
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(wallpaper.exists());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant exports the photo asked for at position 0, photo_01.jpg.
        assertArrayEquals(asset("Gallery73111/gallery_0/photo_01.jpg"), Files.readAllBytes(wallpaper.toPath()));
    }

    /** An index whose photo array holds an empty entry, as a string read from resources. */
    public static final class EmptyEntryGallery extends Gallery73111 {
        /**
         * Stays false during setup so the thumbnails load from the real array; the test sets it
         * afterwards.
         */
        boolean emptyEntries;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            return !emptyEntries ? base : new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    // new String("") gives an empty string that is not the interned literal, so
                    // the code under test must check content, not identity.
                    return id == R.array.Gallery73111_photo_files ? new String[]{new String("")} : base.getStringArray(id);
                }
            };
        }
    }

    @Test
    public void setAsWallpaperSkipsAnEmptyPhotoEntry() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EmptyEntryGallery activity = Robolectric.setupActivity(EmptyEntryGallery.class);
        waitForThumbnails((RecyclerView) activity.findViewById(R.id.recycler));
        // Set after the grid is loaded, so only the context action sees the empty entry.
        activity.emptyEntries = true;
        assertTrue(activity.onContextItemSelected(contextItem(activity, 0, 1)));
        // An empty entry starts nothing and creates no folder, yet the item still counts as
        // handled.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Jungle Wallpapers").exists());
    }

    @Test
    public void rationaleDialogRequestsOnItsPositiveButton() throws Exception {
        // Makes the activity show its rationale dialog before asking for the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery73111 activity = startIndex();
        activity.onContextItemSelected(contextItem(activity, 0, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is requested while the dialog is up.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAnAppForSetAsTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes starting an intent that no activity resolves fail, which
        // gives a device with no app for "set as".
        shadowOf(app).checkActivities(true);
        Gallery73111 activity = startIndex();
        activity.onContextItemSelected(contextItem(activity, 0, 1));
        // Sends the broadcast the system sends after a wallpaper change; the activity answers it
        // with the success toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAssetThroughFileAssetProvider() throws Exception {
        Gallery73111 activity = startIndex();
        // Group 3 is share; the chooser's inner intent is an ACTION_SEND.
        activity.onContextItemSelected(contextItem(activity, 1, 3));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider authority followed by the asset path.
        assertEquals("content://com.mivorio.dev518376.app530769.provider.FileAssetProvider/" + PHOTO_2, stream.toString());

        ContentResolver resolver = app.getContentResolver();
        // The provider reports the type, bytes, name and size of the asset itself.
        assertEquals("image/jpeg", resolver.getType(stream));
        assertArrayEquals(asset(PHOTO_2), readAll(resolver.openInputStream(stream)));
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // DISPLAY_NAME is the last path segment.
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset(PHOTO_2).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void missingAssetIsNotFoundAndHasNoSize() throws Exception {
        Uri missing = Uri.parse("content://com.mivorio.dev518376.app530769.provider.FileAssetProvider/Gallery73111/none.jpg");
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The provider's FileNotFoundException carries the unable_to_open_file text, formatted
            // with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            // The cursor for a missing asset has no SIZE column, so getColumnIndex gives -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Test
    public void fileProviderWrapperServesItsPaths() throws Exception {
        // The file need not exist; only the path mapping is checked.
        File file = new File(app.getFilesDir(), "a.jpg");
        // Files under getFilesDir map to a content URI that keeps the file name at its end.
        Uri uri = FileProvider.getUriForFile(app, "com.mivorio.dev518376.app530769.fileprovider", file);
        assertEquals("com.mivorio.dev518376.app530769.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/a.jpg"));
    }

    @Test
    public void staleImageDoesNotReplaceAReusedThumbnail() {
        ImageView view = new ImageView(app);
        // The view was reused for thumb_02 while a load for thumb_01 was still pending.
        view.setTag("Gallery73111/gallery_0/thumb_02.jpg");
        Drawable shown = new android.graphics.drawable.ColorDrawable();
        view.setImageDrawable(shown);
        new TaggedPhotoTarget(view, "Gallery73111/gallery_0/thumb_01.jpg").onImageLoaded(new android.graphics.drawable.BitmapDrawable());
        // The late thumb_01 image is dropped because the tag no longer names it.
        assertSame(shown, view.getDrawable());
    }
}
