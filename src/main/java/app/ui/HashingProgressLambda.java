/*
 * Two-argument function with three variants set at construction. Variants 0 and 1 re-emit the
 * update dialog and the now-playing bar from captured arguments. Variant 2 is a per-chunk callback
 * for a download: it feeds each buffer into a MessageDigest and reports progress. That variant
 * shares Ref holders with its creator, advancing bytesRead and reading totalBytes. lastPercent
 * remembers the last whole percentage published, so UpdateManager.state changes only when that
 * number changes.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.security.MessageDigest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class HashingProgressLambda implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * i2 selects the variant and the other int is ignored. Any value besides 0 and 1 falls into
     * the hashing branch, which casts the fields to digest and Ref types.
     */
    public HashingProgressLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Variant 2. When totalBytes holds zero or less, chunks are still hashed and counted but no
     * progress is published.
     */
    public HashingProgressLambda(MessageDigest messageDigest, Ref.LongRef bytesRead, Ref.LongRef totalBytes, Ref.IntRef lastPercent) {
        this.variant = 2;
        this.first = messageDigest;
        this.second = bytesRead;
        this.third = totalBytes;
        this.fourth = lastPercent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        app.update.Downloading updateProgress;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                DialogsKt.updateDialog((app.update.UpdateInfo) this.first, (app.update.UpdateResult) this.second, (Function0) this.third, (Function0) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                app.playlist2.Playlist playlist = (app.playlist2.Playlist) this.third;
                PlaybackViewModel playbackViewModel = (PlaybackViewModel) this.fourth;
                RadioScreensKt.nowPlayingBar((app.playlist2.Station) this.first, (PlayerUi) this.second, playlist, playbackViewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(521));
                return Unit.INSTANCE;
            default:
                // Only the first length bytes of buf are valid; the rest of the array may be
                // stale from earlier reads.
                byte[] buf = (byte[]) obj;
                int length = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(buf, "buf");
                ((MessageDigest) this.first).update(buf, 0, length);
                Ref.LongRef bytesRead = (Ref.LongRef) this.second;
                long read = bytesRead.element + length;
                bytesRead.element = read;
                Ref.LongRef totalBytes = (Ref.LongRef) this.third;
                long total = totalBytes.element;
                if (total > 0) {
                    // Multiplying before dividing keeps whole percents, done in long arithmetic.
                    // For example, read 52428800 of total 104857600 gives 5242880000/104857600 =
                    // 50.
                    int percent = (int) ((100 * read) / total);
                    Ref.IntRef lastPercent = (Ref.IntRef) this.fourth;
                    // Publish progress only when the whole percentage changes
                    if (percent != lastPercent.element) {
                        lastPercent.element = percent;
                        MutableStateFlow<app.update.UpdateState> stateFlow = app.update.UpdateManager.state;
                        Object value;
                        do {
                            value = stateFlow.getValue();
                            // The published value is a float fraction capped at 1.0, for example
                            // 0.5 at 50 percent. It is rebuilt from the current counters on each
                            // retry.
                            updateProgress = new app.update.Downloading(Math.min(1.0f, (float) bytesRead.element / totalBytes.element));
                        } while (!stateFlow.compareAndSet((app.update.UpdateState) value, app.update.UpdateState.copy$default((app.update.UpdateState) value, null, updateProgress, false, false, 29)));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
