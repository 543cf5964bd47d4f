// Stand-in for the video player engine: a data source and its factory.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    /** Opens the URI for reading; a missing file or an HTTP error throws. */
    InputStream open(Uri uri) throws IOException;

    /** The data source factory. */
    interface Factory {
        DataSource createDataSource();
    }
}
