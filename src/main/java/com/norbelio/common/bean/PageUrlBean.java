/*
 * Holds page address strings, with plain accessors for bindChild, index, qrCode and transPage. The
 * two agreement getters build fixed addresses on ApiUrls.baseUrl instead of returning their
 * fields, so their setters affect only toString.
 */
package com.norbelio.common.bean;

import api.ApiUrls;

public class PageUrlBean {
    private String bindChild;
    private String childPrivacyPolicy;
    private String index;
    private String privacyPolicy;
    private String qrCode;
    private String transPage;
    private String userAgreement;

    public String getBindChild() {
        return bindChild;
    }

    public String getIndex() {
        return index;
    }

    /**
     * Ignores the privacyPolicy field and reads ApiUrls.baseUrl on each call. The address differs
     * from getUserAgreement only in agreementType=2 versus 1.
     */
    public String getPrivacyPolicy() {
        return ApiUrls.baseUrl + "/yuyueh5/index.html#/pages/packageLogin/pages/Agreement?client=teacher&agreementType=2";
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getTransPage() {
        return transPage;
    }

    public String getUserAgreement() {
        return ApiUrls.baseUrl + "/yuyueh5/index.html#/pages/packageLogin/pages/Agreement?client=teacher&agreementType=1";
    }

    public void setBindChild(String bindChild) {
        this.bindChild = bindChild;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setTransPage(String transPage) {
        this.transPage = transPage;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    @Override
    public String toString() {
        // Prints the stored userAgreement and privacyPolicy fields, which can differ from what
        // their getters return.
        return "PageUrlBean{" +
                "index='" + index + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", bindChild='" + bindChild + '\'' +
                ", userAgreement='" + userAgreement + '\'' +
                ", privacyPolicy='" + privacyPolicy + '\'' +
                ", transPage='" + transPage + '\'' +
                '}';
    }
}
