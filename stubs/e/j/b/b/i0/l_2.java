// Stand-in for the video player engine: its DRM session manager.
package e.j.b.b.i0;

public interface l_2<T extends p> {
}
