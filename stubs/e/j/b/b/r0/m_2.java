// Stand-in for the video player engine: its default bandwidth meter (a plain holder).
package e.j.b.b.r0;

public final class m_2 {
}
