package com.prinorix.entity;

import app.model.cue.ad.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed VAST document. (Scaffold for the ads helper's class.)
 */
public class VAST {
    public AdItem mParsedAd;
    public String mDuration;
    public String mExtensions;
    public String mPosition;
    public Map<String, String> mProgressEvents = new HashMap<>();
    public ArrayList<String> mClickThroughURLs = new ArrayList<>();
    public ArrayList<String> mImpressionURLs = new ArrayList<>();
    public ArrayList<String> mStartURLs = new ArrayList<>();
    public ArrayList<String> mCreativeViewURLs = new ArrayList<>();
    public ArrayList<String> mFirstQuartileURLs = new ArrayList<>();
    public ArrayList<String> mMidpointURLs = new ArrayList<>();
    public ArrayList<String> mThirdQuartileURLs = new ArrayList<>();
}
