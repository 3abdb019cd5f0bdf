package com.tortefen.mykara.player.iso;

/**
 * The MP4 file that DefaultMp4Builder builds: isoparser's IsoFile under the name this app uses.
 */
public class IsoFile extends com.coremedia.iso.IsoFile {
}
