package zenrira.com.livekara.talk.chat_voip.db;

/**
 * A client certificate stored in the database, known by its row id; its PKCS12 data is read by id.
 */
public class DatabaseCertificate {

    private final long id;

    public DatabaseCertificate(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
