/*
 * Gson model of a tweet's media list. @SerializedName maps the JSON keys onto these fields, and
 * fields without the annotation bind by their own names.
 */
package app.twitter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A tweet's "extended_entities": its photos and videos, with each video's variants. */
public class TwitterEntities {
    public List<MediaItem> media;
    public String description;

    public static class MediaItem {
        public String type;
        @SerializedName("media_url_https")
        public String mediaUrl;
        @SerializedName("ext_alt_text")
        public String title;
        public String extension;
        @SerializedName("video_info")
        public VideoInfo videoInfo;

        public String getTitle() {
            return title;
        }

        public static class VideoInfo {
            /**
             * Each variant is one encoding of the same video. width and height let a caller tell
             * them apart, and Gson leaves them at 0 when the JSON omits them.
             */
            public List<Variant> variants;
        }

        public static class Variant {
            public String url;
            public int width;
            public int height;
        }
    }
}
