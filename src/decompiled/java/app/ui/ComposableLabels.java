/*
 * Wraps label lambdas in S.a_2 objects once, at class load, so callers share one instance per
 * label. Eight fields take ButtonLabelLambda constants and two take the SettingsSectionLambda
 * constants SETTINGS_TITLE and PLAYLIST_ADDRESS. Each gets its own int key and false as the third
 * argument.
 */
package app.ui;

public abstract class ComposableLabels {
    public static final S.a_2 saveLabel;
    public static final S.a_2 cancelLabel;
    public static final S.a_2 settingsTitle;
    public static final S.a_2 playlistAddressTitle;
    public static final S.a_2 defaultAddressLabel;
    public static final S.a_2 checkUpdatesLabel;
    public static final S.a_2 installLabel;
    public static final S.a_2 allowInstallLabel;
    public static final S.a_2 downloadingLabel;
    public static final S.a_2 laterLabel;

    static {
        ButtonLabelLambda saveLambda = ButtonLabelLambda.SAVE;
        // The ten int keys are all different, and the text shown depends only on which lambda
        // constant is passed. So when a field is added or changed, its name and its constant must
        // be kept in step by hand, because nothing else links them.
        saveLabel = new S.a_2(350020175, saveLambda, false);
        ButtonLabelLambda cancelLambda = ButtonLabelLambda.CANCEL;
        cancelLabel = new S.a_2(-210054370, cancelLambda, false);
        SettingsSectionLambda settingsTitleLambda = SettingsSectionLambda.SETTINGS_TITLE;
        settingsTitle = new S.a_2(2049101155, settingsTitleLambda, false);
        SettingsSectionLambda playlistAddressLambda = SettingsSectionLambda.PLAYLIST_ADDRESS;
        playlistAddressTitle = new S.a_2(-1770429772, playlistAddressLambda, false);
        ButtonLabelLambda defaultAddressLambda = ButtonLabelLambda.DEFAULT_ADDRESS;
        defaultAddressLabel = new S.a_2(1802297175, defaultAddressLambda, false);
        ButtonLabelLambda checkUpdatesLambda = ButtonLabelLambda.CHECK_UPDATES;
        checkUpdatesLabel = new S.a_2(155469006, checkUpdatesLambda, false);
        ButtonLabelLambda installLambda = ButtonLabelLambda.INSTALL;
        installLabel = new S.a_2(-184173207, installLambda, false);
        ButtonLabelLambda allowInstallLambda = ButtonLabelLambda.ALLOW_INSTALL;
        allowInstallLabel = new S.a_2(-625766464, allowInstallLambda, false);
        ButtonLabelLambda downloadingLambda = ButtonLabelLambda.DOWNLOADING;
        downloadingLabel = new S.a_2(276046875, downloadingLambda, false);
        ButtonLabelLambda laterLambda = ButtonLabelLambda.LATER;
        laterLabel = new S.a_2(519931058, laterLambda, false);
    }
}
