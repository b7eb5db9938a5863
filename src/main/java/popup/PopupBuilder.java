package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

/**
 * The app's popup builders.
 */
public class PopupBuilder {

    /**
     * Builds the loading popup: a spinner with an optional title, shown and dismissed by the caller.
     */
    public static class LoadingPopupBuilder {
        private final Context context;

        public LoadingPopupBuilder(Context context) {
            this.context = context;
        }

        public LoadingPopupView asLoading(String title) {
            return new XPopup.Builder(context).asLoading(title);
        }
    }
}
