package app.model;

/**
 * EventBus event carrying one int: 1 after a login, 2 after a logout.
 */
public class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
