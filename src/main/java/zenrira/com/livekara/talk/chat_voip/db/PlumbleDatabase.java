package zenrira.com.livekara.talk.chat_voip.db;

import java.util.List;

/**
 * Stored VoIP data: client certificates and, per server, access tokens and the users muted or
 * ignored locally.
 */
public interface PlumbleDatabase {

    void open();

    void close();

    List<String> getAccessTokens(long serverId);

    List<Integer> getLocalMutedUsers(long serverId);

    List<Integer> getLocalIgnoredUsers(long serverId);

    DatabaseCertificate addCertificate(String name, byte[] certificate);

    byte[] getCertificateData(long id);
}
