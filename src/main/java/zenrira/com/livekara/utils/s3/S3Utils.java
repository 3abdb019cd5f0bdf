/*
 * Builds S3 object keys for the app's uploads and hands each one to the shared S3UploadManager
 * singleton, always in the bucket S3UploadManager.S3BUCKET. The upload methods each derive a key
 * from a fixed key prefix plus an account ID, room ID, username or time-based number. They then
 * pass the key, local path and listener to uploadFile. getRoomCoverPath builds a URL from the same
 * cover key. parseBucketAndKeypathFromURL turns such URLs back into bucket and key so that
 * deleteFile can remove the object.
 */
package zenrira.com.livekara.utils.s3;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.xlib.xUtils;

public class S3Utils {

    /**
     * The key is the avatar prefix plus the raw username, so the same username always maps to the
     * same object and a new upload replaces it.
     */
    public static int uploadPhoto(String username, String localPath, S3UploadManager.IS3UploaderListener listener) throws Throwable{
        String remote = String.format("%s/%s", S3UploadManager.S3KEYPATH_AVATAR, username);
        return S3UploadManager.getInstance().uploadFile(S3UploadManager.S3BUCKET,
                remote, localPath, listener);
    }


    public static int uploadAvatar(VTMe me, String localFile, S3UploadManager.IS3UploaderListener listener) throws Throwable {
        String[] elements = localFile.split("[.]");
        String subfix = "";
        if (elements.length > 1) {
            subfix = "." + elements[elements.length - 1];
        }
        // The key uses only the account ID cast to int and always ends in .jpg whatever the local
        // file's extension; e.g. ID 42 gives <avatar prefix>/42.jpg.
        String remoteFile = String.format("%s/%d.jpg", S3UploadManager.S3KEYPATH_AVATAR, (int) me.Account.getID(), subfix);
        return S3UploadManager.getInstance().uploadFile(S3UploadManager.S3BUCKET,
                remoteFile, localFile, listener);
    }

    public static int uploadAvatarThumb(VTMe me, String localFile, S3UploadManager.IS3UploaderListener listener) throws Throwable{
        String[] elements = localFile.split("[.]");
        String subfix = "";
        if (elements.length > 1) {
            subfix = "." + elements[elements.length - 1];
        }
        // The thumbnail key differs from the avatar key only by the a_thumb suffix; e.g. ID 42
        // gives <avatar prefix>/42a_thumb.jpg.
        String remoteFile = String.format("%s/%da_thumb.jpg", S3UploadManager.S3KEYPATH_AVATAR, (int) me.Account.getID(), subfix);
        return S3UploadManager.getInstance().uploadFile(S3UploadManager.S3BUCKET,
                remoteFile, localFile, listener);
    }

    public static int uploadRoomCover(VTMe me, long roomID, String localFile, S3UploadManager.IS3UploaderListener listener) throws Throwable {
        // This is the same key that getRoomCoverPath builds, so the URL it returns points at this
        // upload. The room ID is cast to int before formatting.
        String remoteFile = String.format("%s/liveroom_%d.jpg", S3UploadManager.S3KEYPATH_COVER, (int) roomID);
        return S3UploadManager.getInstance().uploadFile(S3UploadManager.S3BUCKET,
                remoteFile, localFile, listener);
    }
    /**
     * Builds the path-style URL the upload gets, which parseBucketAndKeypathFromURL splits back into
     * the bucket and key.
     */
    public static String getRoomCoverPath(long roomID){
        String remoteFile = String.format("%s/liveroom_%d.jpg", S3UploadManager.S3KEYPATH_COVER, (int) roomID);
        return Global.onConfigHost(String.format("https://s3.amazonaws.com/%s/%s", S3UploadManager.S3BUCKET, remoteFile));
    }
    public static int uploadPostCard(VTMe me, String localFile, S3UploadManager.IS3UploaderListener listener) throws Throwable {
        String[] elements = localFile.split("[.]");
        String subfix = "";
        if (elements.length > 1) {
            subfix = "." + elements[elements.length - 1];
        }

        // Despite the name, this counts minutes since the epoch, masked to the low 12 bits so the
        // value is 0 to 4095; e.g. 5000 minutes gives 5000 & 0x0fff = 904.
        int secs = (int)(System.currentTimeMillis() / 1000) / 60 ;
        secs &= 0x0fff;
        int date = xUtils.getDateAsInt();
        // The date value sits above the 12 minute bits, so a date value of 3 with 904 minutes
        // gives 3*4096 + 904 = 13192. A result that turns negative after the shift is negated so
        // the key holds no minus sign.
        int nonce = (date << 12) | secs;
        if(nonce < 0){
            nonce = -nonce;
        }
        // Unlike the avatar keys, this key keeps the local file's extension, taken after the last
        // dot; a name with no dot gets no extension.
        String remoteFile = S3UploadManager.S3KEYPATH_POSTCARD + "/" + me.Account.getID() + "_" + nonce + subfix;
        return S3UploadManager.getInstance().uploadFile(S3UploadManager.S3BUCKET,
                remoteFile, localFile, listener);
    }

