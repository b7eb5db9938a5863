// Stands in for the carrier sign-in SDK (MobSDK SecVerify): listeners of the carrier page's events. initCallback
// hands the app a result callback on which it registers one handler per event.
package com.mob.secverify;

public interface OAuthPageEventCallback {
    void initCallback(OAuthPageEventResultCallback callback);

    interface PageOpenedCallback { void handle(); }

    interface LoginBtnClickedCallback { void handle(); }

    interface AgreementPageClosedCallback { void handle(); }

    interface AgreementClickedCallback { void handle(); }

    interface CusAgreement1ClickedCallback { void handle(); }

    interface CusAgreement2ClickedCallback { void handle(); }

    interface CheckboxStatusChangedCallback { void handle(boolean checked); }

    interface PageClosedCallback { void handle(); }

    /** Holds the handlers the app registers; the page calls those of the events it has. */
    class OAuthPageEventResultCallback {
        PageOpenedCallback pageOpened;
        LoginBtnClickedCallback loginBtnClicked;
        AgreementPageClosedCallback agreementPageClosed;
        AgreementClickedCallback agreementClicked;
        CusAgreement1ClickedCallback cusAgreement1Clicked;
        CusAgreement2ClickedCallback cusAgreement2Clicked;
        CheckboxStatusChangedCallback checkboxStatusChanged;
        PageClosedCallback pageClosed;

        public void pageOpenCallback(PageOpenedCallback c) { pageOpened = c; }

        public void loginBtnClickedCallback(LoginBtnClickedCallback c) { loginBtnClicked = c; }

        public void agreementPageClosedCallback(AgreementPageClosedCallback c) { agreementPageClosed = c; }

        public void agreementPageOpenedCallback(AgreementClickedCallback c) { agreementClicked = c; }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback c) { cusAgreement1Clicked = c; }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback c) { cusAgreement2Clicked = c; }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback c) { checkboxStatusChanged = c; }

        public void pageCloseCallback(PageClosedCallback c) { pageClosed = c; }
    }
}
