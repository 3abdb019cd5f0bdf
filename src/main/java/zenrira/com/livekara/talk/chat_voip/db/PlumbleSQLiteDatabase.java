/*
 * Creates four tables on first use, one for certificates and three that hold rows keyed by a
 * server id. Callers must call open before any query, because the queries use the handle it sets.
 * close drops the handle again. Each list method walks a cursor into a new list and closes the
 * cursor. A server with no rows gives an empty list.
 */
package zenrira.com.livekara.talk.chat_voip.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * PlumbleDatabase in the app's SQLite file "voip.db". Lists come back as ArrayList, which
 * ServerConnectTask casts to.
 */
public class PlumbleSQLiteDatabase extends SQLiteOpenHelper implements PlumbleDatabase {

    static final String DATABASE_NAME = "voip.db";
    static final int DATABASE_VERSION = 1;

    /**
     * Null until open and again after close; the query methods use it without checking.
     */
    private SQLiteDatabase db;

    public PlumbleSQLiteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when getWritableDatabase first creates the file; the certificate _id is the id
        // that DatabaseCertificate and Settings refer to.
        db.execSQL("CREATE TABLE certificates (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data BLOB)");
        db.execSQL("CREATE TABLE tokens (_id INTEGER PRIMARY KEY AUTOINCREMENT, server INTEGER, value TEXT)");
        db.execSQL("CREATE TABLE local_mute (_id INTEGER PRIMARY KEY AUTOINCREMENT, server INTEGER, user INTEGER)");
        db.execSQL("CREATE TABLE local_ignore (_id INTEGER PRIMARY KEY AUTOINCREMENT, server INTEGER, user INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void open() {
        db = getWritableDatabase();
    }

    @Override
    public void close() {
        super.close();
        // Cleared so a query after close fails at once instead of using a closed handle.
        db = null;
    }

    @Override
    public List<String> getAccessTokens(long serverId) {
        ArrayList<String> tokens = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT value FROM tokens WHERE server = ?", new String[]{String.valueOf(serverId)});
        while (cursor.moveToNext()) {
            tokens.add(cursor.getString(0));
        }
        cursor.close();
        return tokens;
    }

    @Override
    public List<Integer> getLocalMutedUsers(long serverId) {
        return getUsers("local_mute", serverId);
    }

    @Override
    public List<Integer> getLocalIgnoredUsers(long serverId) {
        return getUsers("local_ignore", serverId);
    }

    /**
     * The table name is joined into the SQL, and it comes only from the two callers above, with
     * fixed names.
     */
    List<Integer> getUsers(String table, long serverId) {
        ArrayList<Integer> users = new ArrayList<>();
        Cursor cursor = db.query(table, new String[]{"user"}, "server = ?", new String[]{String.valueOf(serverId)}, null, null, null);
        while (cursor.moveToNext()) {
            users.add(cursor.getInt(0));
        }
        cursor.close();
        return users;
    }

    @Override
    public DatabaseCertificate addCertificate(String name, byte[] certificate) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("data", certificate);
        // insert returns the new row id, or -1 when the row could not be written, and that value
        // is wrapped as it is.
        long id = db.insert("certificates", null, values);
        return new DatabaseCertificate(id);
    }

    /**
     * null when no certificate has this id.
     */
    @Override
    public byte[] getCertificateData(long id) {
        Cursor cursor = db.rawQuery("SELECT data FROM certificates WHERE _id = ?", new String[]{String.valueOf(id)});
        // _id is the primary key, so at most one row matches and only the first is read.
        byte[] data = cursor.moveToFirst() ? cursor.getBlob(0) : null;
        cursor.close();
        return data;
    }
}
