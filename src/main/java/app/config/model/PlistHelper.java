/*
 * Turns bundled plist assets into the objects a ServiceLocator holds. loadFromAsset parses the
 * bundled plist into a tree of maps, lists, strings, longs, doubles and booleans, and then apply
 * converts that tree. loadOverrides must come after it, since it merges the override asset and the
 * preferences into that same tree and applies again. The tree is kept as instance state between
 * the calls, and each apply rebuilds every locator field from scratch rather than patching the old
 * objects.
 */
package app.config.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.google.gson.Gson;

import app.ui.AgeCalculator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

/**
 * Reads the bundled configuration, an Apple XML plist (dict, array, string, integer, real, true,
 * false), into a ServiceLocator. The root dict holds "scheme", "host" and "port" of the API server,
 * "primaryUrl", "secondaryUrl", and the "settings", "options" and "theme" dicts, whose keys are the
 * field names of AppSettings, CastSettings and AdSettingsEntry.
 * <p>
 * Overrides: the asset "override_settings.plist", when packaged, is merged over the bundled values
 * (dicts key by key), and then each entry of the SharedPreferences {@link #PREFS_OVERRIDES} replaces
 * the root key of its name: "port" (an int or a string of digits), "host" or "scheme". The bundled
 * port is 0, which gives no port; so the port of the API server is set at run time, e.g.
 * getSharedPreferences(PREFS_OVERRIDES, 0).edit().putInt("port", port).commit(), before
 * ConfigLoader.loadDefaults runs.
 */
public class PlistHelper {

    public static final String PREFS_OVERRIDES = "prefs_settings_override";
    public static final String OVERRIDE_ASSET = "override_settings.plist";

    /**
     * One Gson instance serves every conversion this helper makes.
     */
    private final Gson gson = new Gson();
    /**
     * Starts empty, so loadOverrides on its own would build everything from the overrides and
     * empty dicts.
     */
    private Map<String, Object> values = new LinkedHashMap<>();

    public void loadFromAsset(Context context, ServiceLocator locator, String name) {
        try {
            // Replaces the whole tree, discarding anything an earlier load or override put there.
            values = readAsset(context, name);
        } catch (IOException e) {
            // A missing or malformed bundled plist stops start-up with an unchecked exception,
            // unlike the optional override asset.
            throw new IllegalStateException("can't read asset " + name, e);
        }
        apply(locator);
    }

    public void loadOverrides(Context context, ServiceLocator locator) {
        try {
            // Dicts merge key by key, so the override asset only has to carry the keys it changes.
            merge(values, readAsset(context, OVERRIDE_ASSET));
        } catch (FileNotFoundException e) {
            // no override asset
        } catch (IOException e) {
            // Any other read or parse failure is logged, and the preferences below are still
            // applied.
            Timber.e(e);
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_OVERRIDES, Context.MODE_PRIVATE);
        // Preference values replace root keys whole, with no dict merging, and win over both plist
        // assets.
        values.putAll(prefs.getAll());
        apply(locator);
    }

    private void apply(ServiceLocator locator) {
        locator.settings = read("settings", AppSettings.class);
        locator.options = read("options", CastSettings.class);
        locator.theme = read("theme", AdSettingsEntry.class);
        // These casts throw ClassCastException when the key holds a non-string, such as a number.
        locator.primaryUrl = (String) values.get("primaryUrl");
        locator.secondaryUrl = (String) values.get("secondaryUrl");
        String host = (String) values.get("host");
        // String.valueOf takes the port in any form: a Long from the plist, an Integer or String
        // from the preferences, or the text "null" when the port is missing.
        int port = AgeCalculator.parseInt(String.valueOf(values.get("port")), 0);
        // A port of 0 or less leaves the host bare; host "h" with port 8080 gives "h:8080", but
        // with 0 it gives "h".
        if (host != null && port > 0) {
            host = host + ":" + port;
        }
        // A new MediaItem is made on each apply, so code holding the old one keeps the old host.
        locator.mediaItem = new MediaItem((String) values.get("scheme"), host);
    }

    /** The dict under the key as the type; an empty one when the key is missing. */
    private <T> T read(String key, Class<T> type) {
        Object value = values.get(key);
        // Going through a JSON tree lets Gson match the dict's keys to field names; a missing key
        // or a non-dict value gives an object with only its default field values.
        return gson.fromJson(gson.toJsonTree(value instanceof Map ? value : new LinkedHashMap<>()), type);
    }

    private static Map<String, Object> readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take the encoding from the stream itself.
            parser.setInput(in, null);
            // This call lands on the plist element, and the next one moves onto the root value's
            // start tag.
            parser.nextTag(); // <plist>
            parser.nextTag();
            Object value = parse(parser);
            // A root array or scalar is refused, since every reader here expects root keys.
            if (!(value instanceof Map)) {
                throw new IOException(name + ": the root of the plist is not a dict");
            }
            // The unchecked cast holds because the check above lets only a map through.
            return (Map<String, Object>) value;
        } catch (XmlPullParserException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        }
    }

    /** Reads the element the parser is on, up to its end tag. */
    private static Object parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                Map<String, Object> map = new LinkedHashMap<>();
                // nextTag returns END_TAG at the dict's end tag, which ends the loop; an empty
                // dict gives an empty map.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    // Each entry must open with a key element; otherwise the parser throws
                    // XmlPullParserException, which readAsset turns into an IOException.
                    parser.require(XmlPullParser.START_TAG, null, "key");
                    String key = parser.nextText();
                    // nextText leaves the parser on the key's end tag, so this step moves onto the
                    // value's start tag before the value is parsed.
                    parser.nextTag();
                    // A repeated key keeps its last value, at the position where the key first
                    // appeared in the map.
                    map.put(key, parse(parser));
                }
                return map;
            }
            case "array": {
                List<Object> list = new ArrayList<>();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    list.add(parse(parser));
                }
                return list;
            }
            case "string":
                // nextText returns the text and leaves the parser on the end tag, which every
                // branch must do for the callers' nextTag loops.
                return parser.nextText();
            case "integer":
                // A malformed number throws NumberFormatException, which readAsset does not catch.
                return Long.parseLong(parser.nextText().trim());
            case "real":
                return Double.parseDouble(parser.nextText().trim());
            case "true":
            case "false":
                // The empty element is still reported as a start tag, so this moves onto its end
                // tag; for example, <true/> gives START_TAG and then END_TAG.
                parser.nextTag();
                return "true".equals(tag);
            default:
                // Any other element, such as date or data, stops the read.
                throw new IOException("unsupported plist element <" + tag + ">");
        }
    }

    /** Puts each entry of the overrides into the values, merging dicts key by key. */
    private static void merge(Map<String, Object> values, Map<String, Object> overrides) {
        for (Map.Entry<String, Object> entry : overrides.entrySet()) {
            Object old = values.get(entry.getKey());
            // Only a dict over a dict merges; an array over an array is replaced whole, not
            // appended.
            if (old instanceof Map && entry.getValue() instanceof Map) {
                // Edits the existing nested map in place.
                merge((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
