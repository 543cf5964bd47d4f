/*
 * Reads a VAST XML string into one object of plain public fields. parse builds a DOM, then fills
 * the url lists, the duration, the first media file with its quartile times, and the extensions as
 * JSON text, using the small static helpers below. The parser and seconds are static, and
 * trackingList picks which instance list a Tracking url joins. A document that cannot be parsed
 * leaves every field at its default.
 */
package com.prinorix.entity;

import app.core.entity.ads.vast.AdMediaFile;
import app.core.model.ads.creative.ParsedAd;
import app.model.cue.ad.AdItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import timber.log.Timber;

/**
 * A VAST 3.0 ad as the ad server sends it: the linear creative's media file, click-through and
 * duration, the tracking urls of each event, and the extensions (as JSON).
 */
public class VAST implements Serializable {
    /**
     * Texts of all Impression elements in document order, with blank ones skipped.
     */
    public ArrayList<String> mImpressionURLs = new ArrayList<>();
    /**
     * Filled, like the other event lists below, from Tracking elements chosen by their event
     * attribute; empty texts are kept here.
     */
    public ArrayList<String> mStartURLs = new ArrayList<>();
    public ArrayList<String> mCreativeViewURLs = new ArrayList<>();
    public ArrayList<String> mFirstQuartileURLs = new ArrayList<>();
    public ArrayList<String> mMidpointURLs = new ArrayList<>();
    public ArrayList<String> mThirdQuartileURLs = new ArrayList<>();
    public ArrayList<String> mCompleteURLs = new ArrayList<>();
    /** The click tracking urls, reported when the ad is clicked. */
    public ArrayList<String> mClickThroughURLs = new ArrayList<>();
    /** Seconds into the ad at which each quartile event is due, by event name; removed once sent. */
    public Map<String, String> mProgressEvents = new HashMap<>();
    /** The linear creative's media file, or null when the document has none. */
    public AdItem mParsedAd;
    /** pre_roll, mid_roll or post_roll. */
    public String mPosition = "pre_roll";
    /** The Duration as written (hh:mm:ss or seconds). */
    public String mDuration;
    /** The Extension elements as a JSON array; each element's attributes and children are keys. */
    public String mExtensions;

