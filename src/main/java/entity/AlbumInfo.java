/*
 * Gson model of that answer. Fields bind by name and stay null when the JSON lacks them.
 */
package entity;

/** The backend's answer for an IGTV video: where its file lies. */
public class AlbumInfo {
    public Data data;

    public static class Data {
        public String videoUrl;
        public String path;
        public String fileName;
    }
}
