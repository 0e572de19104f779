/*
 * Immutable tile data. icon is a drawable resource id for ImageView.setImageResource, color is a
 * string that Color.parseColor must accept, and requestType is read by whatever handles the tap.
 */
package model;

/** A home screen tile: its title, icon and colour, and the request type it opens. */
public class HomeItem {
    private final String title;
    private final int icon;
    private final String color;
    private final int requestType;

    public HomeItem(String title, int icon, String color, int requestType) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.requestType = requestType;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public int getRequestType() {
        return requestType;
    }
}
