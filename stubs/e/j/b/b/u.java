// Stand-in for the video player engine: its playback parameters, handed to listeners.
package e.j.b.b;

public final class u {
}
