// Stand-in for simplertmp's RtmpPublisher (com.github.faucamp.simplertmp, not served here): what
// pedro's streamers need from a connection.
package com.github.faucamp.simplertmp;

public interface RtmpPublisher {
    boolean connect(String url);

    boolean publish(String type);

    void close();
}
