/*
 * Reacts to player callbacks on behalf of PlaybackService, reading and writing the retryCount,
 * retryJob, exo and scope fields kept on that service. A playback error is logged with a readable
 * name for its code. While attempts remain and an item is loaded, it also launches a delayed retry
 * coroutine whose wait doubles each time. Reaching the ready state resets the attempt count. A
 * change of media item both resets it and cancels any pending retry job. When the new item's media
 * id names a station, its group and station ids are saved to the shared preferences as last_group
 * and last_station.
 */
package app.playback;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import app.settings.AppSettings;

import sk.pelverio.radiohub.playback.PlaybackService;

public final class PlayerEventListener implements Player.Listener {
    public final PlaybackService service;

    public PlayerEventListener(final PlaybackService service) {
        this.service = service;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        String nazovKodu;
        // Throws if the player passes a null error, before anything is logged.
        Intrinsics.checkNotNullParameter(error, "error");
        // The name chosen below feeds only the log message; the retry decision never looks at the
        // code, so every kind of error, including those named for DRM or parsing, is retried the
        // same way.
        int c = error.errorCode;
        // Negative codes are matched first in an if chain; anything not matched there falls into
        // nested switches grouped by range, one per thousand block, and the innermost default
        // takes whatever is left.
        if (c == -102) {
            nazovKodu = "ERROR_CODE_AUTHENTICATION_EXPIRED";
        } else if (c == -103) {
            nazovKodu = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
        } else if (c == -104) {
            nazovKodu = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
        } else if (c == -105) {
            nazovKodu = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
        } else if (c == -106) {
            nazovKodu = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
        } else if (c == -107) {
            nazovKodu = "ERROR_CODE_SKIP_LIMIT_REACHED";
        } else if (c == -108) {
            nazovKodu = "ERROR_CODE_SETUP_REQUIRED";
        } else if (c == -109) {
            nazovKodu = "ERROR_CODE_END_OF_PLAYLIST";
        } else if (c == -110) {
            nazovKodu = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
        } else {
            // For example 2001 is not negative, misses the cases in this switch and the 1000
            // block, and is named ERROR_CODE_IO_NETWORK_CONNECTION_FAILED by the 2000 block.
            switch (c) {
                case -6:
                    nazovKodu = "ERROR_CODE_NOT_SUPPORTED";
                    break;
                case -4:
                    nazovKodu = "ERROR_CODE_PERMISSION_DENIED";
                    break;
                case -3:
                    nazovKodu = "ERROR_CODE_BAD_VALUE";
                    break;
                case -2:
                    nazovKodu = "ERROR_CODE_INVALID_STATE";
                    break;
                case -100:
                    nazovKodu = "ERROR_CODE_DISCONNECTED";
                    break;
                case 7000:
                    nazovKodu = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                    break;
                case 7001:
                    nazovKodu = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                    break;
                default:
                    switch (c) {
                        case 1000:
                            nazovKodu = "ERROR_CODE_UNSPECIFIED";
                            break;
                        case 1001:
                            nazovKodu = "ERROR_CODE_REMOTE_ERROR";
                            break;
                        case 1002:
                            nazovKodu = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                            break;
                        case 1003:
                            nazovKodu = "ERROR_CODE_TIMEOUT";
                            break;
                        case 1004:
                            nazovKodu = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                            break;
                        default:
                            switch (c) {
                                case 2000:
                                    nazovKodu = "ERROR_CODE_IO_UNSPECIFIED";
                                    break;
                                case 2001:
                                    nazovKodu = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                                    break;
                                case 2002:
                                    nazovKodu = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                                    break;
                                case 2003:
                                    nazovKodu = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                                    break;
                                case 2004:
                                    nazovKodu = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                                    break;
                                case 2005:
                                    nazovKodu = "ERROR_CODE_IO_FILE_NOT_FOUND";
                                    break;
                                case 2006:
                                    nazovKodu = "ERROR_CODE_IO_NO_PERMISSION";
                                    break;
                                case 2007:
                                    nazovKodu = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                                    break;
                                case 2008:
                                    nazovKodu = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                                    break;
                                default:
                                    switch (c) {
                                        case 3001:
                                            nazovKodu = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                                            break;
                                        case 3002:
                                            nazovKodu = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                                            break;
                                        case 3003:
                                            nazovKodu = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                                            break;
                                        case 3004:
                                            nazovKodu = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                                            break;
                                        default:
                                            switch (c) {
                                                case 4001:
                                                    nazovKodu = "ERROR_CODE_DECODER_INIT_FAILED";
                                                    break;
                                                case 4002:
                                                    nazovKodu = "ERROR_CODE_DECODER_QUERY_FAILED";
                                                    break;
                                                case 4003:
                                                    nazovKodu = "ERROR_CODE_DECODING_FAILED";
                                                    break;
                                                case 4004:
                                                    nazovKodu = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                                                    break;
                                                case 4005:
                                                    nazovKodu = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                                                    break;
                                                case 4006:
                                                    nazovKodu = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                                                    break;
                                                default:
                                                    switch (c) {
                                                        case 5001:
                                                            nazovKodu = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                                                            break;
                                                        case 5002:
                                                            nazovKodu = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                                                            break;
                                                        case 5003:
                                                            nazovKodu = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                                                            break;
                                                        case 5004:
                                                            nazovKodu = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                                                            break;
                                                        default:
                                                            switch (c) {
                                                                case 6000:
                                                                    nazovKodu = "ERROR_CODE_DRM_UNSPECIFIED";
                                                                    break;
                                                                case 6001:
                                                                    nazovKodu = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                                                                    break;
                                                                case 6002:
                                                                    nazovKodu = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                                                                    break;
                                                                case 6003:
                                                                    nazovKodu = "ERROR_CODE_DRM_CONTENT_ERROR";
                                                                    break;
                                                                case 6004:
                                                                    nazovKodu = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                                                                    break;
                                                                case 6005:
                                                                    nazovKodu = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                                                                    break;
                                                                case 6006:
                                                                    nazovKodu = "ERROR_CODE_DRM_SYSTEM_ERROR";
                                                                    break;
                                                                case 6007:
                                                                    nazovKodu = "ERROR_CODE_DRM_DEVICE_REVOKED";
                                                                    break;
                                                                case 6008:
                                                                    nazovKodu = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                                                                    break;
                                                                default:
                                                                    // A code matched nowhere is labelled only by size:
                                                                    // 1000000 or above gives custom error code, so
                                                                    // 1000005 logs that, while an unlisted value such as
                                                                    // -1 or 3000 gives invalid error code.
                                                                    nazovKodu = c >= 1000000 ? "custom error code" : "invalid error code";
                                                                    break;
                                                            }
                                                    }
                                            }
                                    }
                            }
                    }
            }
        }
    // retryCount is read before it is incremented, so the first failure logs attempt 1.
    Log.w("PlaybackService", "Chyba prehrávania (" + nazovKodu + "), pokus " + (this.service.retryCount + 1), error);
        // All retry state lives on the service, so the count carries over from one error to the
        // next and is shared with the other callbacks of this listener.
        PlaybackService ctx = this.service;

        // Retry with exponential backoff, capped at 30 s and 8 attempts.
        if (ctx.retryCount < 8) {
            // Reached only while fewer than eight attempts have been made; at 8 errors are still
            // logged but nothing is scheduled until a ready state or an item change resets the
            // count. If exo was never assigned, this throws UninitializedPropertyAccessException
            // instead of retrying.
            ExoPlayer exo = ctx.exo;
            if (exo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("exo");
                throw null;
            }
            // With no current item there is nothing to retry, so neither a job is launched nor
            // retryCount changed, and a later error with an item still has the full budget.
            if (exo.getCurrentMediaItem() != null) {
                // Worked values for retryCount 0..4: 2000, 4000, 8000, 16000, then 32000 capped
                // to 30000. Later attempts stay at 30000. The shift never exceeds 7 (256000), so
                // it cannot overflow.
                long backoffMs = Math.min(30000L, 2000L << ctx.retryCount);
                // Incremented after the delay is computed, so attempt n waits 2000 << (n - 1) ms
                // up to the cap, and the next log line shows the following attempt number.
                ctx.retryCount = ctx.retryCount + 1;
                Job job = ctx.retryJob;
                // retryJob keeps only the job from the latest failure; the previous one is
                // cancelled before being replaced.
                if (job != null) job.cancel(null);
                // backoffMs and the service are handed to DelayedPlaybackRetry, which runs as a
                // coroutine in the service's scope; launch returns the new Job at once, so this
                // callback does not wait out the delay.
                ctx.retryJob = BuildersKt.launch(ctx.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedPlaybackRetry(backoffMs, ctx));
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // STATE_READY counts as success: the count returns to 0, so the next error waits 2000 ms
        // again and has all eight attempts. A retry job already scheduled is not cancelled here.
        if (playbackState == Player.STATE_READY) {
            this.service.retryCount = 0;
        }

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        PlaybackService con = this.service;
        // A new item starts with a fresh retry budget, whatever the reason for the transition.
        con.retryCount = 0;
        Job job = con.retryJob;
        // Cancelling stops a backoff scheduled for the previous item from running after the
        // switch.
        if (job != null) job.cancel(null);

        // Station items carry the media id "s:<group>:<station>".
        StationRef ref = null;
        // mediaItem can be null when the player has no item, in which case no station is recorded.
        String mediaId = mediaItem != null ? mediaItem.mediaId : null;
        if (mediaId != null && StringsKt.startsWith(mediaId, "s:", false)) {
            // Splitting with a limit of 2 cuts only at the first colon, so s:jazz:night:live gives
            // group jazz and station night:live.
            List parts = StringsKt.split(StringsKt.removePrefix(mediaId, "s:"), new char[]{':'}, false, 2);
            // An id with no second colon, such as s:jazz, yields one part and is not treated as a
            // station.
            if (parts.size() == 2) {
                ref = new StationRef((String)parts.get(0), (String)parts.get(1));
            }
        }

        // Items that are not stations leave the saved last_group and last_station untouched.
        if (ref != null) {
            SharedPreferences prefs = AppSettings.prefs;
            // Throws UninitializedPropertyAccessException if AppSettings.prefs was never assigned,
            // so settings must be set up before playback changes items.
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so this callback does not wait for storage.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("last_group", ref.groupId);
            editor.apply();
            SharedPreferences prefs2 = AppSettings.prefs;
            if (prefs2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // The station id goes through a second editor and its own apply, so the two keys are
            // saved as separate edits rather than one.
            SharedPreferences.Editor editor2 = prefs2.edit();
            editor2.putString("last_station", ref.stationId);
            editor2.apply();
        }

    }
}
