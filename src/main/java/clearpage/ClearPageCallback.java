package clearpage;

import com.norbelio.common.bean.CleanPageResBean;

/**
 * The outcome of HttpSet.clearPage: the cleared page, or why the request failed.
 */
public interface ClearPageCallback {
    void onSuccess(CleanPageResBean res);

    void onFailure(String error);
}
