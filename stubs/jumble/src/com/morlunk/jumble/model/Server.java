// Stand-in for Jumble's Server (com.morlunk.jumble, not served here): a Mumble server entry, carried
// in the CONNECT intent.
package com.morlunk.jumble.model;

import java.io.Serializable;

public class Server implements Serializable {
    private final long id;
    private final String name;
    private final String host;
    private final int port;
    private String username;
    private final String password;

    public Server(long id, String name, String host, int port, String username, String password) {
        this.id = id;
        this.name = name;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public long getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** Entries with an id of their own are saved ones. */
    public boolean isSaved() {
        return id != -1;
    }
}
