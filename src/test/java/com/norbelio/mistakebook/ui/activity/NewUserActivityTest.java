/*
 * Drives the new-user setup screen with Robolectric against the local server, after signing a user
 * in by SMS code. open() runs the code request, the login and the user-info fetch in that order,
 * each waiting on the one before, then builds the activity. click() drains the main looper so
 * synchronous UI changes show at once, and waitFor() polls for results that arrive over the
 * network while advancing looper time. Assertions read the server's record for PHONE through
 * user(), so they check what was stored rather than what the screen shows.
 */
package com.norbelio.mistakebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.norbelio.common.BaseConstants;
import com.norbelio.common.okGo.httpOkGo.base.JsonDialogCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.R;
import com.norbelio.mistakebook.bean.UserInfoBeanNew;
import com.norbelio.mistakebook.http.HttpSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiUrls;
import localserver.LocalApiServer;
import testutil.LocalServerRule;
import user.UserManager;

/** The new-user setup screen against the local server, with a user signed in by phone code. */
@RunWith(RobolectricTestRunner.class)
public class NewUserActivityTest {
    /**
     * The same number is used to ask for the code, to log in and to read the server record back in
     * user().
     */
    private static final String PHONE = "13811112222";

    /**
     * JUnit applies the rule around each test method.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void threePanelsInOrderStoreProfileGradeTermAndSchoolThenOpenHome() {
        NewUserActivity activity = open();
        // Opening uploads the default avatar and sets it.
        waitFor(() -> !user("avatarId").isEmpty());
        // Kept so the assertion after headNext can show the avatar was replaced, not just set
        // once.
        String defaultAvatar = user("avatarId");

        click(activity, R.id.head);
        ((TextView) activity.findViewById(R.id.nicknameEt)).setText("  小明 ");
        // Choosing the woman option is expected to be stored as gender "2".
        click(activity, R.id.sexWoman);
        click(activity, R.id.headNext);
        // The assertions below read the server record as soon as the grade panel shows, so they
        // rely on the panel appearing only after the profile save has been answered.
        waitFor(() -> shown(activity, R.id.gradeCl));
        assertEquals("小明", user("nickName"));
        assertEquals("2", user("gender"));
        assertNotEquals(defaultAvatar, user("avatarId"));

        RecyclerView grades = activity.findViewById(R.id.gradeRv);
        // The grade list has 12 entries.
        assertEquals(12, grades.getAdapter().getItemCount());
        // Adapter position 6 is the seventh entry; the server later records gradeId "7", one above
        // the position.
        grades.findViewHolderForAdapterPosition(6).itemView.performClick();
        waitFor(() -> grades.findViewHolderForAdapterPosition(6).itemView.isSelected());
        // The next-term choice is stored as termId "NEXT".
        click(activity, R.id.nextTerm);
        click(activity, R.id.gradeNext);
        // The school panel is checked straight after the click, while the grade save is awaited on
        // the next line, so the panel switch does not wait for the server.
        assertTrue(shown(activity, R.id.schoolFirstCl));
        waitFor(() -> user("gradeId").equals("7"));
        assertEquals("NEXT", user("termId"));

        // Back steps one panel back: from the search panel to the chosen-school panel.
        click(activity, R.id.chooseSchool);
        assertTrue(shown(activity, R.id.schoolSecondCl));
        activity.onBackPressed();
        assertTrue(shown(activity, R.id.schoolFirstCl));
        // Reopens the search panel for the search that follows.
        click(activity, R.id.chooseSchool);

        RecyclerView schools = activity.findViewById(R.id.schoolRv);
        ((TextView) activity.findViewById(R.id.schoolInput)).setText("实验");
        click(activity, R.id.schoolSearchTv);
        // Requiring child views as well as three items makes sure rows are laid out, since
        // scrollBy and findViewHolderForAdapterPosition only reach laid-out rows.
        waitFor(() -> schools.getAdapter().getItemCount() == 3 && schools.getChildCount() > 0);
        // Scrolled to its end, the list asks for the next page: empty, since page 1 held every match.
        schools.scrollBy(0, 10_000);
        waitFor(() -> "加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        // The count is still 3, so the empty second page added nothing.
        assertEquals(3, schools.getAdapter().getItemCount());
        TextView name = schools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.schoolName);
        Spanned text = (Spanned) name.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // The highlight starts where the search text first occurs in the name; for "朝阳区实验小学" that
        // is index 3.
        assertEquals(text.toString().indexOf("实验"), text.getSpanStart(spans[0]));
        // The highlight colour is compared as an opaque ARGB int.
        assertEquals(0xFF0ACDBA, spans[0].getForegroundColor());

        // Picking a school returns to the first school panel and writes the school's name into
        // chooseSchool.
        schools.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shown(activity, R.id.schoolFirstCl));
        assertEquals("朝阳区实验小学", ((TextView) activity.findViewById(R.id.chooseSchool)).getText().toString());
        click(activity, R.id.schoolNext);
        // The school save is awaited before the home screen, which is only started once the save
        // is answered.
        waitFor(() -> user("schoolId").equals("1001"));
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertHome(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchWithNoMatchSaysSoAndSkipOpensHome() {
        // The school search is used straight away, without going through the profile and grade
        // panels first.
        NewUserActivity activity = open();
        ((TextView) activity.findViewById(R.id.schoolInput)).setText("没有这所学校");
        click(activity, R.id.schoolSearchTv);
        waitFor(() -> "没有找到相关学校".equals(ShadowToast.getTextOfLatestToast()));
        // With no match the adapter stays empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.schoolRv)).getAdapter().getItemCount());

        // Skip opens home at once, with no wait on the server.
        click(activity, R.id.skip);
        assertHome(shadowOf(activity).getNextStartedActivity());
    }

    /** Signs PHONE in by SMS code as the phone login keeps it, then opens the screen. */
    private NewUserActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        // The callback body is empty: the code is read from the server's record on the next line
        // rather than from the response.
        HttpSet.INSTANCE.sendSmsCodeSimple(context, PHONE, new JsonDialogCallback<JavaBaseBean<String>>(context) {});
        waitFor(() -> LocalApiServer.lastSmsCode(PHONE) != null);
        // The code passed is the last one the server recorded for PHONE, read after the wait above
        // has seen it.
        HttpSet.INSTANCE.loginByPhoneCode(context, PHONE, LocalApiServer.lastSmsCode(PHONE), new JsonDialogCallback<JavaBaseBean<String>>(context) {
            @Override
            public void onSimpleSuccess(Response<JavaBaseBean<String>> response) {
                // The response message holds the token, and it is kept the way the phone login
                // keeps it.
                UserManager.getInstance().saveToken(response.body().getMessage());
            }
        });
        // The user-info call below is made only once the token is kept.
        waitFor(() -> !UserManager.getInstance().getToken().isEmpty());
        HttpSet.INSTANCE.getUserInfoByToken(context, new JsonDialogCallback<JavaBaseBean<UserInfoBeanNew>>(context) {
            @Override
            public void onSimpleSuccess(Response<JavaBaseBean<UserInfoBeanNew>> response) {
                UserManager.getInstance().saveUserInfo(response.body().getMessage());
            }
        });
        // An empty user id means the info has not been saved yet.
        waitFor(() -> !UserManager.getInstance().getUserInfo().getUserId().isEmpty());
        // No avatar is stored before the screen opens, so the avatar the first test waits for
        // comes from opening the screen.
        assertTrue(user("avatarId").isEmpty());
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(NewUserActivity.class).setup().get();
    }

    private static void assertHome(Intent intent) {
        // Home is WebBrowActivity, opened with HOME_URL under the URL extra key.
        assertEquals(WebBrowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApiUrls.HOME_URL, intent.getStringExtra(BaseConstants.INSTANCE.getURL()));
    }

    private static String user(String field) {
        // Reads one field of the server's JSON record for PHONE as a string; Gson's get returns
        // null for a missing field, so getAsString then throws.
        return LocalApiServer.user(PHONE).get(field).getAsString();
    }

    private static void click(NewUserActivity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs every main-looper task due now, so handlers posted by the click have run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(NewUserActivity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Runs the main looper, frames included, until the condition holds; fails after 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because part of the wait is on real network threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is tested first, so a condition that already holds never times out.
            assertFalse("timed out", System.currentTimeMillis() > end);
            // idleFor advances the looper clock by 20 ms, running delayed tasks and frames that
            // fall in that window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Sleeping in real time lets the HTTP threads deliver their responses to the
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
