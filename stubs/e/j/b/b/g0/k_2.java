// Stand-in for the video player engine: its audio listener.
package e.j.b.b.g0;

public interface k_2 {
    /** onVolumeChanged */
    void p(float volume);
}
