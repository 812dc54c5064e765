package app.link;

/** Base of the link values: a link has a title. */
public abstract class LinkBase {
    /**
     * Set once through the constructor and final afterwards.
     */
    public final String title;

    protected LinkBase(String title) {
        this.title = title;
    }
}
