package common;

/**
 * The action of a CommonDialog button; returning true lets the dialog close.
 */
public interface ActionCallback {
    boolean onAction();
}
