package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** File names for cached downloads. */
public final class CacheFileNames {
    private CacheFileNames() {
    }

    /** A stable, file-safe name for url: the hex SHA-256 of the address. */
    public static String fileNameFor(String url) {
        try {
            // SHA-256 always gives 32 bytes, so the name is always 64 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
