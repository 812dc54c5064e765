/*
 * Handles a station click against the view model's media controller. It parses the controller's
 * current media id into a group and a station. If the same station from the same group is loaded
 * and not idle, it toggles playback. Otherwise it loads, prepares and plays a new item whose id is
 * built from the clicked group and station. Nothing happens when there is no controller.
 */
package app.ui;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Function reference adapter: kind 0 routes station clicks to the view model.
 */
public final class StationClickAdapter extends FunctionReferenceImpl implements Function2 {
    /**
     * Selects the behaviour in invoke; only 0 is handled.
     */
    public final int kind;

    public StationClickAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0: {
                String groupId = (String) obj;
                app.playlist2.Station station = (app.playlist2.Station) obj2;
                PlaybackViewModel playbackViewModel = (PlaybackViewModel) receiver;
                MediaController player = playbackViewModel.mediaController;
                if (player != null) {
                    MediaItem currentItem = player.getCurrentMediaItem();
                    String mediaId = currentItem != null ? currentItem.mediaId : null;
                    // Media ids have the form "s:<group>:<station>".
                    app.playback.StationRef current = null;
                    // For "s:rock:42", removing the prefix and splitting into at most two parts
                    // gives rock and 42, and "s:rock:42:x" gives rock and 42:x. For "s:rock" there
                    // is only one part, so current stays null and a new item is loaded.
                    if (mediaId != null && StringsKt.startsWith(mediaId, "s:", false)) {
                        List parts = StringsKt.split(StringsKt.removePrefix(mediaId, "s:"), new char[]{':'}, false, 2);
                        if (parts.size() == 2) {
                            current = new app.playback.StationRef((String) parts.get(0), (String) parts.get(1));
                        }
                    }
                    String currentStationId = current != null ? current.stationId : null;
                    String stationId = station.getId();
                    // Because of the state check, an item that is loaded but idle is replaced and
                    // prepared again instead of toggled.
                    if (Intrinsics.areEqual(currentStationId, stationId) && Intrinsics.areEqual(current.groupId, groupId) && player.getPlaybackState() != Player.STATE_IDLE) {
                        playbackViewModel.togglePlay();
                    } else {
                        // The new id uses the same form the parsing above reads, so the next click
                        // on this station toggles instead of reloading.
                        player.setMediaItem(new MediaItem.Builder().setMediaId("s:" + groupId + ":" + stationId).build());
                        player.prepare();
                        player.play();
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                // Any kind other than 0 throws with the kind in the message.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
