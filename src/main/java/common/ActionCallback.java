package common;

/**
 * A dialog button's action; returns true when the dialog may close.
 */
public interface ActionCallback {
    boolean invoke();
}
