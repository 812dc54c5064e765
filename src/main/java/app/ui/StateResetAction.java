package app.ui;

import java.util.List;

/**
 * Variant 0 restores the default playlist URL, 1 clears a flag, 2 and others set it.
 */
public final class StateResetAction implements u3.a_2 {
    public final int variant;
    public final K.a0_2 state;

    public StateResetAction(K.a0_2 mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object b() {
        h3.m_2 unit = h3.m_2.a;
        K.a0_2 mutableState = this.state;
        switch (this.variant) {
            case 0:
                mutableState.setValue("https://radio.example/radiohub.json");
                return unit;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                // Touching avatarColors forces RadioScreensKt's static initialisation before the
                // state change.
                List avatarColors = RadioScreensKt.avatarColors;
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                List avatarColors2 = RadioScreensKt.avatarColors;
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
