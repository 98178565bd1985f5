/*
 * Robolectric unit tests of the app's small parts: the Glide targets that filter, square and
 * animate drawables or hand over palettes, ClearingTarget, the two modes of ElementPool,
 * RequestCodeHelper's saved counter, a few view helpers, the disabled features, and the string and
 * flag rules. The private helpers build recording drawables, request holders, size callbacks and
 * laid-out views. With them each target is checked without loading anything.
 */
package com.mivorio.dev518376.app530769;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A GlideDrawable that records what the target does to it. */
    private static final class RecordingDrawable extends GlideDrawable {
        final boolean animated;
        ColorFilter filter;
        /**
         * Starts at 99 so the test can see the target set it to -1.
         */
        int loopCount = 99;
        boolean running;

        RecordingDrawable(boolean animated) {
            this.animated = animated;
        }

        @Override public boolean isAnimated() { return animated; }
        @Override public void setLoopCount(int loopCount) { this.loopCount = loopCount; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        /**
         * Width 50 and height 51 differ, so the drawable is not square by itself.
         */
        @Override public int getIntrinsicWidth() { return 50; }
        @Override public int getIntrinsicHeight() { return 51; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    private static final class Holder implements RequestHolder {
        Request request;
        @Override public Request getRequest() { return request; }
        @Override public void setRequest(Request request) { this.request = request; }
    }

    private static final class Size implements SizeReadyCallback {
        int width;
        int height;
        @Override public void onSizeReady(int width, int height) { this.width = width; this.height = height; }
    }

    private static Request request() {
        // A proxy that answers null to every call: a Request with no behaviour, used only for its
        // identity.
        return (Request) Proxy.newProxyInstance(Request.class.getClassLoader(), new Class<?>[]{Request.class}, (p, m, a) -> null);
    }

    private ImageView sizedView(int width, int height) {
        ImageView view = new ImageView(context);
        // layout sets the bounds directly, so getWidth and getHeight work without a parent or a
        // measure pass.
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void colorImageTargetFiltersSquaresAndAnimates() {
        // A view of 100 by 104, close to square; the still image comes back wrapped in a
        // SquaringDrawable.
        ImageView view = sizedView(100, 104);
        ColorImageTarget target = new ColorImageTarget(view, new ColorMatrix());
        RecordingDrawable still = new RecordingDrawable(false);
        target.onResourceReady(still, null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        assertNotNull(still.filter);
        // -1 is the loop count the target sets on a still image, replacing the 99 it started with.
        assertEquals(-1, still.loopCount);

        RecordingDrawable animated = new RecordingDrawable(true);
        target.onResourceReady(animated, null);
        // An animated drawable is shown unwrapped and started.
        assertSame(animated, view.getDrawable());
        assertTrue(animated.running);
        // onStop and onStart pause and resume the animation along with the target's lifecycle.
        target.onStop();
        assertFalse(animated.running);
        target.onStart();
        assertTrue(animated.running);
        ColorFilter first = animated.filter;
        target.setColorMatrix(new ColorMatrix());
        // setColorMatrix builds a new filter and sets it on the current drawable.
        assertNotSame(first, animated.filter);

        // a wide view keeps the image as it is
        ImageView wide = sizedView(200, 100);
        RecordingDrawable image = new RecordingDrawable(false);
        // With a null matrix no filter is set, and a view twice as wide as tall gets no
        // SquaringDrawable.
        new ColorImageTarget(wide, null).onResourceReady(image, null);
        assertSame(image, wide.getDrawable());
        assertNull(image.filter);
    }

    @Test
    public void paletteTargetsHandOverThePaletteAtTheirSize() {
        final List<Palette> ready = new ArrayList<>();
        PaletteListener listener = ready::add;
        // A palette built from one swatch with population 1.
        Palette palette = Palette.from(Collections.singletonList(new Palette.Swatch(0xff2e7d32, 1)));

        Size size = new Size();
        PaletteTarget original = new PaletteTarget(listener);
        original.getSize(size);
        // PaletteTarget asks for the image at its original size.
        assertEquals(Target.SIZE_ORIGINAL, size.width);
        assertEquals(Target.SIZE_ORIGINAL, size.height);
        original.onResourceReady(palette, null);

        Holder holder = new Holder();
        PaletteSizedTarget sized = new PaletteSizedTarget(holder, listener, 40, 30);
        sized.getSize(size);
        assertEquals(40, size.width);
        assertEquals(30, size.height);
        sized.onResourceReady(palette, null);
        // Each target passes the palette to the listener once, giving two.
        assertEquals(2, ready.size());
        Request request = request();
        sized.setRequest(request);
        // The request is stored in the holder, and getRequest reads it back from there.
        assertSame(request, holder.request);
        assertSame(request, sized.getRequest());

        try {
            // A zero width is refused with IllegalArgumentException when the size is asked for.
            new PaletteSizedTarget(holder, listener, 0, 30).getSize(size);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void clearingTargetKeepsItsRequestAndRefusesToBeMeasured() {
        Holder holder = new Holder();
        ClearingTarget<Object> target = new ClearingTarget<>(holder);
        Request request = request();
        target.setRequest(request);
        assertSame(request, holder.request);
        assertSame(request, target.getRequest());
        Size size = new Size();
        try {
            target.getSize(size);
            fail();
        } catch (IllegalArgumentException expected) {
            // The callback already got Integer.MIN_VALUE as its width before the exception.
            assertEquals(Integer.MIN_VALUE, size.width);
        }
    }

    private static final class Pool extends ElementPool<Object> {
        final List<Object> released = new ArrayList<>();
        int created;

        /**
         * growStep and initialSize go straight to ElementPool.
         */
        Pool(int growStep, int initialSize) {
            super(growStep, initialSize);
        }

        /**
         * Counts creations so a test can tell a reused element from a new one.
         */
        @Override protected Object createElement() { created++; return new Object(); }
        @Override protected Object[] newArray(int size) { return new Object[size]; }
        /**
         * Records released elements in order.
         */
        @Override protected void releaseElement(Object element) { released.add(element); }
    }

    @Test
    public void plainElementPoolHandsOutOneElementPerPosition() {
        Pool pool = new Pool(4, 8);
        pool.ensureCapacity(4, 4);
        Object second = pool.obtain(2);
        assertNotNull(second);
        // The same position gives back the same element, and another position gives a different
        // one.
        assertSame(second, pool.obtain(2));
        assertNotSame(second, pool.obtain(3));
        pool.ensureCapacity(6, 4);
        // Growing keeps the element already handed out for position 2.
        assertSame(second, pool.obtain(2));
        assertNotNull(pool.obtain(7));
    }

    @Test
    public void hashedElementPoolReleasesTakenSlotsAndRehashesOnGrowth() {
        Pool pool = new Pool(4, 0);
        // Four slots here; the slot comments below follow position mod slot count: 5 mod 4 is 1,
        // and after growth to 8, 5 mod 8 is 5.
        pool.ensureCapacity(4, 100);
        Object one = pool.obtain(1);
        assertSame(one, pool.obtain(1));
        assertTrue(pool.released.isEmpty());

        // position 5 takes slot 1: the element is released and handed on
        assertSame(one, pool.obtain(5));
        // Taking a slot from another position releases its element once before handing it on.
        assertEquals(Collections.singletonList(one), pool.released);
        Object two = pool.obtain(2);

        // growing to 8 slots rehashes 5 to slot 5 and 2 to slot 2; slot 1 is free again
        pool.ensureCapacity(6, 100);
        // Records the creation count so the check below shows that rehashing made no new elements.
        int created = pool.created;
        assertSame(one, pool.obtain(5));
        assertSame(two, pool.obtain(2));
        assertEquals(created, pool.created);
        // Position 9 maps to slot 1 (9 mod 8), which is free after the rehash, so a new element
        // comes and nothing more is released.
        assertNotSame(one, pool.obtain(9));
        assertEquals(1, pool.released.size());
    }

    @Test
    public void requestCodeIsSavedAndLoadedBack() {
        // The counter is a static AtomicInteger, reset through reflection so the test starts from
        // 0.
        AtomicInteger counter = ReflectionHelpers.getStaticField(RequestCodeHelper.class, "requestCodeCounter");
        counter.set(0);
        // With no saved value, loading seeds the counter with something other than 0.
        RequestCodeHelper.loadRequestCode(context);
        int seeded = counter.get();
        assertTrue(seeded != 0);
        RequestCodeHelper.saveRequestCode(context);
        assertEquals(seeded, PreferenceManager.getDefaultSharedPreferences(context).getInt("last_request_code", 0));
        counter.set(0);
        // commit writes synchronously, so the load below sees 42.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("last_request_code", 42).commit();
        RequestCodeHelper.loadRequestCode(context);
        assertEquals(42, counter.get());
    }

    @Test
    public void viewHelpers() {
        // The gradient drawable is built once and shared between calls.
        assertSame(GradientDrawableCache.buildGradientDrawable(), GradientDrawableCache.buildGradientDrawable());

        View view = new View(context);
        // A null Animation is accepted; only the view is hidden.
        new HideOnAnimationEnd(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());

        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DetachingRecyclerView list = new DetachingRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) { return null; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 0; }
        });
        root.addView(list);
        // Detaching from the window clears the adapter.
        root.removeView(list);
        assertNull(list.getAdapter());

        // The default layout id must inflate into a view with this parent.
        assertNotNull(LayoutInflater.from(activity).inflate(new DefaultLayoutProvider().getLayoutId(), root, false));
    }

    @Test
    public void disabledFeaturesOfferNothing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Both disabled features answer false or 0 to every call.
        for (BaseFeature feature : new BaseFeature[]{new DisabledFeatureA(), new DisabledFeatureB()}) {
            assertFalse(feature.isSupported());
            assertFalse(feature.isSupportedFor(activity, null));
            assertFalse(feature.inflateInto(activity, new FrameLayout(activity), 0));
            assertEquals(0, feature.getTitleResId());
        }
    }

    @Test
    public void smallRules() {
        assertTrue(StringUtil.isNullOrEmpty(null));
        assertTrue(StringUtil.isNullOrEmpty(""));
        // A single space is not empty: nothing is trimmed.
        assertFalse(StringUtil.isNullOrEmpty(" "));
        // 12 and 4 differ only in the bit of value 8, which decides the result here.
        assertTrue(FlagChecker.hasFlag(12));
        assertFalse(FlagChecker.hasFlag(4));
        // no GL display under Robolectric: the probe fails and reports 0
        assertEquals(0, GlDeviceInfo.queryMaxTextureSize());
    }
}
