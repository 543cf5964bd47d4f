/*
 * Subscribes to three refresh events on the main thread and records their kinds in a set, but only
 * while paused is true. Events that arrive while the row is not paused are not kept. matches is
 * the read side: it removes the kind as it asks, so each missed kind is answered once. The
 * handlers fire only while the object is registered with the event bus.
 */
package app.ui.row;

import app.config.model.SectionRow;
import app.events.FavoritesRefreshEvent;
import app.events.PlaylistUpdatedEvent;
import app.events.RecentsRefreshEvent;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * What a row missed while it was paused: the refresh events that came meanwhile (a playlist
 * counts only when an item was added), and a refresh asked for.
 */
public class RowState {
    public enum Kind { FAVORITES, RECENTS, PLAYLIST }

    public static final Kind FAVORITES = Kind.FAVORITES;
    public static final Kind RECENTS = Kind.RECENTS;
    public static final Kind PLAYLIST = Kind.PLAYLIST;

    public final SectionRow row;
    public boolean paused;
    public final AtomicBoolean refreshPending = new AtomicBoolean();
    /**
     * One entry per kind, so three events of the same kind while paused count as one.
     */
    private final Set<Kind> missed = EnumSet.noneOf(Kind.class);

    public RowState(SectionRow row) {
        this.row = row;
    }

    /** Whether an event of the kind came while paused and concerns the row; forgets the event. */
    public boolean matches(Kind kind, Predicate<SectionRow> concerns) {
        // The removal runs first and always happens, even when row is null or the predicate fails.
        // E.g. a missed FAVORITES with a failing predicate returns false and is forgotten.
        return missed.remove(kind) && row != null && concerns.test(row);
    }

    private void miss(Kind kind) {
        if (paused) {
            missed.add(kind);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesRefresh(FavoritesRefreshEvent event) {
        miss(Kind.FAVORITES);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentsRefresh(RecentsRefreshEvent event) {
        miss(Kind.RECENTS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistUpdated(PlaylistUpdatedEvent event) {
        // Playlist updates that add nothing are not recorded.
        if (event.update.added) {
            miss(Kind.PLAYLIST);
        }
    }
}
