package event;

/**
 * Posted on EventBus when a bind started from an H5 page has succeeded.
 */
public class LoginSuccessEvent {
}
