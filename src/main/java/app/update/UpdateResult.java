package app.update;

/** Where the download of an update stands: Idle, Downloading, Checking, Ready or Failed. */
public interface UpdateResult {
}