    /** Parses a VAST document. A document that cannot be read gives a VAST with no parsed ad. */
    public static VAST parse(String xml) {
        // Created before parsing so that a failure can still return an object with empty lists and
        // null ad, duration and extensions.
        VAST vast = new VAST();
        Element root;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // DefaultHandler ignores warnings and recoverable errors, while fatal errors throw and
            // end in the catch below.
            builder.setErrorHandler(new DefaultHandler());
            // A null xml throws NullPointerException here, inside the try, so it also yields the
            // empty result.
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            root = document.getDocumentElement();
        } catch (Exception e) {
            Timber.e("VAST unreadable: %s", e.getMessage());
            return vast;
        }
        // getElementsByTagName searches the whole tree, so these elements are collected wherever
        // they sit, not only under the first ad.
        add(vast.mImpressionURLs, root.getElementsByTagName("Impression"));
        add(vast.mClickThroughURLs, root.getElementsByTagName("ClickTracking"));
        NodeList tracking = root.getElementsByTagName("Tracking");
        for (int i = 0; i < tracking.getLength(); i++) {
            Element event = (Element) tracking.item(i);
            // An event with no name or one outside the six known names matches no case, and its
            // url is dropped.
            ArrayList<String> urls = vast.trackingList(event.getAttribute("event"));
            if (urls != null) {
                urls.add(event.getTextContent().trim());
            }
        }
        // Only the first Duration in the document is read, whichever creative it belongs to.
        vast.mDuration = text(root, "Duration");
        NodeList files = root.getElementsByTagName("MediaFile");
        // Only the first MediaFile is used; any others are ignored.
        if (files.getLength() > 0) {
            Element file = (Element) files.item(0);
            AdMediaFile media = new AdMediaFile();
            Node creative = file;
            // Climbs the parents until an element named Creative is found, so the id comes from
            // the creative that encloses this file. It is null at the document root if there is
            // none.
            while (creative != null && !"Creative".equals(creative.getNodeName())) {
                creative = creative.getParentNode();
            }
            // A Creative with no id attribute gives an empty string, and then no id is set.
            if (creative != null && !((Element) creative).getAttribute("id").isEmpty()) {
                media.setId(((Element) creative).getAttribute("id"));
            }
            media.setMediaUri(file.getTextContent().trim());
            media.setSize(file.getAttribute("width"), file.getAttribute("height"));
            // The first ClickThrough anywhere in the document, or null when there is none.
            media.setClickUrl(text(root, "ClickThrough"));
            // A Duration of "00:01:30" gives 90, so the quartiles below become 22.5, 45.0 and 67.5
            // seconds. A missing Duration gives 0 and all three become 0.0.
            long seconds = seconds(vast.mDuration);
            media.setDuration(String.valueOf(seconds));
            vast.mParsedAd = new ParsedAd(media);
            vast.mProgressEvents.put("firstQuartile", String.valueOf(seconds / 4.0));
            vast.mProgressEvents.put("midpoint", String.valueOf(seconds / 2.0));
            vast.mProgressEvents.put("thirdQuartile", String.valueOf(seconds * 3 / 4.0));
        }
        // The extensions stay null when the document has no Extension element.
        NodeList extensions = root.getElementsByTagName("Extension");
        if (extensions.getLength() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < extensions.getLength(); i++) {
                array.put(toJson((Element) extensions.item(i)));
            }
            vast.mExtensions = array.toString();
        }
        return vast;
    }

    /** "00:01:30" or "00:01:30.500" gives 90; plain "15" gives 15; none gives 0. */
    public static long seconds(String duration) {
        if (duration == null || duration.isEmpty()) {
            return 0;
        }
        // Each colon-separated part shifts the running total by 60. For "01:02:03" the total goes
        // 1, then 62, then 3723. A part that is not a number throws NumberFormatException to the
        // caller.
        double total = 0;
        for (String part : duration.split(":")) {
            total = total * 60 + Double.parseDouble(part);
        }
        // The cast drops fractions, so "00:01:30.500" gives 90.
        return (long) total;
    }

    private ArrayList<String> trackingList(String event) {
        switch (event) {
            case "start": return mStartURLs;
            case "creativeView": return mCreativeViewURLs;
            case "firstQuartile": return mFirstQuartileURLs;
            case "midpoint": return mMidpointURLs;
            case "thirdQuartile": return mThirdQuartileURLs;
            case "complete": return mCompleteURLs;
            default: return null;
        }
    }

    /**
     * Adds the trimmed text of each node and skips any that are empty after trimming.
     */
    private static void add(ArrayList<String> urls, NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            String url = nodes.item(i).getTextContent().trim();
            if (!url.isEmpty()) {
                urls.add(url);
            }
        }
    }

    /**
     * The first matching element anywhere under root, trimmed, or null when none exists.
     */
    private static String text(Element root, String tag) {
        NodeList nodes = root.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    /**
     * An element with neither attributes nor child elements is its text; any other is an object of
     * its attributes, its children (an array when a name repeats) and its text as "content".
     */
    private static Object toJson(Element element) {
        // Text is taken only when there are no child elements, so mixed content loses its text.
        NodeList children = element.getChildNodes();
        boolean hasElements = false;
        for (int i = 0; i < children.getLength(); i++) {
            hasElements |= children.item(i) instanceof Element;
        }
        String text = hasElements ? "" : element.getTextContent().trim();
        // A bare leaf like <Id>7</Id> becomes the string "7", not an object.
        if (!hasElements && element.getAttributes().getLength() == 0) {
            return text;
        }
        JSONObject object = new JSONObject();
        try {
            // Attributes go in first, so a child with the same name as an attribute turns it into
            // an array.
            for (int i = 0; i < element.getAttributes().getLength(); i++) {
                Node attribute = element.getAttributes().item(i);
                object.put(attribute.getNodeName(), attribute.getNodeValue());
            }
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i) instanceof Element) {
                    Element child = (Element) children.item(i);
                    Object value = toJson(child);
                    Object before = object.opt(child.getTagName());
                    // The first child of a name is stored as is, the second turns it into a
                    // two-entry array, and later ones append. For example <A><B>x</B><B>y</B></A>
                    // gives {"B":["x","y"]}.
                    if (before instanceof JSONArray) {
                        ((JSONArray) before).put(value);
                    } else if (before != null) {
                        object.put(child.getTagName(), new JSONArray().put(before).put(value));
                    } else {
                        object.put(child.getTagName(), value);
                    }
                }
            }
            if (!text.isEmpty()) {
                object.put("content", text);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so the recursion and parse need not declare JSONException.
            throw new IllegalStateException(e);
        }
        return object;
    }
}
