/*
 * Forwards every batch of player events to the view model. publishPlayerState re-reads the whole
 * controller state, so which events arrived does not matter, and the player argument is only
 * null-checked.
 */
package app.ui;

public final class PlayerListener implements androidx.media3.common.Player.Listener {
    public final PlaybackViewModel viewModel;

    public PlayerListener(PlaybackViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onEvents(androidx.media3.common.Player player, androidx.media3.common.Player.Events events) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(player, "player");
        viewModel.publishPlayerState();
    }
}
