/*
 * Calls HttpSet against a local API server started by LocalServerRule and reads results through a
 * JsonCallback subclass. That subclass records the converted body, the error response and that the
 * request finished. One test chains an SMS code, a phone login and a user fetch with the saved
 * token. One checks that a refused login reaches onError as a BaseException carrying the server's
 * code and message. One stops the server and checks a transport failure.
 */
package com.norbelio.mistakebook.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.norbelio.common.bean.GraphCaptchaBean;
import com.norbelio.common.okGo.httpOkGo.base.BaseException;
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.bean.UserInfoBeanNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import localserver.LocalApiServer;
import testutil.LocalServerRule;
import user.UserManager;

/** HttpSet against the local server, through OkGo's stand-in and the app's JsonCallback. */
@RunWith(RobolectricTestRunner.class)
public class HttpSetTest {
    private static final String PHONE = "13812345678";

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Collects what the callback is told. */
    private static class Outcome<T> extends JsonCallback<T> {
        /**
         * The callbacks write these fields, and the test reads them only after await sees finished
         * set by onFinish.
         */
        T body;
        Response<T> error;
        boolean finished;

        @Override
        public void afterConvertSuccess(T bean) {
            body = bean;
        }

        @Override
        public void onError(Response<T> response) {
            // super.onError keeps the app callback's own error handling running before the
            // response is recorded.
            super.onError(response);
            error = response;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void smsCodeThenPhoneLoginGivesTokenThatFetchesTheUser() {
        // The empty braces make an anonymous subclass, so the full generic type stays in the
        // class's signature at run time.
        Outcome<JavaBaseBean<String>> sent = new Outcome<JavaBaseBean<String>>() {};
        HttpSet.INSTANCE.sendSmsCodeSimple(context, PHONE, sent);
        server.await(() -> sent.finished);
        assertNull(sent.error);

        Outcome<JavaBaseBean<String>> login = new Outcome<JavaBaseBean<String>>() {};
        // lastSmsCode reads back the code the local server issued for this phone, so the login
        // uses the real code.
        HttpSet.INSTANCE.loginByPhoneCode(context, PHONE, LocalApiServer.lastSmsCode(PHONE), login);
        server.await(() -> login.finished);
        // The login reply carries the token as its message string.
        String token = login.body.getMessage();
        assertFalse(token.isEmpty());

        // The kept token goes out with the next request.
        UserManager.getInstance().saveToken(token);
        Outcome<JavaBaseBean<UserInfoBeanNew>> user = new Outcome<JavaBaseBean<UserInfoBeanNew>>() {};
        HttpSet.INSTANCE.getUserInfoByToken(context, user);
        server.await(() -> user.finished);
        assertEquals(PHONE, user.body.getMessage().getMobile());
    }

    @Test
    public void refusedReplyArrivesAsBaseExceptionWithTheServersCode() {
        Outcome<JavaBaseBean<String>> login = new Outcome<JavaBaseBean<String>>() {};
        HttpSet.INSTANCE.loginByPhoneCode(context, PHONE, "000000", login);
        server.await(() -> login.finished);

        assertNull(login.body);
        BaseException refusal = (BaseException) login.error.getException();
        assertEquals("400", refusal.getErrorCode());
        assertEquals("400", refusal.getCode());
        assertEquals("验证码错误或已过期", refusal.getMessage());
    }

    @Test
    public void closedPortReachesOnErrorWithoutReply() {
        server.stopServer();
        Outcome<JavaBaseBean<GraphCaptchaBean>> captcha = new Outcome<JavaBaseBean<GraphCaptchaBean>>() {};
        HttpSet.INSTANCE.getGraphCaptcha(context, captcha);
        server.await(() -> captcha.finished);

        assertNotNull(captcha.error);
        assertTrue(captcha.error.getException() instanceof IOException);
        // With the port closed there is no HTTP reply, so the error response has code -1 and an
        // IOException as its cause.
        assertEquals(-1, captcha.error.code());
    }
}
