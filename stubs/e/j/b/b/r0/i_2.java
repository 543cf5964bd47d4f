// Stand-in for the video player engine: a data source and its factory.
package e.j.b.b.r0;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public interface i_2 {
    /** Opens the URI for reading; a missing file or an HTTP error throws. */
    InputStream open(Uri uri) throws IOException;

    /** The data source factory. */
    interface a {
        i_2 createDataSource();
    }
}
