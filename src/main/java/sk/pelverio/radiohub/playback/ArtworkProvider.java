package sk.pelverio.radiohub.playback;

import app.playlist2.CatalogRepository;
import app.playlist2.Station;
import app.update.UpdateManager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Objects;

import kotlin.Unit;

import util.CacheFileNames;

/**
 * Sprístupňuje loga staníc ako súbory cez content:// URI.
 *
 * Parameter `u` nesie URL loga. Obrázok sa vydá LEN pre logo, ktoré je v našom playliste,
 * aby sa cez `u` nedali sťahovať ľubovoľné adresy. Stiahnuté logá sa ukladajú do
 * cacheDir/artwork/ a obnovujú sa po siedmich dňoch.
 */
public final class ArtworkProvider extends ContentProvider {

    private static final String TAG = "ArtworkProvider";
    /** Ako dlho držíme stiahnuté logo na disku. */
    private static final long SEVEN_DAYS_MS = 7L * 24 * 60 * 60 * 1000;

    /** The content URI under which this provider serves the logo at logoUrl. */
    public static Uri uriFor(String logoUrl) {
        return new Uri.Builder().scheme("content").authority("sk.pelverio.radiohub.artwork").path("/")
                .appendQueryParameter("u", logoUrl).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Reported for every URI, because only images are served.
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values,
            String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Serves only reads of logos that match a playlist entry; any other or missing "u" value ends
     * in FileNotFoundException, so the provider never fetches arbitrary addresses.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        String logoUrl = uri.getQueryParameter("u");
        if (logoUrl == null) {
            throw new FileNotFoundException(uri.toString());
        }
        Context context = getContext();
        if (context == null) {
            throw new FileNotFoundException(uri.toString());
        }

        // The playlist must be loaded before the membership check; without this init the loop
        // below has nothing to compare against.
        CatalogRepository.INSTANCE.init(context);

        // Logo musí patriť niektorej stanici z playlistu.
        boolean known = false;
        for (Station entry : CatalogRepository.INSTANCE.getPlaylistFlow().getValue().getStations()) {
            if (Objects.equals(entry.getLogoUrl(), logoUrl)) {
                known = true;
                break;
            }
        }
        if (!known) {
            throw new FileNotFoundException("Neznáme logo");
        }

        File dir = new File(context.getCacheDir(), "artwork");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        // The cache file name is derived from the URL, so each logo URL always maps to the same
        // file and a repeat request reuses it.
        File cached = new File(dir, CacheFileNames.fileNameFor(logoUrl));
        // Exactly seven days old still counts as fresh; a missing file is never fresh, so it is
        // always downloaded.
        boolean fresh =
                cached.exists() && (System.currentTimeMillis() - cached.lastModified()) <= SEVEN_DAYS_MS;
        if (!fresh) {
            // Stiahni do „.part“ a až potom premenuj na cieľ.
            File temporary = new File(dir, cached.getName() + ".part");
            try {
                // Writing to the ".part" file first means a reader never opens a half-written
                // logo; only a non-empty download replaces the cached copy.
                UpdateManager.download(logoUrl, temporary,
                        length -> Unit.INSTANCE,
                        (buffer, read) -> Unit.INSTANCE);
                // Prázdny súbor sa zahodí.
                if (temporary.length() > 0) {
                    //noinspection ResultOfMethodCallIgnored
                    temporary.renameTo(cached);
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    temporary.delete();
                }
            } catch (Exception e) {
                // Pri chybe sa použije staršia kópia, ak existuje.
                //noinspection ResultOfMethodCallIgnored
                temporary.delete();
                Log.w(TAG, "Logo sa nepodarilo stiahnuť: " + logoUrl, e);
                // A failed download is reported only when no older copy exists; otherwise the
                // stale file is served.
                if (!cached.exists()) {
                    throw new FileNotFoundException(logoUrl);
                }
            }
        }
        // Always read-only, whatever mode the caller asked for.
        return ParcelFileDescriptor.open(cached, ParcelFileDescriptor.MODE_READ_ONLY);
    }

}
