/*
 * No-argument action whose variant picks the value written into the held state. Variant 0 restores
 * the default playlist URL and 1 sets false. Variant 2 and every other value call getAvatarColors
 * and then set true.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int variant;
    public final MutableState state;

    public StateResetAction(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                mutableState.setValue(app.settings.AppSettings.DEFAULT_PLAYLIST_URL);
                return unit;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                // The result of getAvatarColors is discarded; only the call itself happens before
                // the state is set.
                RadioScreensKt.getAvatarColors();
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                RadioScreensKt.getAvatarColors();
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
