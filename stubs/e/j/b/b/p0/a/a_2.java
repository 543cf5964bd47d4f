// Stand-in for the video player engine: its adaptive track selection factory (a plain holder).
package e.j.b.b.p0.a;

import e.j.b.b.r0.m_2;

public final class a_2 {
    final m_2 bandwidthMeter;

    public a_2(m_2 bandwidthMeter) { this.bandwidthMeter = bandwidthMeter; }
}
