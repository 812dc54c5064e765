/*
 * Immutable value of the three stored settings, built by loadSettings. equals, hashCode and
 * toString cover all three fields.
 */
package app.ui;

public final class SettingsUi {
    public final boolean autoplayOnOpen;
    public final boolean keepScreenOn;
    public final String playlistUrl;

    public SettingsUi(String playlistUrl, boolean autoplayOnOpen, boolean keepScreenOn) {
        this.autoplayOnOpen = autoplayOnOpen;
        this.keepScreenOn = keepScreenOn;
        this.playlistUrl = playlistUrl;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SettingsUi)) {
            return false;
        }
        SettingsUi other = (SettingsUi) o;
        boolean autoplay = other.autoplayOnOpen;
        if (this.autoplayOnOpen != autoplay) {
            return false;
        }
        if (keepScreenOn != other.keepScreenOn) {
            return false;
        }
        // The flags are compared first. The URL is compared with areEqual, which also accepts two
        // nulls.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(playlistUrl, other.playlistUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash calls playlistUrl.hashCode() directly, so it needs a non-null URL, whereas
        // equals accepts null. loadSettings supplies either the stored string or the default.
        int hash = util.ObjectUtils.combineBoolean(Boolean.hashCode(autoplayOnOpen) * 31, 31, keepScreenOn);
        return playlistUrl.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // The text lists the fields as autoplayOnOpen, keepScreenOn and then playlistUrl, which is
        // not the constructor's argument order.
        return util.ObjectUtils.build(new StringBuilder("SettingsUi(autoplayOnOpen=").append(autoplayOnOpen).append(", keepScreenOn=").append(keepScreenOn)
                .append(", playlistUrl="), playlistUrl, ")");
    }
}
