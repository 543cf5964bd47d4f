/*
 * Parses a VAST 3.0 inline ad from a string and checks what VAST exposes: the ParsedAd's media
 * file, size, duration and click URL, the tracking URL lists, quartile offsets and the extensions
 * as JSON. It also checks that a document without media, or text that is not XML, gives no ad, and
 * checks the seconds helper. It runs under Robolectric with a bare Application, so the app is not
 * started.
 */
package com.prinorix.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.model.ads.creative.ParsedAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VASTTest {
    /**
     * One ad with two impressions (the first padded with spaces), a creative c7 lasting 00:01:20,
     * six tracking events, click URLs, one 640 by 360 mp4 and an AdVerifications extension.
     */
    private static final String XML = "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine><AdSystem>S</AdSystem>"
            + "<Impression><![CDATA[ http://h/i1 ]]></Impression><Impression><![CDATA[http://h/i2]]></Impression>"
            + "<Creatives><Creative id=\"c7\"><Linear><Duration>00:01:20</Duration><TrackingEvents>"
            + "<Tracking event=\"start\"><![CDATA[http://h/s]]></Tracking>"
            + "<Tracking event=\"firstQuartile\"><![CDATA[http://h/q1]]></Tracking>"
            + "<Tracking event=\"midpoint\"><![CDATA[http://h/q2]]></Tracking>"
            + "<Tracking event=\"thirdQuartile\"><![CDATA[http://h/q3]]></Tracking>"
            + "<Tracking event=\"complete\"><![CDATA[http://h/c]]></Tracking>"
            + "<Tracking event=\"mute\"><![CDATA[http://h/m]]></Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough><![CDATA[http://h/shop]]></ClickThrough><ClickTracking><![CDATA[http://h/k]]></ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA[http://h/a.mp4]]></MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives><Extensions><Extension type=\"AdVerifications\"><AdVerifications>"
            + "<Verification vendor=\"v\"><JavaScriptResource apiFramework=\"omid\"><![CDATA[http://h/v.js]]></JavaScriptResource>"
            + "<VerificationParameters>p=1</VerificationParameters></Verification></AdVerifications></Extension></Extensions>"
            + "</InLine></Ad></VAST>";

    @Test
    public void readsTheMediaFileTrackingUrlsQuartilesAndExtensions() throws Exception {
        VAST vast = VAST.parse(XML);
        assertTrue(vast.mParsedAd instanceof ParsedAd);
        assertEquals("http://h/a.mp4", vast.mParsedAd.getMediaUri());
        assertEquals("640", vast.mParsedAd.getWidth());
        // The duration is given in seconds: 1 minute and 20 seconds is 80.
        assertEquals("80", vast.mParsedAd.getDuration());
        assertEquals("http://h/shop", vast.mParsedAd.getClickUrl());
        assertEquals("c7", vast.mParsedAd.getContent().getId());
        assertEquals("00:01:20", vast.mDuration);
        // The spaces around the first impression's CDATA are trimmed.
        assertEquals(java.util.List.of("http://h/i1", "http://h/i2"), vast.mImpressionURLs);
        // mClickThroughURLs holds the ClickTracking URL; the ClickThrough URL is the one
        // getClickUrl returns.
        assertEquals(java.util.List.of("http://h/k"), vast.mClickThroughURLs);
        assertEquals(java.util.List.of("http://h/q2"), vast.mMidpointURLs);
        assertEquals(java.util.List.of("http://h/c"), vast.mCompleteURLs);
        // Quartiles are kept as offsets in seconds of the 80-second ad: a quarter gives 20.0 and
        // three quarters give 60.0; the midpoint has its own list instead.
        assertEquals("20.0", vast.mProgressEvents.get("firstQuartile"));
        assertEquals("60.0", vast.mProgressEvents.get("thirdQuartile"));
        JSONObject extension = new JSONArray(vast.mExtensions).getJSONObject(0);
        assertEquals("AdVerifications", extension.getString("type"));
        JSONObject verification = extension.getJSONObject("AdVerifications").getJSONObject("Verification");
        assertEquals("v", verification.getString("vendor"));
        // Element attributes become JSON keys, and the text of an element that has attributes is
        // kept under content.
        assertEquals("http://h/v.js", verification.getJSONObject("JavaScriptResource").getString("content"));
        assertEquals("p=1", verification.getString("VerificationParameters"));
    }

    @Test
    public void aDocumentWithoutMediaOrUnreadableHasNoAd() {
        assertNull(VAST.parse("<VAST version=\"3.0\"/>").mParsedAd);
        // Text that is not XML gives no ad rather than an exception.
        assertNull(VAST.parse("not xml").mParsedAd);
        assertEquals(15, VAST.seconds("15"));
        // Hours, minutes and seconds are summed and the fraction is dropped: 3600 + 120 + 3 =
        // 3723.
        assertEquals(3723, VAST.seconds("01:02:03.500"));
    }
}
