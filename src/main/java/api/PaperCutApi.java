/*
 * Sends a question-cut request asynchronously with OkHttp and moves the outcome back to the main
 * looper. One client and one main-thread handler are shared by every call, and recognizeQuestion
 * forwards to postPaperCut.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import app.capture.StringCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Question cutting: posts {"ImageBase64": "data:image/...;base64,..."} to the cutting service
 * (ApiUrls.PAPER_CUT_URL) and hands its reply text, or why it failed, to the callback on the main
 * thread.
 */
public final class PaperCutApi {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PaperCutApi() {
    }

    /**
     * json is sent unchanged as the body; the method returns at once and the result arrives later
     * through the callback.
     */
    public static void postPaperCut(String json, StringCallback callback) {
        Request request = new Request.Builder()
                .url(ApiUrls.PAPER_CUT_URL)
                .post(RequestBody.create(json, JSON))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null on.
                MAIN.post(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full here, on OkHttp's thread, before try-with-resources
                // closes it; only the resulting String is captured by the posted lambda.
                try (ResponseBody body = response.body()) {
                    String text = body != null ? body.string() : "";
                    if (response.isSuccessful()) {
                        MAIN.post(() -> {
                            try {
                                callback.onSuccess(text);
                            } catch (UnsupportedEncodingException e) {
                                callback.onFailure(e.getMessage());
                            }
                        });
                    } else {
                        // A non-2xx status drops the body text and reports only the HTTP code,
                        // e.g. "Request failed with code: 500".
                        MAIN.post(() -> callback.onFailure("Request failed with code: " + response.code()));
                    }
                }
            }
        });
    }

    /** The same request as postPaperCut. */
    public static void recognizeQuestion(String json, StringCallback callback) {
        postPaperCut(json, callback);
    }
}
