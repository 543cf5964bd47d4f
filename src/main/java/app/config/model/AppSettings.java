/*
 * Holds the app's settings. PlistHelper fills them by handing the plist's "settings" dict to Gson,
 * and the setters later replace them one field at a time. Most setters swap the reference, so code
 * that kept an old list or map goes on seeing the old one. The calls map is the exception: it is
 * one instance for the object's life, emptied and refilled by setRequests, so whoever kept the map
 * from getContentSourceConfig sees each new set of calls without asking again. Getters return the
 * stored references as they are, and null for anything the configuration left out; only getSocial
 * wraps its value.
 */
package app.config.model;

import app.config.data.Category;
import app.config.data.MenuItem;
import app.config.data.RequestConfig;
import app.download.model.Form;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The app's settings: read from the bundled plist, then replaced field by field from the server's
 * configuration.
 */
public class AppSettings {

    /**
     * Boxed, so null rather than 0 when the configuration sets no size.
     */
    private Integer cacheSize;
    private Billing billing;
    private List<FeaturedItem> featuredItems;

    private String routingProtocol;
    /** One map for the app's run, so the content source built at start-up sees the calls. */
    private final Map<String, RequestConfig> requests = new LinkedHashMap<>();
    private Map<String, ServiceConfig> services;
    private List<Section> sections;
    private List<MenuItem> menu;
    private AuthenticationSettings authentication;
    private Map<String, Category> categories;
    private ColorScheme scheme;
    private Map<String, Form> forms;
    private SocialSettings social;
    private LaunchParameters launchParameters;
    private Boolean levelLockEnabled;
    private Map<String, String> passthroughParams;

    public Integer getCacheSize() {
        return cacheSize;
    }

    public Billing getBilling() {
        return billing;
    }

    public List<FeaturedItem> getFeaturedItems() {
        return featuredItems;
    }

    /** The API calls by name. */
    public Map<String, RequestConfig> getContentSourceConfig() {
        // Returns the live map itself, not a copy, so later calls to setRequests show through it.
        return requests;
    }

    public Map<String, ServiceConfig> getServices() {
        return services;
    }

    public List<Section> getSections() {
        return sections;
    }

    public AuthenticationSettings getAuthentication() {
        return authentication;
    }

    public Optional<SocialSettings> getSocial() {
        // Wraps the social block so callers handle a missing one through Optional instead of a
        // null check.
        return Optional.ofNullable(social);
    }

    public LaunchParameters getLaunchParameters() {
        return launchParameters;
    }

    /** Parameters the configuration asks to be passed on with every request. */
    public Map<String, String> getPassthroughParams() {
        // Stored as given, so null when the configuration has none.
        return passthroughParams;
    }

    public void setRoutingProtocol(String routingProtocol) {
        this.routingProtocol = routingProtocol;
    }

    /**
     * Replaces the calls in place, so that what holds them (the request layer's ContentSource,
     * made at start-up) makes the new ones.
     */
    public void setRequests(Map<String, RequestConfig> requests) {
        // Clearing first drops every call the new map lacks; putting alone would keep stale
        // entries beside the new ones.
        this.requests.clear();
        // Copies the entries, so later changes to the map passed in do not reach this one.
        this.requests.putAll(requests);
    }

    public void setServices(Map<String, ServiceConfig> services) {
        this.services = services;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public void setMenu(List<MenuItem> menu) {
        this.menu = menu;
    }

    public void setAuthentication(AuthenticationSettings authentication) {
        this.authentication = authentication;
    }

    public void setCategories(Map<String, Category> categories) {
        this.categories = categories;
    }

    public void setScheme(ColorScheme scheme) {
        this.scheme = scheme;
    }

    public void setForms(Map<String, Form> forms) {
        this.forms = forms;
    }

    public void setSocial(SocialSettings social) {
        this.social = social;
    }

    public void setLaunchParameters(LaunchParameters launchParameters) {
        this.launchParameters = launchParameters;
    }

    public void setLevelLockEnabled(Boolean levelLockEnabled) {
        this.levelLockEnabled = levelLockEnabled;
    }

    public void setPassthroughParams(Map<String, String> passthroughParams) {
        this.passthroughParams = passthroughParams;
    }

    /** Who takes the payments, such as "google" or "uscellular". */
    public static class Billing {

        /**
         * Filled from the "provider" key, and null when the billing block omits it.
         */
        private String provider;

        public String getProvider() {
            return provider;
        }
    }
}
