package app.model;

/**
 * The playlist a playlist page belongs to.
 */
public class Playlist {
}
