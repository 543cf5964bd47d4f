// Stand-in for the video player engine: its default track selector. It maps the track groups to
// the renderers by track type and selects per renderer: none when disabled, else the override,
// else the first group (audio: the first in the preferred language); text only by override.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DefaultTrackSelector {
    /** The current mapped track info, null until the tracks are known. */
    public MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo;

    private Parameters parameters = new Parameters(null, new HashSet<>(), new HashMap<>());
    private Runnable invalidationListener;
    private TrackGroupArray mappedGroups;

    public DefaultTrackSelector() {}

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {}

    public ParametersBuilder buildUponParameters() { return new ParametersBuilder(parameters); }

    public void setParameters(Parameters parameters) {
        // The listener runs on every call here, even when nothing changed. The library's selector
        // invalidates only when the new parameters differ.
        this.parameters = parameters;
        if (invalidationListener != null) invalidationListener.run();
    }

    public void setParameters(ParametersBuilder builder) { setParameters(builder.build()); }

    public void setRendererDisabled(int rendererIndex, boolean disabled) {
        setParameters(buildUponParameters().setRendererDisabled(rendererIndex, disabled).build());
    }

    /**
     * The groups argument is ignored, so the override applies to whatever groups the renderer gets
     * next. The library ties an override to the given groups.
     */
    public void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        ParametersBuilder builder = buildUponParameters();
        builder.overrides.put(rendererIndex, override);
        setParameters(builder.build());
    }

    public void clearSelectionOverrides(int rendererIndex) {
        ParametersBuilder builder = buildUponParameters();
        builder.overrides.remove(rendererIndex);
        setParameters(builder.build());
    }

    /** Engine side: called when the parameters change. */
    public void setInvalidationListener(Runnable listener) { invalidationListener = listener; }

    /** Engine side: maps the groups to the renderers (once per groups) and selects. */
    public TrackSelectionArray selectTracks(Renderer[] renderers, TrackGroupArray groups) {
        if (groups != mappedGroups) {
            mappedGroups = groups;
            int[] types = new int[renderers.length];
            TrackGroupArray[] perRenderer = new TrackGroupArray[renderers.length];
            for (int i = 0; i < renderers.length; i++) {
                types[i] = renderers[i].getTrackType();
                List<TrackGroup> matching = new ArrayList<>();
                // Groups match a renderer only by the track type of their first format, with no
                // check that the renderer can play them, unlike the library's mapping.
                for (TrackGroup group : groups.trackGroups) {
                    if (group.formats.length > 0 && group.formats[0].trackType == types[i]) matching.add(group);
                }
                perRenderer[i] = new TrackGroupArray(matching.toArray(new TrackGroup[0]));
            }
            currentMappedTrackInfo = new MappingTrackSelector.MappedTrackInfo(types, perRenderer);
        }
        TrackGroup[] selections = new TrackGroup[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            TrackGroupArray rendererGroups = currentMappedTrackInfo.rendererTrackGroups[i];
            SelectionOverride override = parameters.overrides.get(i);
            if (parameters.disabled.contains(i) || rendererGroups.length == 0) continue;
            // The override's track indices are never read and the whole group is selected, while
            // the library selects only those tracks.
            if (override != null && override.groupIndex < rendererGroups.length) {
                selections[i] = rendererGroups.trackGroups[override.groupIndex];
            } else if (renderers[i].getTrackType() == 1) {
                selections[i] = rendererGroups.trackGroups[0];
                for (TrackGroup group : rendererGroups.trackGroups) {
                    Format format = group.formats[0];
                    if (format.language != null
                            && format.language.equalsIgnoreCase(parameters.preferredAudioLanguage)) {
                        selections[i] = group;
                        break;
                    }
                }
            } else if (renderers[i].getTrackType() != 3) {
                selections[i] = rendererGroups.trackGroups[0];
            }
        }
        return new TrackSelectionArray(selections);
    }

    /** The selection parameters. */
    public static final class Parameters {
        final String preferredAudioLanguage;
        final Set<Integer> disabled;
        final Map<Integer, SelectionOverride> overrides;

        Parameters(String preferredAudioLanguage, Set<Integer> disabled, Map<Integer, SelectionOverride> overrides) {
            this.preferredAudioLanguage = preferredAudioLanguage;
            this.disabled = disabled;
            this.overrides = overrides;
        }
    }

    /** The parameters builder. */
    public static final class ParametersBuilder {
        /** The preferred audio language. */
        public String preferredAudioLanguage;
        final Set<Integer> disabled;
        final Map<Integer, SelectionOverride> overrides;

        ParametersBuilder(Parameters parameters) {
            preferredAudioLanguage = parameters.preferredAudioLanguage;
            disabled = new HashSet<>(parameters.disabled);
            overrides = new HashMap<>(parameters.overrides);
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) this.disabled.add(rendererIndex);
            else this.disabled.remove(rendererIndex);
            return this;
        }

        public Parameters build() {
            return new Parameters(preferredAudioLanguage, new HashSet<>(disabled), new HashMap<>(overrides));
        }
    }

    /** A selection override: a group of a renderer and tracks in it. */
    public static final class SelectionOverride {
        final int groupIndex;
        final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
