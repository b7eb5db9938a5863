// Stands in for the carrier sign-in SDK (MobSDK SecVerify). It answers as the carrier would for the SIM it stands
// in for, whose number the system property secverify.phone gives (unset or empty: no SIM). verify() opens the
// carrier page over the activity that asked (a full-screen layer in its content view: the masked number, the
// operator, a confirm button and a way back), with an instance of the registered LoginAdapter given that activity.
// Confirming answers onComplete with the token simtoken-<number>, which the app's server exchanges for that
// number's account; leaving (button or back) closes the page and answers onUserCanceled.
package com.mob.secverify;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.secverify.ui.component.LoginAdapter;

import java.util.UUID;

public final class SecVerify {
    public static final String PHONE_PROPERTY = "secverify.phone";
    /** Operator, its name, and the number prefixes it serves. */
    private static final String[][] OPERATORS = {
            {"CMCC", "中国移动", "134 135 136 137 138 139 147 148 150 151 152 157 158 159 172 178 182 183 184 187 188 195 197 198"},
            {"CUCC", "中国联通", "130 131 132 145 146 155 156 166 167 171 175 176 185 186 196"},
            {"CTCC", "中国电信", "133 149 153 162 173 174 177 180 181 189 190 191 193 199"}};

    private static Class<? extends LoginAdapter> adapterClass = LoginAdapter.class;
    private static OAuthPageEventCallback pageEventCallback;
    private static Page page;

    private SecVerify() {
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> cls) {
        adapterClass = cls;
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    /** Answers on the main thread once the caller's current work is done, as the carrier's reply would. */
    public static void verify(VerifyCallback callback) {
        Activity host = ActivityUtils.getTopActivity();
        host.getWindow().getDecorView().post(() -> answer(host, callback));
    }

    private static void answer(Activity host, VerifyCallback callback) {
        String phone = System.getProperty(PHONE_PROPERTY, "");
        if (phone.isEmpty()) {
            callback.onFailure(new VerifyException(VerifyErr.C_NO_SIM, "no SIM card in the device"));
            return;
        }
        String[] operator = operatorOf(phone);
        if (operator == null) {
            callback.onFailure(new VerifyException(VerifyErr.INNER_UNKNOWN_OPERATOR, "no operator serves " + phone));
            return;
        }
        finishOAuthPage();
        page = new Page(host, phone, operator, callback);
    }

    private static String[] operatorOf(String phone) {
        if (!phone.matches("1\\d{10}")) return null;
        for (String[] operator : OPERATORS) {
            if ((" " + operator[2] + " ").contains(" " + phone.substring(0, 3) + " ")) return operator;
        }
        return null;
    }

    /** Closes the carrier page, if one is open, with its progress cover. */
    public static void finishOAuthPage() {
        Page closing = page;
        page = null;
        if (closing != null) closing.close();
    }

    /** The activity the carrier page shows in; null when no page is open. */
    public static Activity getAuthPageActivity() {
        return page == null ? null : page.activity;
    }

    private static final class Page {
        final Activity activity;
        final LoginAdapter adapter;
        final OAuthPageEventCallback.OAuthPageEventResultCallback events =
                new OAuthPageEventCallback.OAuthPageEventResultCallback();
        final FrameLayout layer;
        OnBackPressedCallback back;

        Page(Activity activity, String phone, String[] operator, VerifyCallback callback) {
            this.activity = activity;
            if (pageEventCallback != null) pageEventCallback.initCallback(events);
            try {
                adapter = adapterClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the carrier page's adapter " + adapterClass.getName()
                        + " must be a concrete class with a public no-argument constructor", e);
            }
            adapter.setActivity(activity);
            adapter.onCreate();

            LinearLayout body = new LinearLayout(activity);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView number = text(body, phone.substring(0, 3) + "****" + phone.substring(7), 26, Color.BLACK);
            text(body, operator[1] + "提供认证服务", 13, Color.GRAY);
            Button confirm = new Button(activity);
            confirm.setText("本机号码一键登录");
            body.addView(confirm);
            TextView leave = text(body, "返回", 15, 0xFF0ACDBA);
            int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
            number.setPadding(0, pad * 3, 0, pad / 2);
            leave.setPadding(pad, pad, pad, pad);

            layer = new FrameLayout(activity);
            layer.setBackgroundColor(Color.WHITE);
            layer.setClickable(true);
            layer.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            confirm.setOnClickListener(v -> {
                if (events.loginBtnClicked != null) events.loginBtnClicked.handle();
                CommonProgressDialog.showProgressDialog(activity);
                callback.onComplete(new VerifyResult("simtoken-" + phone, UUID.randomUUID().toString(), operator[0]));
            });
            Runnable cancel = () -> {
                if (page == this) finishOAuthPage();
                callback.onUserCanceled();
            };
            leave.setOnClickListener(v -> cancel.run());
            if (activity instanceof ComponentActivity) {
                back = new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        cancel.run();
                    }
                };
                ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(back);
            }
            adapter.onResume();
            if (events.pageOpened != null) events.pageOpened.handle();
        }

        private TextView text(LinearLayout parent, String text, int sp, int color) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            parent.addView(view);
            return view;
        }

        void close() {
            CommonProgressDialog.dismissProgressDialog();
            if (layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
            if (back != null) back.remove();
            adapter.onDestroy();
            if (events.pageClosed != null) events.pageClosed.handle();
        }
    }
}
