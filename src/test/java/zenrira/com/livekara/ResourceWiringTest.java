package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;

import zenrira.com.livekara.databinding.FragmentLimittedRecordsLearnmoreBinding;

/**
 * The resources apk that aapt builds is the one Robolectric loads: a binding of the app inflates
 * its real layout (includes and all), pinned ids keep R.java's values, and assets ride along.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceWiringTest {

    @Test
    public void bindingInflatesItsLayoutFromTheResourcesApk() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        FragmentLimittedRecordsLearnmoreBinding binding =
                FragmentLimittedRecordsLearnmoreBinding.inflate(activity.getLayoutInflater());

        assertEquals(R.id.rootView, binding.getRoot().getId());
        assertEquals(R.id.level1_5, binding.level15.getRoot().getId());
        assertEquals(0x7f0d00eb, R.layout.fragment_limitted_records_learnmore);
        assertEquals(0x7f0a0599, R.id.rootView);
        assertEquals("LiveKara", activity.getString(R.string.app_name));
        try (InputStream font = activity.getAssets().open("fonts/nunito_bold.ttf")) {
            assertTrue(font.read() >= 0);
        }
    }
}
