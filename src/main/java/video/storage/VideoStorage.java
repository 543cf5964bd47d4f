/*
 * Returns the "videos" folder under the app's private files directory, creating it first if it is
 * missing.
 */
package video.storage;

import com.prinorix.app.App;

import java.io.File;

/**
 * Where recorded and trimmed videos are kept.
 */
public final class VideoStorage {

    private VideoStorage() {
    }

    public static File getOutputDirectory() {
        File dir = new File(App.instance.getFilesDir(), "videos");
        dir.mkdirs();
        return dir;
    }
}
