/*
 * Wraps three SettingsSectionLambda constants in S.a_2 objects once at class load, each with its
 * own int key and false. The EMPTY one draws nothing even when it is not skipped.
 */
package app.ui;

public abstract class SettingsIconLambdas {
    public static final S.a_2 restorePlaylistLambda;
    public static final S.a_2 settingsLambda;
    public static final S.a_2 emptyLambda;

    static {
        SettingsSectionLambda restorePlaylist = SettingsSectionLambda.RESTORE_PLAYLIST;
        restorePlaylistLambda = new S.a_2(-1931631072, restorePlaylist, false);
        SettingsSectionLambda settingsIcon = SettingsSectionLambda.SETTINGS_ICON;
        settingsLambda = new S.a_2(-1997216900, settingsIcon, false);
        SettingsSectionLambda empty = SettingsSectionLambda.EMPTY;
        emptyLambda = new S.a_2(681656225, empty, false);
    }
}
