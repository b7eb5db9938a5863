package callback;

/**
 * A click handed on with the value it carries (null where the view has none).
 */
public interface ClickCallback {
    void onClick(Object value);
}
