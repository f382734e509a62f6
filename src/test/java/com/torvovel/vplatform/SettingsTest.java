/*
 * Covers the settings screen and the screens it opens: about with its version check, QR dialog and
 * APK download, change of password, and feedback. Tests change shared server state directly. They
 * raise the app table's versionid to 2 to announce a newer version, or read users and suggestions
 * back, so tearDown and some tests put it back for the next test. Screens answer asynchronously,
 * so results are read through Stand.waitFor or toastAfterClick.
 */
package com.torvovel.vplatform;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torvovel.backend.Backend;
import com.torvovel.constant.Constant;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, about, change of password and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    @After
    public void tearDown() {
        // Puts versionid back to 1 after every test, because newerVersionOnServer changes the
        // shared Backend table and aboutShowsTheVersionAndTheQrCode expects no update offer.
        Backend.table("app").get(0).put("versionid", 1L);
    }

    private static void newerVersionOnServer() {
        // A versionid of 2 in the app table makes the settings and about screens show their
        // new-version markers.
        Backend.table("app").get(0).put("versionid", 2L);
    }

    /**
     * Clears the last toast before clicking, so the wait ends only on the toast this click
     * produces, then returns its text.
     */
    private static String toastAfterClick(View view) throws Exception {
        ShadowToast.reset();
        view.performClick();
        Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void settingsShowTheNewVersionDotAndTheirNotificationSwitchSilencesPushes() throws Exception {
        newerVersionOnServer();
        final SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // The new-version dot appears only after the version answer arrives.
        Stand.waitFor(() -> activity.iv_new.getVisibility() == View.VISIBLE);

        assertTrue(activity.checkBox.isChecked());
        // Unchecking stores isChecked false in the notice preferences; afterwards the same push
        // that opens a tip in SafetyTest starts nothing.
        activity.checkBox.performClick();
        assertFalse(activity.getSharedPreferences("notice", Context.MODE_PRIVATE).getBoolean("isChecked", true));
        Stand.push(10001, "5");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Without login preferences the change-password row toasts and starts no screen.
        assertEquals("您还没有登录，请先登录！", toastAfterClick(activity.findViewById(R.id.activity_setting_rl_changePwd)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Stand.login writes the login preferences with isLogin true, after which the row opens
        // ChangePwdActivity.
        Stand.login("13800000001", "abc123", "张三", "1", "1", "泉城路派出所");
        activity.findViewById(R.id.activity_setting_rl_changePwd).performClick();
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.activity_setting_rl_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.activity_setting_rl_opinion).performClick();
        assertEquals(OpinionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndTheQrCode() throws Exception {
        final AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // With versionid 1, tv_update becomes visible after the check and no update alert is
        // shown.
        Stand.waitFor(() -> activity.tv_update.getVisibility() == View.VISIBLE);
        assertEquals("版本：1.0", activity.tv_version.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The QR row shows an AboutActivity.CodeDialog holding the app_code view.
        activity.findViewById(R.id.ll_activity_about_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AboutActivity.CodeDialog && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.app_code));
    }

    @Test
    public void aboutOffersANewerVersionAndHandsTheDownloadToTheInstaller() throws Exception {
        newerVersionOnServer();
        final AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // A newer version brings up the update alert, and iv_update is shown.
        Stand.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.VISIBLE, activity.iv_update.getVisibility());
        // Sets isfirst before the download so the final check can show that the download clears
        // those preferences.
        activity.getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit().putBoolean("isfirst", false).commit();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place for the getNextStartedActivity call that follows.
        Stand.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file, which must not be empty.
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
        assertTrue(activity.getSharedPreferences("isfirst", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void aFailedDownloadClosesItsProgressAndSaysSo() throws Exception {
        newerVersionOnServer();
        final AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        Stand.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The download address is changed only after the alert appears, so the version check
        // itself used the normal address; finally restores it because the field is static.
        String old = Constant.URL_UPDATEAPP;
        try {
            Constant.URL_UPDATEAPP = "http://127.0.0.1:1/";
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits until the progress dialog is dismissed, then expects the failure toast.
            Stand.waitFor(() -> !activity.m_progressDlg.isShowing());
            assertEquals("网络请求失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        } finally {
            Constant.URL_UPDATEAPP = old;
        }
    }

    @Test
    public void changePasswordChecksItsFieldsThenChangesTheStoredPassword() throws Exception {
        Stand.login("13800000002", "abc123", "李四", "1", "3", "大观园派出所");
        ChangePwdActivity activity = Robolectric.setupActivity(ChangePwdActivity.class);
        View ok = activity.findViewById(R.id.activity_change_pwd_btn_ok);
        // Checks run in a fixed order: empty old password, empty new password, old password
        // against the stored pwd (abc123 here), new pair mismatch, then format. Each toast below
        // is the first check that fails.
        assertEquals("旧密码为空，请重新输入！", toastAfterClick(ok));
        activity.et_now_pwd.setText("wrong1");
        assertEquals("新密码为空，请重新输入！", toastAfterClick(ok));
        activity.et_new_pwd.setText("new123");
        activity.et_new_pwd_t.setText("new124");
        // new124 differs from new123, yet the old-password mismatch is reported first.
        assertEquals("旧密码不匹配，请重新输入！", toastAfterClick(ok));
        activity.et_now_pwd.setText("abc123");
        assertEquals("2次输入的新密码不相同，请重新输入！", toastAfterClick(ok));
        // new! passes the mismatch check but fails the format check.
        activity.et_new_pwd.setText("new!");
        activity.et_new_pwd_t.setText("new!");
        assertEquals("新密码格式不正确，请重新输入！", toastAfterClick(ok));

        activity.et_new_pwd.setText("new123");
        activity.et_new_pwd_t.setText("new123");
        // On success the screen finishes, and both the server record and the login preferences
        // change.
        assertEquals("密码修改成功！", toastAfterClick(ok));
        assertTrue(activity.isFinishing());
        Map<String, Object> user = Backend.find("users", "userId", "13800000002");
        assertEquals("new123", user.get("password"));
        android.content.SharedPreferences login = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
        assertEquals("new123", login.getString("pwd", null));
        assertFalse(login.getBoolean("isLogin", true));
        // Puts abc123 back on the shared record, which the next test relies on.
        user.put("password", "abc123");
    }

    @Test
    public void changePasswordFailsWhenTheServerRefusesTheOldPassword() throws Exception {
        // Stores stale1 locally so the local old-password check passes while Backend still holds
        // abc123; the server's refusal gives the failure toast and leaves the record unchanged.
        Stand.login("13800000002", "stale1", "李四", "1", "3", "大观园派出所");
        ChangePwdActivity activity = Robolectric.setupActivity(ChangePwdActivity.class);
        activity.et_now_pwd.setText("stale1");
        activity.et_new_pwd.setText("new123");
        activity.et_new_pwd_t.setText("new123");
        assertEquals("密码修改失败！", toastAfterClick(activity.findViewById(R.id.activity_change_pwd_btn_ok)));
        assertFalse(activity.isFinishing());
        assertEquals("abc123", Backend.find("users", "userId", "13800000002").get("password"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndStoresASuggestion() throws Exception {
        OpinionActivity activity = Robolectric.setupActivity(OpinionActivity.class);
        View put = activity.findViewById(R.id.activity_opinion_btn_put);
        assertEquals("提交内容为空，请重新填写！", toastAfterClick(put));

        activity.editText.setText("希望延长周末办理时间");
        assertEquals("提交成功！", toastAfterClick(put));
        assertTrue(activity.isFinishing());
        // Reads the suggestions table back over HTTP; the test takes the last entry as the new
        // one.
        JSONArray suggestions = Stand.table("suggestions");
        assertEquals("希望延长周末办理时间", suggestions.getJSONObject(suggestions.length() - 1).getString("content"));
    }

    @Test
    public void feedbackKeepsSpacesAndAmpersands() throws Exception {
        OpinionActivity activity = Robolectric.setupActivity(OpinionActivity.class);
        // A space and an ampersand are characters that URL and form encoding change, so the stored
        // text must come back exactly as typed.
        activity.editText.setText("门 前&路灯");
        assertEquals("提交成功！", toastAfterClick(activity.findViewById(R.id.activity_opinion_btn_put)));
        JSONArray suggestions = Stand.table("suggestions");
        assertEquals("门 前&路灯", suggestions.getJSONObject(suggestions.length() - 1).getString("content"));
    }
}
