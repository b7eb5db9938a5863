/*
 * Delivers an asynchronous string outcome: an error message or a success result.
 */
package app.capture;

import java.io.UnsupportedEncodingException;

public interface StringCallback {
    void onFailure(String error);

    void onSuccess(String result) throws UnsupportedEncodingException;
}
