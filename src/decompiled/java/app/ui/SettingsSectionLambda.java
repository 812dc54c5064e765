/*
 * One Function2 class serves five fixed settings pieces, chosen by index. Cases 0 and 1 draw text
 * through V0_2.b, cases 2 and 3 draw an icon through H.H_2.a with a content text, and the default
 * draws nothing. invoke gets only the composer and an int of flags, so unlike the button labels it
 * has no scope to null-check.
 */
package app.ui;

import H.V0_2;

public final class SettingsSectionLambda implements u3.Function2 {
    public static final SettingsSectionLambda SETTINGS_TITLE = new SettingsSectionLambda(0);
    public static final SettingsSectionLambda PLAYLIST_ADDRESS = new SettingsSectionLambda(1);
    public static final SettingsSectionLambda RESTORE_PLAYLIST = new SettingsSectionLambda(2);
    public static final SettingsSectionLambda SETTINGS_ICON = new SettingsSectionLambda(3);
    public static final SettingsSectionLambda EMPTY = new SettingsSectionLambda(4);
    /**
     * Values 0 to 3 pick the named branches. EMPTY (4) and any other value reach the default
     * branch.
     */
    public final int index;

    public SettingsSectionLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (index) {
            case 0: {
                K.p_2 composer = (K.p_2) composerValue;
                // The mask 3 keeps the two lowest flag bits. Drawing is skipped when they equal 2
                // and composer.x() returns true, so changed 2 skips and changed 0 draws.
                if ((((Number) changedValue).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("Nastavenia", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            case 1: {
                K.p_2 composer = (K.p_2) composerValue;
                if ((((Number) changedValue).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    V0_2.b("Adresa playlistu", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return h3.Unit.INSTANCE;
            }
            case 2: {
                K.p_2 composer = (K.p_2) composerValue;
                if ((((Number) changedValue).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // Cases 2 and 3 differ only in the int given to G2.a_2.H with the composer and
                    // in the text. Case 3 repeats the "Nastavenia" text used as the title in case
                    // 0.
                    H.H_2.a(G2.a_2.H(2130968589, composer), "Obnovi\u0165 playlist", null, 0L, composer, 48, 12);
                }
                return h3.Unit.INSTANCE;
            }
            case 3: {
                K.p_2 composer = (K.p_2) composerValue;
                if ((((Number) changedValue).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    H.H_2.a(G2.a_2.H(2130968590, composer), "Nastavenia", null, 0L, composer, 48, 12);
                }
                return h3.Unit.INSTANCE;
            }
            // Even when it is not skipped, this branch draws nothing. At most composer.L() runs.
            default: {
                K.p_2 composer = (K.p_2) composerValue;
                if ((((Number) changedValue).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                }
                return h3.Unit.INSTANCE;
            }
        }
    }
}
