package app.ui;

import java.security.MessageDigest;

/**
 * Variants 0 and 1 forward captured arguments to composables; variant 2 is a download callback
 * that hashes each chunk and reports progress.
 */
public final class HashingProgressLambda implements u3.e_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public HashingProgressLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Variant 2 owns mutable counters shared with the caller, so bytesRead accumulates across
     * calls.
     */
    public HashingProgressLambda(MessageDigest messageDigest, v3.t_2 bytesRead, v3.t_2 totalBytes, v3.s_2 lastPercent) {
        this.variant = 2;
        this.first = messageDigest;
        this.second = bytesRead;
        this.third = totalBytes;
        this.fourth = lastPercent;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        update.UpdateProgress updateProgress;
        switch (this.variant) {
            case 0:
                K.p_2 composer = (K.p_2) obj;
                ((Number) obj2).intValue();
                int iKeyHash = K.d_2.S(1);
                u3.a_2 function0 = (u3.a_2) this.third;
                u3.a_2 function02 = (u3.a_2) this.fourth;
                settings.AppSettings.updateRow((app.update.UpdateInfo) this.first, (app.update.UpdateResult) this.second, function0, function02, composer, iKeyHash);
                return h3.m_2.a;
            case 1:
                K.p_2 composer2 = (K.p_2) obj;
                ((Number) obj2).intValue();
                int iKeyHash2 = K.d_2.S(521);
                app.playlist2.Playlist playlist = (app.playlist2.Playlist) this.third;
                PlaybackViewModel playbackViewModel = (PlaybackViewModel) this.fourth;
                RadioScreensKt.stationScreenBackground((model.Station) this.first, (PlayerUi) this.second, playlist, playbackViewModel, composer2, iKeyHash2);
                return h3.m_2.a;
            default:
                // Only the first iIntValue bytes of buf are valid; the rest of the array may be
                // stale from earlier reads.
                byte[] bArr = (byte[]) obj;
                int iIntValue = ((Number) obj2).intValue();
                v3.j_2.e(bArr, "buf");
                ((MessageDigest) this.first).update(bArr, 0, iIntValue);
                v3.t_2 bytesRead = (v3.t_2) this.second;
                long j = bytesRead.j + iIntValue;
                bytesRead.j = j;
                v3.t_2 totalBytes = (v3.t_2) this.third;
                long total = totalBytes.j;
                // An unknown or zero total skips progress entirely, which also avoids dividing by
                // zero.
                if (total > 0) {
                    // Example: 512 of 2048 bytes gives 25; integer division means publishing
                    // happens at most about 100 times.
                    int i3 = (int) ((100 * j) / total);
                    v3.s_2 lastPercent = (v3.s_2) this.fourth;
                    // Publish progress only when the whole percentage changes
                    if (i3 != lastPercent.j) {
                        lastPercent.j = i3;
                        F3.G_2 stateFlow = app.update.UpdateManager.state;
                        Object value;
                        // Compare-and-set loop retries when another writer changed the state
                        // between read and write, so only the progress field is replaced.
                        do {
                            value = stateFlow.getValue();
                            // Clamped to 1.0 in case more bytes arrive than the reported total.
                            updateProgress = new update.UpdateProgress(Math.min(1.0f, (float) bytesRead.j / totalBytes.j));
                        } while (!stateFlow.i(value, app.update.UpdateState.copy$default((app.update.UpdateState) value, null, updateProgress, false, false, 29)));
                    }
                }
                return h3.m_2.a;
        }
    }
}
