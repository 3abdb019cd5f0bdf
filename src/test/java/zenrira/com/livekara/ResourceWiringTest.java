package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;

import zenrira.com.livekara.databinding.FragmentLimittedRecordsLearnmoreBinding;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.AvatarViewRenderer;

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

    /**
     * An avatar layout included under another id loses its root id avatar_frame; AvatarViewRenderer
     * then sizes the avatar from the avatar_frame2 inside it, which must hold the avatar and have a
     * fixed width (as the chat's pinned message shows its sender).
     */
    @Test
    public void includedAvatarFrameIsMeasuredByAvatarViewRenderer() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View pinned = activity.getLayoutInflater().inflate(R.layout.chat_pin_message_full, null);
        View frame = pinned.findViewById(R.id.avatar);

        AvatarViewRenderer.renderAvatarAndEffect(activity, new VTAccount(), null, false, frame);

        View frame2 = frame.findViewById(R.id.avatar_frame2);
        ImageView avatar = frame2.findViewById(R.id.avatar);
        int side = frame2.getLayoutParams().width;
        assertTrue(side > 0);
        assertEquals((int) AvatarViewRenderer.avatarSizeFromEffectSize(side), avatar.getLayoutParams().width);
    }
}
