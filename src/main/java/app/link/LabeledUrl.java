package app.link;

import util.ObjectUtils;

import java.util.Objects;

/**
 * Value object pairing a title with an optional label and URL; equality and hashing cover all
 * three fields.
 */
public final class LabeledUrl extends LinkBase {
    public final String label;
    public final String url;

    public LabeledUrl(String title, String label, String url) {
        super(title);
        this.label = label;
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class<?> cls = other.getClass();
            // Exact class match, not instanceof, so a LinkBase of another subclass with the same
            // title is never equal.
            if (cls == LabeledUrl.class) {
                LabeledUrl labeledUrl = (LabeledUrl) other;
                // Title is dereferenced directly, so it must be non-null; label and url may be
                // null.
                if (this.title.equals(labeledUrl.title) && Objects.equals(this.label, labeledUrl.label) && Objects.equals(this.url, labeledUrl.url)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = ObjectUtils.combine(527, 31, this.title);
        String label = this.label;
        int hashCode2 = (hashCode + (label != null ? label.hashCode() : 0)) * 31;
        String url = this.url;
        return hashCode2 + (url != null ? url.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return this.title + ": url=" + this.url;
    }
}
