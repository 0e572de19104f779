/*
 * Serializable, so a list of formats can travel in an Intent or a Bundle. size is a boxed Integer
 * and may be null, unlike height.
 */
package model;

import java.io.Serializable;

/** One downloadable format of a media item, as the format picker lists it. */
public class DownloadMenuItem implements Serializable {
    public String url;
    public String quality;
    public String contentType;
    public Integer size;
    public int height;
    public boolean selected;
}
