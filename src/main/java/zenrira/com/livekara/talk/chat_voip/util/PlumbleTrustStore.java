package zenrira.com.livekara.talk.chat_voip.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;

/**
 * The server certificates the user chose to trust, kept in a key store file in the app's files
 * folder. JumbleService opens the same file by path, password and format.
 */
public class PlumbleTrustStore {

    private static final String STORE_FILE = "trust_store";
    private static final String STORE_PASSWORD = "";

    public static String getTrustStorePath(Context context) {
        return new File(context.getFilesDir(), STORE_FILE).getAbsolutePath();
    }

    public static String getTrustStorePassword() {
        return STORE_PASSWORD;
    }

    public static String getTrustStoreFormat() {
        return KeyStore.getDefaultType();
    }

    /**
     * An empty store while nothing has been saved.
     */
    public static KeyStore getTrustStore(Context context) throws Exception {
        KeyStore store = KeyStore.getInstance(getTrustStoreFormat());
        File file = new File(getTrustStorePath(context));
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            try {
                store.load(in, STORE_PASSWORD.toCharArray());
            } finally {
                in.close();
            }
        } else {
            store.load(null, null);
        }
        return store;
    }

    public static void saveTrustStore(Context context, KeyStore store) throws Exception {
        FileOutputStream out = new FileOutputStream(getTrustStorePath(context));
        try {
            store.store(out, STORE_PASSWORD.toCharArray());
        } finally {
            out.close();
        }
    }

    public static void clearTrustStore(Context context) {
        new File(getTrustStorePath(context)).delete();
    }
}
