/*
 * getInstance makes the single manager on first use. Its constructor reads the credentials from
 * Global once, sets region, endpoint and path-style access, and builds a TransferUtility over that
 * client. uploadFile works out the object's URL from bucket and key before the upload starts, then
 * forwards the transfer's progress, completion and error to the caller's listener. deleteFile
 * calls the client on a thread of its own and hands the outcome back through IS3Actionlistener.
 */
package zenrira.com.livekara.utils.s3;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;

import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;

/**
 * Uploads files to Amazon S3 through the AWS TransferUtility, with the keys and bucket of the
 * server config, and deletes them. Objects are addressed path-style (endpoint/bucket/key), on the
 * backend's host when the app is pointed at another backend. Listeners are called on the main thread.
 */
public class S3UploadManager {

    /** The config's bucket, read when the class is first used. */
    public static final String S3BUCKET = Global.getStringForKey(Global.kAmazonS3BucketName, "livekara");
    /**
     * Key prefixes, one per kind of file stored.
     */
    public static final String S3KEYPATH_AVATAR = "avatar";
    public static final String S3KEYPATH_COVER = "cover";
    public static final String S3KEYPATH_RECORDS = "records";
    public static final String S3KEYPATH_RECORD_THUMB = "record_thumb";
    public static final String S3KEYPATH_POSTCARD = "postcard";

    /**
     * Implementers override the calls they need. onUploadCompleted comes last, with null on success.
     */
    public interface IS3UploaderListener {
        /**
         * Each method has an empty default, so a listener overrides only what it uses.
         */
        default void onS3UploadDone(int id, String url) {
        }

        default void onS3Progress(int id, long bytesCurrent, long bytesTotal) {
        }

        default void onS3Error(int id, String error) {
        }

        default void onUploadCompleted(String error) {
        }
    }

    /**
     * Gets null when deleteObject succeeded, else the message of what it threw.
     */
    public interface IS3Actionlistener {
        void onS3ActionDone(String error);
    }

    /**
     * Built on the first getInstance and kept from then on, so credentials and endpoint are read
     * only once.
     */
    private static S3UploadManager instance;
    AmazonS3Client s3Client;
    TransferUtility transferUtility;

    public static S3UploadManager getInstance() {
        if (instance == null) {
            instance = new S3UploadManager();
        }
        return instance;
    }

    S3UploadManager() {
        s3Client = new AmazonS3Client(new BasicAWSCredentials(Global.getStringForKey(Global.kAmazonAccessKey, ""),
                Global.getStringForKey(Global.kAmazonSecretKey, "")), Region.getRegion(Regions.AP_SOUTHEAST_1));
        // The endpoint is the one S3 objects are sent to and whose URLs uploadFile hands out.
        s3Client.setEndpoint(Global.onConfigHost("https://s3.amazonaws.com"));
        // Path-style puts the bucket into the path instead of the host name, so the URL built in
        // uploadFile has the form endpoint/bucket/key.
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        // Sets up the handler that pauses transfers when the network is lost and resumes them when
        // it returns, before the TransferUtility is built.
        TransferNetworkLossHandler.getInstance(MainApplication.getInstance());
        transferUtility = TransferUtility.builder().context(MainApplication.getInstance()).s3Client(s3Client).build();
    }

    /**
     * Starts a public-read upload and returns its id; throws when the local file is missing. The
     * file's URL goes to onS3UploadDone.
     */
    public int uploadFile(String bucket, String key, String localFile, IS3UploaderListener listener) throws Throwable {
        // getUrl builds the URL from endpoint, bucket and key without asking the server; it is the
        // address the object will have once the upload completes.
        final UploadItem item = new UploadItem(bucket, key, localFile, key, s3Client.getUrl(bucket, key).toString(), listener);
        // PublicRead lets the URL handed to onS3UploadDone be read without credentials.
        item.transferObserver = transferUtility.upload(bucket, key, new File(localFile), CannedAccessControlList.PublicRead);
        item.transferID = item.transferObserver.getId();
        item.transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED is passed on; the other states reach the listener only as far as
                // onError is called for them.
                if (state == TransferState.COMPLETED) {
                    item.listener.onS3UploadDone(id, item.uploadedUrl);
                    item.listener.onUploadCompleted(null);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                item.listener.onS3Progress(id, bytesCurrent, bytesTotal);
            }

            @Override
            public void onError(int id, Exception ex) {
                // Errors go to onS3Error and then onUploadCompleted, both with the exception's
                // message.
                item.listener.onS3Error(id, ex.getMessage());
                item.listener.onUploadCompleted(ex.getMessage());
            }
        });
        // The same id that each listener call gets.
        return item.transferID;
    }

    public void deleteFile(final String bucket, final String key, final IS3Actionlistener listener) {
        // Network calls must not run on the main thread, so deleteObject runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    s3Client.deleteObject(bucket, key);
                } catch (Throwable e) {
                    error = e.getMessage();
                }
                final String result = error;
                // The handler on the main looper delivers the outcome on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onS3ActionDone(result);
                    }
                });
            }
        }).start();
    }
}
