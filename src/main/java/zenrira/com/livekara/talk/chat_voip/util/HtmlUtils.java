package zenrira.com.livekara.talk.chat_voip.util;

import android.text.TextUtils;

import java.net.URI;

public class HtmlUtils {
    /**
     * Returns the hostname from a link that contains a scheme separator ("://").
     * @param link The link to parse for a hostname.
     * @return The link's hostname, or null if none could be parsed.
     */
    public static String getHostnameFromLink(String link) {
        // Links without "://" return null unparsed; a malformed link makes URI.create throw
        // IllegalArgumentException, which also yields null.
        if(link.contains("://")) {
            try {
                URI uri = URI.create(link);
                if(!TextUtils.isEmpty(uri.getHost()))
                    return uri.getHost();
            } catch (IllegalArgumentException e) {
                // invalid uri, do nothing
            }
        }
        return null;
    }
}
