package app.save;

/**
 * The outcome of saving a file.
 */
public interface SaveCallback {
    void onSaveSuccess();

    void onSaveFail();
}
