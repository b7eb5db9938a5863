package com.norbelio.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.norbelio.common.R;

import app.binding.TipDialogBinding;
import app.ui.ServerConfig;

/**
 * Switches the server environment: release, test, dev, uat, or the address typed in the field
 * (the custom environment). The choice is stored in SPUtils "device", where ServerConfig reads it,
 * and the app restarts so every address is built from it again.
 */
public final class DialogChangeDomain extends CenterPopupView {
    private static final String STORE = "device";
    private static final String KEY_URL_STATE = "KEY_URL_STATE";
    /** The custom address ServerConfig gives for its custom tag. */
    private static final String KEY_CUSTOM_URL = "KEY_CUSTOM_URL";
    private static final long RESTART_DELAY_MS = 300;

    private TipDialogBinding binding;

    public DialogChangeDomain(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_change_domain,
                (ViewGroup) getPopupContentView(), true);
        binding.tip12.setText(ServerConfig.instance.getEnvTag());
        binding.tip22.setText(ServerConfig.instance.getApiBaseUrl());
        binding.tip32.setText(SPUtils.getInstance(STORE).getString(KEY_CUSTOM_URL, ""));
        binding.releaseBtn.setOnClickListener(v -> choose("TAG_RELEASE"));
        binding.testBtn.setOnClickListener(v -> choose("TAG_TEST"));
        binding.devBtn.setOnClickListener(v -> choose("TAG_DEV"));
        binding.uatBtn.setOnClickListener(v -> choose("TAG_UAT"));
        binding.customBtn.setOnClickListener(v -> chooseCustom());
        binding.customBtn2.setOnClickListener(v -> chooseCustom());
        binding.confirmBtn.setOnClickListener(v -> dismiss());
    }

    private void chooseCustom() {
        String url = binding.tip32.getText().toString().trim();
        if (url.isEmpty()) return;
        // Committed at once: the process ends right after.
        SPUtils.getInstance(STORE).put(KEY_CUSTOM_URL, url, true);
        choose(ServerConfig.TAG_CUSTOM);
    }

    private void choose(String envTag) {
        SPUtils.getInstance(STORE).put(KEY_URL_STATE, envTag, true);
        new Handler(Looper.getMainLooper()).postDelayed(new ExitRunnable(this), RESTART_DELAY_MS);
    }

    /** Closes the dialog and starts the app's launcher screen in a new task. */
    public static void restartApp(DialogChangeDomain dialog, Context context) {
        dialog.dismiss();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
