/*
 * Plain bean whose setters and getters carry one item between screens and stores. The address to
 * fetch is resolved in layers: the only or picked format first, then the source link. The page
 * link also falls back to the source.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The one media item of the app: what a screen found, what is downloaded and what is stored as
 * finished. Stored as JSON by the stores and handed between screens as a Serializable extra.
 */
public class ShareHelper implements Serializable {
    /** The stored row's id; mediaId is the media's own id at its site. */
    private int id;
    private String mediaId;
    private String title;
    private String description;
    private String thumbnailUrl;
    private String extension;
    private int resolution;
    /** The address that is downloaded, the media's own source, and the link the user gave. */
    private String downloadUrl;
    private String sourceUrl;
    private String pageUrl;
    private String filePath;
    /** 0 video, 1 image. */
    private int mediaType;
    private boolean checked;
    /** Marks a download whose finished file is handed on for sharing. */
    private boolean share;
    /**
     * Set it through setFormats so that hasMultipleFormats and downloadUrl stay in step; assigning
     * the public field directly changes neither.
     */
    public ArrayList<DownloadMenuItem> formats = new ArrayList<>();
    public boolean hasMultipleFormats;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * This String overload fills mediaId, not the stored row id that setId(int) sets.
     */
    public void setId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    /**
     * One format is downloaded as it is; several wait for the user's pick (setDownloadUrl).
     */
    public void setFormats(ArrayList<DownloadMenuItem> formats) {
        // The list is kept by reference, so later changes to it do not update hasMultipleFormats.
        this.formats = formats;
        // Example: two formats give true and leave downloadUrl as it was, so getUrl returns
        // sourceUrl until a pick calls setDownloadUrl. An empty list gives false and also leaves
        // downloadUrl alone; a null list throws NullPointerException here.
        hasMultipleFormats = formats.size() > 1;
        // A single format replaces any download address set before.
        if (formats.size() == 1) {
            downloadUrl = formats.get(0).url;
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /** The link the user gave; a screen that knows it only as the item's source gave that. */
    public String getPageUrl() {
        return pageUrl != null ? pageUrl : sourceUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /** The address to download: the picked or only format, else the source itself. */
    public String getUrl() {
        return downloadUrl != null ? downloadUrl : sourceUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
