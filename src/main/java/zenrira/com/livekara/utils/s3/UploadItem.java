/*
 * Holds the state of one S3 upload: target bucket and key, local and remote file paths, the
 * caller's listener and the uploaded URL. It also has fields for a transfer observer, a transfer
 * ID and a dictionary.
 */
package zenrira.com.livekara.utils.s3;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class UploadItem{
    public String bucket;
    public String keypath;
    public String remoteFile;
    public String localFile;
    public S3UploadManager.IS3UploaderListener listener;
    public TransferObserver transferObserver;
    public int transferID;
    public VTDictionary s3Uploader;
    public String uploadedUrl;

    /**
     * Only six fields are set here; transferObserver, transferID and s3Uploader keep their
     * defaults (null or 0) until they are assigned.
     */
    public UploadItem(String bucket_, String keypath_, String localFile_, String remoteFile_, String uploadedFileUrl_, S3UploadManager.IS3UploaderListener listener_){
        bucket = bucket_;
        keypath = keypath_;
        localFile = localFile_;
        remoteFile = remoteFile_;
        listener = listener_;
        uploadedUrl = uploadedFileUrl_;
    }
}
