/*
 * Holds app configuration such as authentication, categories, forms, menu, requests, sections,
 * services and color scheme, with most getters wrapping a possibly absent field in Optional.
 * postProcess builds a ConfigProcessor from the loader's theme settings and options. It then sets
 * a content_thumb_width variable chosen from screen density and size class. Finally it passes
 * every request config, form and section to the processor in that order, all after the variable is
 * set.
 */
package app.download.model;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.prinorix.app.App;
import com.tricoast.darkmatter.R;

import app.model.User;
import app.config.ConfigLoader;
import app.config.model.AuthenticationSettings;
import app.config.data.Category;
import app.config.model.LaunchParameters;
import app.config.data.MenuItem;
import app.config.data.RequestConfig;
import app.config.model.ColorScheme;
import app.config.model.Section;
import app.config.model.ServiceConfig;
import app.config.model.SocialSettings;
import app.config.data.processing.ConfigProcessor;
import app.download.PostProcessable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import timber.log.Timber;

public class ConfigResponse extends BaseMessageResponse implements PostProcessable {

    private AuthenticationSettings authentication;
    private Map<String, Category> categories;
    private Map<String, Form> forms;
    private LaunchParameters launchParameters;
    private Boolean levelLockEnabled;
    private List<MenuItem> menu;
    private Map<String, String> messagesOn;
    private User[] objects;
    private Map<String, String> passthroughParams;
    private Integer refreshInterval;
    private Map<String, RequestConfig> requests;
    private String routingProtocol;
    private ColorScheme scheme;
    private List<Section> sections;
    private Map<String, ServiceConfig> services;
    private SocialSettings social;

    @Override
    public void postProcess() {
        // A new processor is built on each call, so variables set on it do not carry over between
        // calls.
        ConfigProcessor processor = new ConfigProcessor(ConfigLoader.getThemeSettings(), ConfigLoader.getOptions(), App.instance);

        // Uses the app instance's resources, so the chosen width depends on the device the code
        // runs on.
        Resources resources = App.instance.getResources();
        // Defaults to "large", which also covers an undefined size class through the default
        // branch.
        String deviceSize = "large";
        // Masking screenLayout leaves only the size class bits for the switch.
        int screenSize = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                deviceSize = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                // Only the normal and xlarge size classes are logged.
                Timber.tag("Device").d("Screen Size: Normal");
                deviceSize = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                deviceSize = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                Timber.tag("Device").d("Screen Size: X-Large");
                deviceSize = "xlarge";
                break;
            default:
                break;
        }

        int densityDpi = resources.getDisplayMetrics().densityDpi;

        WindowManager windowManager = (WindowManager) App.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Width is 480 at xxhigh density or above, or at xhigh density on an xlarge screen. It is
        // 114 only at exactly low density on a screen that is not xlarge, and 240 otherwise. For
        // example, a normal screen at xhigh density gets 240, while the same density on an xlarge
        // screen gets 480.
        int thumbWidth = 240;
        if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH || (densityDpi >= DisplayMetrics.DENSITY_XHIGH && "xlarge".equals(deviceSize))) {
            thumbWidth = 480;
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW && !"xlarge".equals(deviceSize)) {
            thumbWidth = 114;
        }
        TypedValue value = new TypedValue();
        App.instance.getResources().getValue(R.dimen.filter_pixel_size, value, true);
        value.getFloat();
        App.instance.getResources().getValue(R.dimen.filter_fractional_width, value, true);
        value.getFloat();
        // Set before any process call below, so every processed request, form and section is
        // handled with this width available.
        processor.setVariable("content_thumb_width", thumbWidth);

        // Each group is optional and a missing one is skipped. Requests are processed before
        // forms, and forms before sections.
        if (requests != null) {
            for (RequestConfig request : requests.values()) {
                processor.process(request);
            }
        }
        if (forms != null) {
            for (Form form : forms.values()) {
                processor.process(form);
            }
        }
        if (sections != null) {
            for (Section section : sections) {
                processor.process(section);
            }
        }
    }

    public final Optional<ServiceConfig> getService(String name) {
        // Returns empty both when the services map is missing and when it has no entry for the
        // name, so callers cannot tell these cases apart.
        return Optional.ofNullable(services == null ? null : services.get(name));
    }

    public Optional<AuthenticationSettings> getAuthentication() {
        return Optional.ofNullable(authentication);
    }

    public Optional<Map<String, Category>> getCategories() {
        return Optional.ofNullable(categories);
    }

    public Optional<Map<String, Form>> getForms() {
        return Optional.ofNullable(forms);
    }

    public Optional<LaunchParameters> getLaunchParameters() {
        return Optional.ofNullable(launchParameters);
    }

    public Optional<Boolean> getLevelLockEnabled() {
        return Optional.ofNullable(levelLockEnabled);
    }

    public Optional<List<MenuItem>> getMenu() {
        return Optional.ofNullable(menu);
    }

    public Map<String, String> getMessagesOn() {
        // Returns an empty immutable map instead of null.
        return messagesOn == null ? Collections.emptyMap() : messagesOn;
    }

    public Optional<Map<String, String>> getPassthroughParams() {
        return Optional.ofNullable(passthroughParams);
    }

    public Optional<Map<String, RequestConfig>> getRequests() {
        return Optional.ofNullable(requests);
    }

    public Optional<String> getRoutingProtocol() {
        return Optional.ofNullable(routingProtocol);
    }

    public Optional<ColorScheme> getScheme() {
        return Optional.ofNullable(scheme);
    }

    public Optional<List<Section>> getSections() {
        return Optional.ofNullable(sections);
    }

    /**
     * @return a set of service configuration objects (name-value pairs)
     */
    public Optional<Map<String, ServiceConfig>> getServices() {
        return Optional.ofNullable(services);
    }

    public Optional<SocialSettings> getSocial() {
        return Optional.ofNullable(social);
    }

    public Optional<User> getFirstObject() {
        // Takes the first user, or none when the array is absent or empty.
        User user = objects != null && objects.length > 0 ? objects[0] : null;
        return Optional.ofNullable(user);
    }

}
