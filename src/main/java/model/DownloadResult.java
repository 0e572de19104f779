/*
 * buildPayload makes a new Gson and parses rawJson on every call, so repeated calls return
 * separate objects. rawJson must hold JSON of the chosen shape or Gson throws JsonSyntaxException,
 * and a null rawJson yields null.
 */
package model;

import com.google.gson.Gson;

import entity.AlbumInfo;

/**
 * The last lookup's answer as it came (rawJson). loaded marks an answer; shouldShare marks a post,
 * which buildPayload(true) reads as PostInfo, where buildPayload(false) reads an AlbumInfo.
 */
public class DownloadResult {
    public boolean loaded;
    public String rawJson;
    public boolean shouldShare;
    /** Set by the IGTV screen: an IGTV answer, and the address it names. */
    public boolean isIgtv;
    public String url;

    /**
     * Returns Object, so callers cast it to PostInfo or AlbumInfo according to the flag they
     * passed.
     */
    public Object buildPayload(boolean post) {
        return new Gson().fromJson(rawJson, post ? PostInfo.class : AlbumInfo.class);
    }
}
