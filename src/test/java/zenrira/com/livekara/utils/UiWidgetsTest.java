/*
 * Exercises the app's view and utility classes inside a plain Robolectric activity built before
 * each test. Lists and pagers get small local adapters (RowsAdapter, TabPages), and explicit
 * measure and layout calls force their sizes, so scroll distances and positions are fixed numbers.
 * Image tests write PNGs into a temporary folder, drive ImagePickerActivity by answering the
 * activity it starts for a result, and decode only the bounds of what comes back. JpgScaler and
 * Unzipper are called directly, and the files they write are checked on disk.
 */
package zenrira.com.livekara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.tortefen.mykara.customview.CustomTabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import zenrira.com.livekara.common.view.EndlessScrollListener;
import zenrira.com.livekara.databinding.HeadsetEffectPlayViewBinding;
import zenrira.com.livekara.databinding.PullandloadlistviewBinding;
import zenrira.com.livekara.utils.image.ImagePickerActivity;
import zenrira.com.livekara.utils.imageUtil.JpgScaler;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;
import zenrira.com.livekara.utils.view.PullAndLoadListview;

/**
 * The UI helpers the screens rest on: list paging, pull to refresh, sized frames, the image
 * picker and the file helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiWidgetsTest {
    /**
     * A fresh folder for each test, removed afterwards, holds the PNGs, the scaled JPEG and the
     * zip.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so content set on it is
        // laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Rows carry no data; count is left mutable so a test can grow or shrink the list and then
     * call notifyDataSetChanged.
     */
    static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Every row is exactly 100 px tall, so a 1000 px scroll moves ten rows.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Measures with EXACTLY specs and lays out at the origin, which gives the view the given size
     * without waiting for a window pass.
     */
    void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void endlessScrollAsksForEachNextPageOnceAndStartsOverWhenTheListShrinks() {
        RecyclerView rv = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv.setLayoutManager(manager);
        RowsAdapter adapter = new RowsAdapter(20);
        rv.setAdapter(adapter);
        final List<int[]> calls = new ArrayList<>();
        // The last argument, 1, is the threshold handed to EndlessScrollListener.
        rv.addOnScrollListener(new EndlessScrollListener(manager, new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                calls.add(new int[]{page, totalItemsCount});
            }
        }, 1));
        activity.setContentView(rv);
        // Runs the pending layout so the first rows are attached before any scroll.
        ShadowLooper.idleMainLooper();
        assertEquals("the first screen is far from the end", 0, calls.size());

        rv.scrollBy(0, 1000);
        assertEquals("rows 10 to 14 of 20 shown: not yet", 0, calls.size());
        // The second scroll reaches the end of the 20 rows, which brings the single request for
        // page 1 with 20 items.
        rv.scrollBy(0, 1000);
        assertEquals(1, calls.size());
        assertEquals(1, calls.get(0)[0]);
        assertEquals(20, calls.get(0)[1]);
        rv.scrollBy(0, -100);
        // A small scroll up and back at the end, with the item count unchanged, must not ask
        // again.
        rv.scrollBy(0, 100);
        assertEquals("no second request while the page is on its way", 1, calls.size());

        adapter.count = 40;
        adapter.notifyDataSetChanged();
        // Idling applies the new count of 40 before scrolling.
        ShadowLooper.idleMainLooper();
        // 3000 px runs past the end of 40 rows of 100 px, so page 2 is asked for with 40 items.
        rv.scrollBy(0, 3000);
        assertEquals(2, calls.size());
        assertEquals(2, calls.get(1)[0]);
        assertEquals(40, calls.get(1)[1]);

        // Shrinking to 10 rows, fewer than the 40 seen before, must make the listener count pages
        // from 1 again.
        adapter.count = 10;
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        rv.scrollBy(0, 3000);
        assertEquals("a reload starts again at page 1", 1, calls.get(calls.size() - 1)[0]);
    }

    /**
     * Counts callbacks so the test can check how many loads and refreshes fired.
     */
    static class Listener implements PullAndLoadListview.ListViewListener {
        int refreshes, loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    }

    void showRow(PullAndLoadListview list, View root, int position) {
        // setSelection takes effect on the next layout, so the root is laid out again for the list
        // to move and report its scroll.
        list.setSelection(position);
        layout(root, 400, 600);
    }

    @Test
    public void pullAndLoadListLoadsMoreAtTheEndOnceUntilStoppedAndRefreshesWhenPulled() {
        PullandloadlistviewBinding binding = PullandloadlistviewBinding.inflate(LayoutInflater.from(activity));
        PullAndLoadListview list = binding.lvPullandLoad;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++)
            rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        Listener listener = new Listener();
        list.setListViewListener(listener);
        list.setPullLoadEnable(true);
        list.setPullRefreshEnable(true);
        activity.setContentView(binding.getRoot());
        // Fixes the list at 400 by 600 px, so 50 rows reach well below the screen.
        layout(binding.getRoot(), 400, 600);

        View root = binding.getRoot();
        // Position 51 lies past the 50 data rows, at the end of the list.
        showRow(list, root, rows.size() + 1);
        assertEquals(1, listener.loads);
        showRow(list, root, 0);
        showRow(list, root, rows.size() + 1);
        // Leaving the end and coming back while a load is open brings no second onLoadMore.
        assertEquals("still loading", 1, listener.loads);

        list.stopLoadMore();
        // Only after both stopLoadMore and resetPreLasitem does reaching the end again ask for
        // more, which makes loads 2.
        list.resetPreLasitem();
        showRow(list, root, 0);
        showRow(list, root, rows.size() + 1);
        assertEquals(2, listener.loads);

        // Back at the top, a drag from y 100 to 500 (400 px down) followed by ACTION_UP triggers
        // one refresh.
        showRow(list, root, 0);
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 500, 0));
        assertEquals(1, listener.refreshes);
    }

    @Test
    public void aspectFrameFromItsLayoutTakesItsHeightFromItsWidth() {
        HeadsetEffectPlayViewBinding binding = HeadsetEffectPlayViewBinding.inflate(LayoutInflater.from(activity));
        FrameLayoutAspect frame = binding.getRoot();
        // With 0.5 height per width, the exact width of 400 gives a height of 200, even though up
        // to 1000 is allowed.
        frame.setAspectHperW(0.5f);
        frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(200, frame.getMeasuredHeight());

        // With 2 width per height and an exact height of 300, the width becomes 600, above the
        // AT_MOST bound of 400.
        frame.setAspectWperH(2f);
        frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(600, frame.getMeasuredWidth());
    }

    /**
     * Pages have no views and are never instantiated; titles read "Page 0", "Page 1" and so on.
     */
    static class TabPages extends PagerAdapter {
        int count;

        TabPages(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, as PagerAdapter requires.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }
    }

    /** A tab bar set up with a one-page pager, hidden, then again with a two-page one, shows just the two new tabs. */
    @Test
    public void tabBarSetUpAgainShowsTheNewPagersTabsOnly() {
        CustomTabLayout tabs = new CustomTabLayout(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new TabPages(1));
        tabs.setupWithViewPager(pager);
        pager.setAdapter(new TabPages(2));
        tabs.setupWithViewPager(pager);
        // getChildCount counts the tabs, so 2 shows that the tab from the one-page pager is gone.
        assertEquals(2, tabs.getChildCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    /**
     * tmp.newFile throws IOException if picked.png already exists, so each test calls png only
     * once.
     */
    File png(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = tmp.newFile("picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imagePickerHandsBackTheGalleryImageCutToTheAskedShape() throws IOException {
        Intent ask = new Intent(activity, ImagePickerActivity.class);
        // Type 1 makes the picker open the gallery, as the assertions on the started intent show.
        ask.putExtra("EXTRA_TYPE_PICKER", 1);
        // Crop mode with a 16:9 aspect and a 160 by 90 output.
        ask.putExtra("mode", ImagePickerActivity.Mode.CROP);
        ask.putExtra("aspectX", 16);
        ask.putExtra("aspectY", 9);
        ask.putExtra("outputX", 160);
        ask.putExtra("outputY", 90);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, ask).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        // The picker starts the gallery during setup, before any result arrives.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        File picked = png(400, 400);
        // The answer carries a file URI to the 400 by 400 PNG.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The original image is copied into a non-empty file whose path comes back with the
        // result.
        assertTrue(new File(result.getStringExtra("original_image_path")).length() > 0);
        String cropped = new ImagePickerActivity.ImageReceiver(result).getCroppedPath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size into bounds, without a bitmap.
        BitmapFactory.decodeFile(cropped, bounds);
        assertEquals(160, bounds.outWidth);
        // The 400 by 400 square is cut and scaled to exactly 160 by 90.
        assertEquals(90, bounds.outHeight);
    }

    @Test
    public void imagePickerHandsBackThePhotoTheCameraWroteIntoTheAppsFiles() throws IOException {
        // Type 2 makes the picker start the camera instead.
        Intent ask = new Intent(activity, ImagePickerActivity.class).putExtra("EXTRA_TYPE_PICKER", 2);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, ask).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from the app's FileProvider authority, not from a plain file URI.
        assertEquals("com.obbebex.livekara.provider", output.getAuthority());
        // The camera writes the photo where the FileProvider's cache path leads.
        File photo = new File(picker.getCacheDir(), output.getLastPathSegment());
        // Copying a PNG to that path takes the place of the photo the camera would write.
        Files.copy(png(40, 30).toPath(), photo.toPath());
        // The camera's answer carries no data, so the picker must rely on the output file it
        // named.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The path returned is the very file the camera wrote.
        assertEquals(photo.getPath(), shadow.getResultIntent().getStringExtra("original_image_path"));
    }

    @Test
    public void imagePickerCancelledOrOriginalOnly() throws IOException {
        // No crop extras are given, so only the original image comes back.
        Intent ask = new Intent(activity, ImagePickerActivity.class).putExtra("EXTRA_TYPE_PICKER", 1);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, ask).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(40, 30))));
        Intent result = shadow.getResultIntent();
        assertNotNull(result.getStringExtra("original_image_path"));
        assertNull("no crop asked", new ImagePickerActivity.ImageReceiver(result).getCroppedPath());

        // A second picker for the same intent, this time answered with a cancel.
        picker = Robolectric.buildActivity(ImagePickerActivity.class, ask).setup().get();
        shadow = shadowOf(picker);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void jpgScalerShrinksToTheLimitsAndNeverEnlarges() throws IOException {
        File src = png(400, 300);
        File dst = new File(tmp.getRoot(), "scaled.jpg");
        // Scale is min(200/400, 100/300) = 1/3, so 400 by 300 becomes 133 by 100, with the width
        // of 133.3 cut to 133.
        JpgScaler.JpgDownscaler(src.getPath(), dst.getPath(), 200, 100);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dst.getPath(), bounds);
        assertEquals(133, bounds.outWidth);
        assertEquals(100, bounds.outHeight);

        // Limits larger than the image leave it at 400 wide rather than scaling it up.
        JpgScaler.JpgDownscaler(src.getPath(), dst.getPath(), 1920, 1080);
        // bounds still has inJustDecodeBounds set, so this again reads only the size.
        BitmapFactory.decodeFile(dst.getPath(), bounds);
        assertEquals(400, bounds.outWidth);
    }

    @Test
    public void unzipperUnpacksFoldersAndTellsWhenDone() throws IOException {
        File zip = tmp.newFile("effect.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // No directory entry is written for images, so unzip must create the parent folder
            // itself.
            out.putNextEntry(new ZipEntry("images/img_0.png"));
            out.write(new byte[]{1, 2, 3});
            out.putNextEntry(new ZipEntry("data.json"));
            out.write("{\"w\":10}".getBytes("UTF-8"));
        }
        File target = tmp.newFolder("effect");
        final boolean[] done = {false};
        Unzipper.unzip(zip, target, new Unzipper.IUnzipDelegate() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // Checked right after unzip returns, so onComplete has to run before unzip returns.
        assertTrue(done[0]);
        // The three bytes written arrive intact under the nested path.
        assertEquals(3, new File(target, "images/img_0.png").length());
        assertTrue(new File(target, "data.json").isFile());
    }
}
