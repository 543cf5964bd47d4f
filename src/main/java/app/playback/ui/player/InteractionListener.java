/*
 * Callback interface with one method, given the chosen interaction item.
 */
package app.playback.ui.player;

import app.content.interaction.InteractionItem;

/**
 * Receives the interaction item the user picked.
 */
public interface InteractionListener {
    void onItemSelected(InteractionItem item);
}
