/*
 * A plain data holder. isVideo decides whether the adapter shows a video thumbnail with a play
 * mark or loads the file as an image.
 */
package media.saver.app.core.model;

/** One file of the WhatsApp status folder. */
public class StatusFile {
    private String name;
    private String path;
    private boolean video;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
