// Stand-in for the video player engine: its progressive (single file) media source.
package e.j.b.b.n0;

import android.net.Uri;
import android.os.Handler;
import e.j.b.b.j0.e_2;
import e.j.b.b.r0.i_2;
import java.io.IOException;
import java.io.InputStream;

public final class s extends l_2 {
    private final i_2.a dataSourceFactory;
    private final e_2 extractorsFactory;

    public s(Uri uri, i_2.a dataSourceFactory, e_2 extractorsFactory, Handler handler, Object listener) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public void load() throws IOException {
        try (InputStream in = dataSourceFactory.createDataSource().open(uri)) {
            durationMs = extractorsFactory.readDurationMs(in);
        }
    }
}
