// Stand-in for the video player engine: its default renderers factory.
package e.j.b.b;

import android.content.Context;

public final class i_2 {
    final e.j.b.b.i0.l_2<e.j.b.b.i0.p> drmSessionManager;

    public i_2(Context context) { this(context, null); }

    public i_2(Context context, e.j.b.b.i0.l_2<e.j.b.b.i0.p> drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    /** Engine side: one video, one audio and one text renderer, in that order. */
    Renderer[] createRenderers() {
        return new Renderer[] {new Renderer(2), new Renderer(1), new Renderer(3)};
    }
}
