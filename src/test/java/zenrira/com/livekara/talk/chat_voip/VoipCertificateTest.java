/*
 * Runs PlumbleCertificateGenerateTask on the Robolectric application, captures the
 * DatabaseCertificate it hands to onPostExecute, and reads that certificate's PKCS12 bytes back
 * from PlumbleSQLiteDatabase by id. One test opens those bytes as a KeyStore and checks the stored
 * certificate and private key. The other stores the generated certificate in PlumbleTrustStore,
 * reads it back, and clears the store. Both tests go through generateAndRead, which must drain the
 * main looper before the captured result is read.
 */
package zenrira.com.livekara.talk.chat_voip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicReference;

import zenrira.com.livekara.talk.chat_voip.db.DatabaseCertificate;
import zenrira.com.livekara.talk.chat_voip.db.PlumbleSQLiteDatabase;
import zenrira.com.livekara.talk.chat_voip.preference.PlumbleCertificateGenerateTask;
import zenrira.com.livekara.talk.chat_voip.util.PlumbleTrustStore;

/**
 * The VoIP client certificate made on first run, as the database keeps it, and the trust store
 * of accepted server certificates.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipCertificateTest {

    /**
     * One application context serves the task, the database and the trust store.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the first-run task and returns the stored PKCS12 data.
     */
    byte[] generateAndRead() throws Exception {
        // Carries the certificate out of the onPostExecute callback, which runs from the main
        // looper.
        final AtomicReference<DatabaseCertificate> result = new AtomicReference<>();
        PlumbleCertificateGenerateTask task = new PlumbleCertificateGenerateTask(context) {
            @Override
            protected void onPostExecute(DatabaseCertificate certificate) {
                result.set(certificate);
            }
        };
        task.execute();
        // get blocks until the background work ends, but onPostExecute is posted to the main
        // looper; idling the looper runs the override, and without that result stays null.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(result.get());

        PlumbleSQLiteDatabase database = new PlumbleSQLiteDatabase(context);
        database.open();
        try {
            // An id one past the new row has no data, so the lookup matches only the exact id.
            assertNull(database.getCertificateData(result.get().getId() + 1));
            return database.getCertificateData(result.get().getId());
        } finally {
            // Closed in finally so the database is released even when an assertion fails.
            database.close();
        }
    }

    @Test
    public void generatedCertificateIsStoredAsPkcs12AndReadBackById() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        // The stored PKCS12 opens with an empty password.
        store.load(new ByteArrayInputStream(generateAndRead()), new char[0]);
        String alias = store.aliases().nextElement();
        X509Certificate certificate = (X509Certificate) store.getCertificate(alias);
        // verify with the certificate's own public key passes only for a self-signed certificate
        // and throws otherwise.
        certificate.verify(certificate.getPublicKey());
        // The key under the same alias also opens with the empty password.
        assertTrue(store.getKey(alias, new char[0]) instanceof PrivateKey);
    }

    @Test
    public void trustedServerCertificateSurvivesSaveAndGoesOnClear() throws Exception {
        KeyStore generated = KeyStore.getInstance("PKCS12");
        generated.load(new ByteArrayInputStream(generateAndRead()), new char[0]);
        // The certificate of a freshly generated store is the server certificate to trust.
        X509Certificate server = (X509Certificate) generated.getCertificate(generated.aliases().nextElement());

        KeyStore store = PlumbleTrustStore.getTrustStore(context);
        // A new application starts with no trusted certificates.
        assertEquals(0, store.size());
        store.setCertificateEntry("voip.host", server);
        PlumbleTrustStore.saveTrustStore(context, store);
        // The entry is read through a new getTrustStore call and compared by its encoded bytes.
        assertArrayEquals(server.getEncoded(), PlumbleTrustStore.getTrustStore(context).getCertificate("voip.host").getEncoded());

        PlumbleTrustStore.clearTrustStore(context);
        // After clearTrustStore, a store read again is empty.
        assertEquals(0, PlumbleTrustStore.getTrustStore(context).size());
    }
}