    public static int uploadVTRoomThumb(VTRoom room, String localFile, S3UploadManager.IS3UploaderListener listener) throws Throwable {
        String[] elements = localFile.split("[/]");
        // Seconds since the epoch modulo 1000, so the value is 0 to 999.
        int secs = (int)(System.currentTimeMillis() / 1000 % 1000);
        String remote = "";
        if (elements != null  && elements.length > 0) {
            // The local file name follows the seconds with no separator; e.g. room 7, secs 317 and
            // /x/pic.png give <thumb prefix>/7_317pic.png.
            remote = String.format("%s/%d_%d%s", S3UploadManager.S3KEYPATH_RECORD_THUMB, (int)room.getID(), secs, elements[elements.length - 1]);
        } else {
            // This branch is reached only when the split yields no elements, as for a path made
            // only of slashes; the extension is then taken after the last dot.
            String ext = "";
            int idx = localFile.lastIndexOf('.');
            if(idx > 0){
                ext = localFile.substring(idx + 1);
            }
            remote = String.format("%s/%d_%d.%s", S3UploadManager.S3KEYPATH_RECORD_THUMB, (int)room.getID(), secs, ext);

        }
        return S3UploadManager.getInstance().uploadFile(S3UploadManager.S3BUCKET,
                remote, localFile, listener);
    }

    public static String[] parseBucketAndKeypathFromURL(String url) {
        String[] ret = {null, null};
        try {
            String[] elements = url.split("//");
            String bucket;
            String keypath;
            // Without a scheme the whole string is parsed as it is.
            if (elements.length > 1) {
                url = elements[1];
            }
            {
                bucket = keypath = "";
                if (url.indexOf("s3")==0) {
                    // path-style URL: s3.../bucket/key
                    elements = url.split("/");
                    bucket = elements[1];
                    // The segments after the bucket are rejoined with slashes to form the key.
                    for(int i = 2; i < elements.length; i++) {
                        keypath += elements[i];
                        if (i < elements.length - 1) {
                            keypath += "/";
                        }
                    }
                } else {
                    // virtual-hosted URL: bucket.s3.../key
                    elements = url.split("/");
                    bucket = elements[0].split("[.]")[0];
                    for(int i = 1; i < elements.length; i++) {
                        keypath += elements[i];
                        if (i < elements.length - 1) {
                            keypath += "/";
                        }
                    }
                }
                if (bucket != null && keypath != null) {
                    ret[0] = bucket;
                    ret[1] = keypath;
                }
            }
        } catch (Throwable ex) {

        }
        return ret;
    }
    public static void deleteFile(String url, S3UploadManager.IS3Actionlistener actionlistener) {
        String[] bucketAndKeypath = parseBucketAndKeypathFromURL(url);
        // A delete is requested only when both bucket and key are non-empty, so a URL with no key
        // path does nothing.
        if (bucketAndKeypath != null && bucketAndKeypath[0].length() > 0 && bucketAndKeypath[1].length() > 0) {
            S3UploadManager.getInstance().deleteFile(bucketAndKeypath[0], bucketAndKeypath[1], actionlistener);
        }
    }

    public static boolean uploadRoomNBCover(VTMe me, long roomID, String localFile, S3UploadManager.IS3UploaderListener listener){
        // A random number goes into the name, so repeated calls usually get distinct keys rather
        // than reusing the fixed liveroom cover key.
        String remoteFile = String.format("%s/liveroom_%d_news%d.jpg", S3UploadManager.S3KEYPATH_COVER, (int) roomID, xUtils.randomInt(100000) + xUtils.randomInt(1000));
        try{
            S3UploadManager.getInstance().uploadFile(S3UploadManager.S3BUCKET,
                    remoteFile, localFile, listener);
            // true only means uploadFile did not throw, and its int result is dropped. A thrown
            // error is printed and reported as false.
            return true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    public static int uploadSemiRecord(MSRecord record, S3UploadManager.IS3UploaderListener listener) throws Throwable {
        return 0;
    }

}
