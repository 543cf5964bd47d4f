// Stand-in for the video player engine: its default track selector. It maps the track groups to
// the renderers by track type and selects per renderer: none when disabled, else the override,
// else the first group (audio: the first in the preferred language); text only by override.
package e.j.b.b.p0;

import e.j.b.b.Format;
import e.j.b.b.Renderer;
import e.j.b.b.n0.b0;
import e.j.b.b.n0.c0;
import e.j.b.b.p0.a.a_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class c_2 {
    /** The current mapped track info, null until the tracks are known. */
    public e.j.b.b.p0.e_2.a c;

    private Parameters parameters = new Parameters(null, new HashSet<>(), new HashMap<>());
    private Runnable invalidationListener;
    private c0 mappedGroups;

    public c_2() {}

    public c_2(a_2 trackSelectionFactory) {}

    /** buildUpon */
    public e_2 d() { return new e_2(parameters); }

    /** setParameters */
    public void l(Parameters parameters) {
        this.parameters = parameters;
        if (invalidationListener != null) invalidationListener.run();
    }

    /** setParameters from a builder */
    public void m(e_2 builder) { l(builder.a()); }

    /** setRendererDisabled */
    public void n(int rendererIndex, boolean disabled) { l(d().b(rendererIndex, disabled).a()); }

    /** setSelectionOverride */
    public void o(int rendererIndex, c0 groups, f_2 override) {
        e_2 builder = d();
        builder.overrides.put(rendererIndex, override);
        l(builder.a());
    }

    /** clearSelectionOverrides */
    public void e(int rendererIndex) {
        e_2 builder = d();
        builder.overrides.remove(rendererIndex);
        l(builder.a());
    }

    /** Engine side: called when the parameters change. */
    public void setInvalidationListener(Runnable listener) { invalidationListener = listener; }

    /** Engine side: maps the groups to the renderers (once per groups) and selects. */
    public h_2 selectTracks(Renderer[] renderers, c0 groups) {
        if (groups != mappedGroups) {
            mappedGroups = groups;
            int[] types = new int[renderers.length];
            c0[] perRenderer = new c0[renderers.length];
            for (int i = 0; i < renderers.length; i++) {
                types[i] = renderers[i].getTrackType();
                List<b0> matching = new ArrayList<>();
                for (b0 group : groups.b) {
                    if (group.b.length > 0 && group.b[0].trackType == types[i]) matching.add(group);
                }
                perRenderer[i] = new c0(matching.toArray(new b0[0]));
            }
            c = new e.j.b.b.p0.e_2.a(types, perRenderer);
        }
        b0[] selections = new b0[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            c0 rendererGroups = c.d[i];
            f_2 override = parameters.overrides.get(i);
            if (parameters.disabled.contains(i) || rendererGroups.a == 0) continue;
            if (override != null && override.groupIndex < rendererGroups.a) {
                selections[i] = rendererGroups.b[override.groupIndex];
            } else if (renderers[i].getTrackType() == 1) {
                selections[i] = rendererGroups.b[0];
                for (b0 group : rendererGroups.b) {
                    Format format = group.b[0];
                    if (format.B != null && format.B.equalsIgnoreCase(parameters.preferredAudioLanguage)) {
                        selections[i] = group;
                        break;
                    }
                }
            } else if (renderers[i].getTrackType() != 3) {
                selections[i] = rendererGroups.b[0];
            }
        }
        return new h_2(selections);
    }

    /** The selection parameters. */
    public static final class Parameters {
        final String preferredAudioLanguage;
        final Set<Integer> disabled;
        final Map<Integer, f_2> overrides;

        Parameters(String preferredAudioLanguage, Set<Integer> disabled, Map<Integer, f_2> overrides) {
            this.preferredAudioLanguage = preferredAudioLanguage;
            this.disabled = disabled;
            this.overrides = overrides;
        }
    }

    /** The parameters builder. */
    public static final class e_2 {
        /** The preferred audio language. */
        public String c;
        final Set<Integer> disabled;
        final Map<Integer, f_2> overrides;

        e_2(Parameters parameters) {
            c = parameters.preferredAudioLanguage;
            disabled = new HashSet<>(parameters.disabled);
            overrides = new HashMap<>(parameters.overrides);
        }

        /** setRendererDisabled */
        public e_2 b(int rendererIndex, boolean disabled) {
            if (disabled) this.disabled.add(rendererIndex);
            else this.disabled.remove(rendererIndex);
            return this;
        }

        /** build */
        public Parameters a() { return new Parameters(c, new HashSet<>(disabled), new HashMap<>(overrides)); }
    }

    /** A selection override: a group of a renderer and tracks in it. */
    public static final class f_2 {
        final int groupIndex;
        final int[] tracks;

        public f_2(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
