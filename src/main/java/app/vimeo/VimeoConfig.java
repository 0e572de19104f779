/*
 * Gson model of the player config. The alternates map is keyed by quality name, and each entry
 * leads through glob to a file URL.
 */
package app.vimeo;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** Vimeo's player config: the video's title, id and poster, and its files by quality. */
public class VimeoConfig {
    public Video video;
    public Alternates alternates;

    public static class Video {
        public String title;
        /**
         * The JSON key "id" binds to vid. Gson's String adapter also accepts a numeric id and
         * stores its text.
         */
        @SerializedName("id")
        public String vid;
        public String poster;
    }

    public static class Alternates {
        public Map<String, File> video;
    }

    public static class File {
        public Glob glob;
    }

    public static class Glob {
        public String url;
    }
}
