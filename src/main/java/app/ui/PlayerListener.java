package app.ui;

/**
 * Forwards every player event batch to the view model, which rebuilds the whole UI state rather
 * than inspecting which events fired.
 */
public final class PlayerListener implements q1.X_2 {
    public final PlaybackViewModel viewModel;

    public PlayerListener(PlaybackViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void m(q1.Z_2 player, q1.W_2 events) {
        v3.Intrinsics.checkNotNullParameter(player, "player");
        viewModel.publishPlayerState();
    }
}
