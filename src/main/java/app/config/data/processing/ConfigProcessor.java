/*
 * Rewrites parameter maps in place. Each process overload finds the maps of a request, a form, or
 * a section's rows and their detail sections, and substitute replaces each ${name} with the
 * variable of that name. Variables come from the theme at construction and from setVariable later,
 * so a variable must be set before process runs if it is to be used.
 */
package app.config.data.processing;

import android.content.Context;

import app.config.model.AdSettingsEntry;
import app.config.model.CastSettings;
import app.config.model.Section;
import app.config.model.SectionRow;
import app.config.data.RequestConfig;
import app.download.model.Form;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Puts values into the ${variable} placeholders of the configuration's parameters. The theme's
 * image width is the variable "image_width"; setVariable adds others. A placeholder of an unknown
 * variable stays as it is.
 */
public class ConfigProcessor {

    /**
     * Group 1 holds the name and allows word characters only, so ${image-width} never matches.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)\\}");

    /**
     * setVariable on an existing name replaces the old value, so an image_width given there
     * overrides the theme's width.
     */
    private final Map<String, String> variables = new HashMap<>();

    public ConfigProcessor(Optional<AdSettingsEntry> theme, Optional<CastSettings> options, Context context) {
        Object imageWidth = theme.map(AdSettingsEntry::getImageWidth).orElse(null);
        // An empty theme, or a theme with no image width, adds no variable.
        if (imageWidth != null) {
            variables.put("image_width", imageWidth.toString());
        }
    }

    public void setVariable(String name, int value) {
        variables.put(name, Integer.toString(value));
    }

    public void process(RequestConfig request) {
        substitute(request.getParameters());
    }

    public void process(Form form) {
        substitute(form.getParameters());
    }

    /** The parameters of each row of the section, and of the sections their details open. */
    public void process(Section section) {
        // The recursion ends at rows that have no detail section.
        if (section.getRows() == null) {
            return;
        }
        for (SectionRow row : section.getRows()) {
            substitute(row.getParameters());
            if (row.getDetailSection() != null) {
                process(row.getDetailSection());
            }
        }
    }

    private void substitute(Map<String, String> parameters) {
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            Matcher matcher = PLACEHOLDER.matcher(entry.getValue());
            StringBuffer value = new StringBuffer();
            while (matcher.find()) {
                String replacement = variables.get(matcher.group(1));
                // quoteReplacement keeps $ and \ literal. An unknown name writes back the whole
                // match, so "w=${x}&h=${image_width}" with image_width 300 becomes "w=${x}&h=300".
                matcher.appendReplacement(value, Matcher.quoteReplacement(replacement != null ? replacement : matcher.group()));
            }
            matcher.appendTail(value);
            // Only the value changes, so the iteration over the entries is not disturbed.
            entry.setValue(value.toString());
        }
    }
}
