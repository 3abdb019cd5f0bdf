/*
 * Uploads a 70000-byte file through S3Utils.uploadPhoto against BackendServer, whose config URL is
 * set as a system property and whose config is parsed into Global._globalData before the upload.
 * The listener fills the result slots, and waitFor polls until the completion slot is set, idling
 * the main looper on each pass so callbacks posted there can run. The test then fetches the
 * reported URL and compares the bytes, deletes the object through S3UploadManager and expects a
 * 404. It ends by uploading a missing file, which must return false.
 */
package zenrira.com.livekara.utils.s3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import stubs.server.BackendServer;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;

/**
 * Photo uploads go to S3 through the AWS TransferUtility; pointed at the backend stand-in, the
 * uploaded file is served back at the URL the done callback gives.
 */
@RunWith(RobolectricTestRunner.class)
public class S3UploadTest {

    /**
     * Slot 0 takes the URL, slot 1 an error and slot 2 the completion mark; all are set only by
     * the upload callbacks.
     */
    final String[] result = new String[3];

    /**
     * Polls for up to 20 s, idling the main looper on each pass so posted callbacks run, and fails
     * with "timed out" past the limit.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static int get(String url, ByteArrayOutputStream body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The body is read only on a 200, so a 404 leaves body empty and just returns the code.
        if (c.getResponseCode() == 200) {
            InputStream in = c.getInputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return c.getResponseCode();
    }

    @Test
    public void uploadReachesDoneWithTheServedUrlAndDeleteRemovesTheFile() throws Throwable {
        BackendServer server = BackendServer.shared();
        // Set before the upload so the app takes its config from the local server.
        System.setProperty(Global.kConfigUrlSetting, server.configUrl());
        Context context = RuntimeEnvironment.getApplication();
        // the server config as the app keeps it: bucket and keys for S3
        ByteArrayOutputStream config = new ByteArrayOutputStream();
        assertEquals(200, get(server.configUrl(), config));
        // Parses the served config into the global data, which is where the comment above puts the
        // bucket and the keys.
        Global._globalData = VTDictionary.createDictionary(config.toString("utf-8"));

        byte[] photo = new byte[70000];
        // i * 31 cast to a byte wraps around, giving varied bytes, so a mismatched or shifted body
        // fails the array comparison.
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) (i * 31);
        File file = new File(context.getFilesDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(photo);
        // The file is closed before the upload starts, so every byte is on disk.
        out.close();

        S3Utils.uploadPhoto("s3test.jpg", file.getPath(), new S3UploadManager.IS3UploaderListener() {
            @Override
            public void onS3UploadDone(int id, String url) {
                result[0] = url;
            }

            @Override
            public void onS3Error(int id, String error) {
                result[1] = error;
            }

            @Override
            public void onUploadCompleted(String error) {
                result[2] = "completed";
            }
        });
        // Waits for onUploadCompleted, then checks that no error was reported.
        waitFor(() -> result[2] != null);
        assertNull(result[1]);
        String key = S3UploadManager.S3KEYPATH_AVATAR + "/s3test.jpg";
        // The expected URL is baseUrl / bucket / avatar key path / s3test.jpg.
        assertEquals(server.baseUrl() + "/" + S3UploadManager.S3BUCKET + "/" + key, result[0]);
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        assertEquals(200, get(result[0], served));
        assertArrayEquals(photo, served.toByteArray());

        // "pending" marks that no answer has come yet, because success reports a null error.
        final String[] deleted = {"pending"};
        S3UploadManager.getInstance().deleteFile(S3UploadManager.S3BUCKET, key, error -> deleted[0] = error);
        waitFor(() -> !"pending".equals(deleted[0]));
        assertNull(deleted[0]);
        // After the delete, the same URL answers 404.
        assertEquals(404, get(result[0], new ByteArrayOutputStream()));

        // a file that isn't there is refused before anything is sent
        assertFalse(S3Utils.uploadRoomNBCover(null, 1, new File(context.getFilesDir(), "none.jpg").getPath(), null));
    }
}
