/*
 * Generates an RSA key pair and a certificate signed by its own key, with the same name as subject
 * and issuer. It packs the key and the certificate into an in-memory PKCS12 store and writes the
 * bytes as a new certificates row. All of this runs on the background thread. Any exception makes
 * the result null. The database is closed on every path.
 */
package zenrira.com.livekara.talk.chat_voip.preference;

import android.content.Context;
import android.os.AsyncTask;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import zenrira.com.livekara.talk.chat_voip.db.DatabaseCertificate;
import zenrira.com.livekara.talk.chat_voip.db.PlumbleDatabase;
import zenrira.com.livekara.talk.chat_voip.db.PlumbleSQLiteDatabase;

/**
 * Makes a self-signed client certificate (RSA 2048, valid 20 years) in the background, stores it
 * as PKCS12 with an empty password in the database and hands it to onPostExecute; null on failure.
 */
public class PlumbleCertificateGenerateTask extends AsyncTask<Void, Void, DatabaseCertificate> {

    private final Context context;

    public PlumbleCertificateGenerateTask(Context context) {
        // The application context lets the task outlive the screen that started it without holding
        // that screen.
        this.context = context.getApplicationContext();
    }

    @Override
    protected DatabaseCertificate doInBackground(Void... params) {
        PlumbleDatabase database = new PlumbleSQLiteDatabase(context);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();

            // One timestamp serves as serial number, start of validity and part of the stored
            // name.
            long now = System.currentTimeMillis();
            X500Name subject = new X500Name("CN=LiveKara User");
            // 20L keeps the sum in long: 20 years is 630,720,000,000 ms, which overflows int.
            X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                    new JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now), new Date(now),
                            new Date(now + 20L * 365 * 24 * 3600 * 1000), subject, keyPair.getPublic())
                            .build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // A key store must be loaded before use; null input makes an empty one.
            keyStore.load(null, null);
            keyStore.setKeyEntry("LiveKara", keyPair.getPrivate(), new char[0], new Certificate[]{certificate});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            keyStore.store(out, new char[0]);

            // Opened only once the bytes are ready, so a failure in key or certificate work does
            // no database work; finally still closes it.
            database.open();
            return database.addCertificate("livekara-" + now + ".p12", out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            database.close();
        }
    }
}
