/*
 * Keeps string responses as files in a "network_cache" subfolder, one file per key. Freshness is
 * judged by comparing the file's last-modified time with maxAgeMillis. read serves only fresh
 * entries and reports every other case as CacheMissException. A read/write lock pair is built at
 * construction, and isFresh holds the read lock while it checks. writeToFile writes a body to a
 * file the caller passes in, such as one from fileForKey.
 */
package app.download.cache;

import android.net.Uri;

import com.prinorix.network.cache.CacheMissException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import timber.log.Timber;

public class NetworkCache {

    public final File directory;
    public final long maxAgeMillis;
    public final Lock writeLock;
    public final Lock readLock;

    public NetworkCache(File dir, long maxAgeMillis) {
        // Creates the folder when it is missing and fails hard when it cannot, so a constructed
        // cache has its directory at that moment.
        directory = new File(dir, "network_cache");
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IllegalStateException("cache folder is not available");
        }
        this.maxAgeMillis = maxAgeMillis;
        ReadWriteLock ioLock = new ReentrantReadWriteLock();
        readLock = ioLock.readLock();
        writeLock = ioLock.writeLock();
    }

    // cache files are named by the hex MD5 of their key
    public final File fileForKey(String key) {
        String hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 gives 16 bytes, so the name is 32 lowercase hex characters, and equal keys
            // always map to the same file.
            hash = ByteString.of(md.digest(key.getBytes("UTF-8"))).hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these exceptions are treated
            // as impossible.
            throw new AssertionError(e);
        }
        return new File(directory, hash);
    }

    public boolean isFresh(String key) {
        // Taking the read lock lets checks overlap each other but not a holder of the write lock.
        // An entry is fresh while it is younger than maxAgeMillis.
        readLock.lock();
        try {
            File file = fileForKey(key);
            // With maxAgeMillis 60000, a file modified at time 1000 is fresh until 61000. At
            // exactly 61000 the strict comparison makes it stale, and a missing file is never
            // fresh.
            return (file.exists() && file.lastModified() + maxAgeMillis > System.currentTimeMillis());
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Deletes each file directly in the cache folder. A file that cannot be deleted is logged and
     * skipped, and the loop goes on.
     */
    public final void clear() {
        if (directory != null && directory.listFiles() != null) {
            for (File file : directory.listFiles()) {
                if (!file.delete()) {
                    Timber.d("couldn't delete cache file " + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Returns the whole entry decoded with the platform default charset. A stale or absent entry
     * and an I/O failure both come out as CacheMissException, so callers handle one exception for
     * every miss.
     */
    public final String read(String key) throws CacheMissException {
        if (isFresh(key)) {
            File file = fileForKey(key);
            try (BufferedSource stream = Okio.buffer(Okio.source(file))) {
                byte[] cachedBytes = stream.readByteArray();
                // Only the path part of the key is logged, not the full key.
                Timber.i("serving cached %1$d bytes from %2$s", cachedBytes.length, Uri.parse(key).getPath());
                return new String(cachedBytes);
            } catch (IOException e) {
                Timber.e(e);
                throw new CacheMissException(e);
            }
        } else {
            throw new CacheMissException("entry for key " + key + " was not found");
        }
    }

    /**
     * Writes the body's default-charset bytes to output and returns true, or logs the IOException
     * and returns false. An existing file is overwritten, which also renews its last-modified time
     * and so restarts its freshness.
     */
    public final boolean writeToFile(String key, String body, File output) {
        try (FileOutputStream stream = new FileOutputStream(output)) {
            byte[] data = body.getBytes();
            stream.write(data);
            Timber.i("cached %1$d bytes from %2$s", data.length, Uri.parse(key).getPath());
            return true;
        } catch (IOException e) {
            Timber.e(e);
        }
        return false;
    }

}
