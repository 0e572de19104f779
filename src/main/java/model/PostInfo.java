/*
 * Read as post.data.media: one media's id, picture address, video address and video flag, with
 * unset levels left null.
 */
package model;

/** The backend's answer for an Instagram post or reel. */
public class PostInfo {
    public Data data;

    public static class Data {
        public Media media;
    }

    public static class Media {
        public String id;
        public String displayUrl;
        public String videoUrl;
        public boolean isVideo;
    }
}
