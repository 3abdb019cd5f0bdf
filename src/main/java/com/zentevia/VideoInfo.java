/*
 * Plain mutable holder for one video's details and playback URLs; it has no methods, so callers
 * fill and read its fields directly.
 */
package com.zentevia;

import java.util.Vector;

public class VideoInfo {
    public int status;
    public String title;
    public String id;
    public int duration;
    public Vector<String> qualityURLs;
    public Vector<String> qualityNames;

    public String url;

    public String urlOfflineMp4;
    public boolean mustPlayByEmbedded;
}
