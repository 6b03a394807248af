package app.model;

/**
 * EventBus event carrying one string: the id of a video that started playing.
 */
public class StringHolder {
    public final String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
