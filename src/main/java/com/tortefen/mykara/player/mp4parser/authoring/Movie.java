package com.tortefen.mykara.player.mp4parser.authoring;

/**
 * isoparser's Movie under the name this app uses.
 */
public class Movie extends com.googlecode.mp4parser.authoring.Movie {
}
