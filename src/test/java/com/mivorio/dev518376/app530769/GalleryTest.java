package com.mivorio.dev518376.app530769;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Runs the main looper until every thumbnail of the grid has its image, or fails after 10 s. */
    static void waitForThumbnails(RecyclerView grid) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = grid.getChildCount() > 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                all &= ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            if (all) {
                return;
            }
            assertTrue("thumbnails not loaded", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    @Test
    public void indexShowsEveryThumbnail() throws Exception {
        Gallery73111 activity = Robolectric.setupActivity(Gallery73111.class);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        waitForThumbnails(grid);
        assertEquals(3, grid.getChildCount());
    }
}
