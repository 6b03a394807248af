package app.model;

/**
 * EventBus event carrying a string and an int: a video id and 1 when it was liked, 0 when unliked.
 */
public class IntStringHolder {
    public final String text;
    public final int number;

    public IntStringHolder(String text, int number) {
        this.text = text;
        this.number = number;
    }
}
