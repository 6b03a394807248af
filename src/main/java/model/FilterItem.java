package model;

/**
 * A filter the editor offers: its name and the icon shown for it.
 */
public class FilterItem {
    private final String name;
    private final int iconRes;

    public FilterItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
