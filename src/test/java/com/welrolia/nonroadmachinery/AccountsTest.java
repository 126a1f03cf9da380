/*
 * Robolectric tests of the login, registration, password-reset and privacy-agreement screens, run
 * against the backend TestSupport provides. Each test drives a screen by typing and tapping.
 * Because replies arrive asynchronously, it then waits for the next started intent or for a toast,
 * and builds the next screen from that intent. Accounts are either created straight through the
 * backend's register endpoint or through the registration screen, with the SMS code read back from
 * the backend. The backend field is replaced whenever a helper stops it, so helpers called
 * afterwards read from the running one.
 */
package com.welrolia.nonroadmachinery;

import static com.welrolia.nonroadmachinery.TestSupport.type;
import static com.welrolia.nonroadmachinery.TestSupport.waitForToast;
import static com.welrolia.nonroadmachinery.TestSupport.post;
import static com.welrolia.nonroadmachinery.TestSupport.tap;
import static com.welrolia.nonroadmachinery.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activityxgmm.CarManXgPwdActivity;
import com.welrolia.nonroadmachinery.ui.activityzc.CarManZCActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private StandInBackend backend;

    @Before
    public void setUp() {
        // A backend is fetched for every test; reportsNetworkFailure swaps in a new one after
        // stopping it, so code must read the field rather than keep its own copy.
        backend = TestSupport.backend();
    }

    /**
     * Each call builds and sets up a new login screen and taps the given tab to show that role's
     * form. Since it is a new instance, anything it shows beyond the layout comes from saved
     * preferences, which the remembered-login check relies on.
     */
    private LogInActivity login(int tab) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        tap(login.findViewById(tab));
        return login;
    }

    private static Intent waitForStarted(Activity activity) {
        // A one-element array lets the polling lambda hand back what it found;
        // getNextStartedActivity removes the intent it returns, so the value must be kept from the
        // poll that saw it rather than fetched again.
        Intent[] started = new Intent[1];
        waitFor("next screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static SharedPreferences prefs(Activity activity, String name) {
        // Mode 0 is MODE_PRIVATE; the same name opens the same preference file the screens write.
        return activity.getSharedPreferences(name, 0);
    }

    private void registerOwner(String phone, String password) {
        // Creates the owner account directly on the backend, with js set to 1, so login tests need
        // not go through the registration screen; the name is the one the owner home-screen check
        // expects.
        post("Mp_dm_beianyh/register", "name", "刘车主", "zjh", "130102199001011234", "password", password, "sjh", phone, "js", "1");
    }

    @Test
    public void siteUnitLogsInAndIsRemembered() {
        LogInActivity login = login(R.id.rb_login_unit);
        type(login, R.id.edit_unit_id_name, "13900000001");
        type(login, R.id.edit_unit_id_pasWord, "Abc123!@");
        tap(login.findViewById(R.id.rb_unit_fg_remember));
        tap(login.findViewById(R.id.bt_login_unit));
        Intent home = waitForStarted(login);
        assertEquals(UnitActivity.class.getName(), home.getComponent().getClassName());
        // After a site login, the site code from the backend is saved in SpUserInfo under
        // UnitGdbm, and the home screen shows the same code in its user line.
        assertEquals("GD131002001", prefs(login, "SpUserInfo").getString("UnitGdbm", null));

        UnitActivity unit = Robolectric.buildActivity(UnitActivity.class, home).setup().get();
        assertEquals("工地编码：GD131002001", ((TextView) unit.findViewById(R.id.tv_unit_user)).getText().toString());
        // Remembered: the next login screen comes filled in.
        LogInActivity again = login(R.id.rb_login_unit);
        assertEquals("13900000001", ((EditText) again.findViewById(R.id.edit_unit_id_name)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.rb_unit_fg_remember)).isChecked());
    }

    @Test
    public void carOwnerLogsInWithVersionLabel() {
        registerOwner("13700000001", "Car123!@x");
        LogInActivity login = login(R.id.rb_login_car_owner);
        // The version label is already filled when the screen is set up, before any login.
        assertEquals("当前版本号 1.0", ((TextView) login.findViewById(R.id.car_banbenhao)).getText().toString());
        type(login, R.id.edit_car_owner_name, "13700000001");
        type(login, R.id.edit_car_owner_password, "Car123!@x");
        tap(login.findViewById(R.id.rb_car_man_fg_remember));
        tap(login.findViewById(R.id.bt_login_car_owner));
        Intent home = waitForStarted(login);
        assertEquals(CarOwnerActivity.class.getName(), home.getComponent().getClassName());
        // A successful owner login stores the phone under both userPhone and userNumber.
        assertEquals("13700000001", prefs(login, "UserInfo").getString("userPhone", null));
        assertEquals("13700000001", prefs(login, "UserInfo").getString("userNumber", null));

        CarOwnerActivity owner = Robolectric.buildActivity(CarOwnerActivity.class, home).setup().get();
        assertEquals("车主：刘车主  13700000001", ((TextView) owner.findViewById(R.id.tv_car_owner_user)).getText().toString());
    }

    /** Rotates the screen while its request waits on the stand-in, then takes the step again on the new screen. */
    private <T extends Activity> T rotateWhilePending(ActivityController<T> controller, int button) {
        synchronized (backend) { // the stand-in answers once the screen is rebuilt
            tap(controller.get().findViewById(button));
            controller.recreate();
        }
        // The controller now holds the new instance; the one the tap was made on is destroyed, so
        // callers must work on the returned screen.
        return controller.get();
    }

    /**
     * Starts a login, rotates while its request is pending, then logs in again on the rebuilt
     * screen; it passes only if the rebuilt screen still opens the home screen of the given class.
     */
    private void logsInAfterRotation(int tab, int name, int password, int button, String phone, String secret, Class<?> home) {
        ActivityController<LogInActivity> controller = Robolectric.buildActivity(LogInActivity.class).setup();
        tap(controller.get().findViewById(tab));
        type(controller.get(), name, phone);
        type(controller.get(), password, secret);
        LogInActivity again = rotateWhilePending(controller, button);
        // Credentials are typed again so the second request does not depend on what state the
        // recreated screen restored.
        type(again, name, phone);
        type(again, password, secret);
        tap(again.findViewById(button));
        assertEquals(home.getName(), waitForStarted(again).getComponent().getClassName());
    }

    @Test
    public void screensOutliveRotationDuringARequest() {
        registerOwner("13700000008", "Car123!@x");
        logsInAfterRotation(R.id.rb_login_car_owner, R.id.edit_car_owner_name, R.id.edit_car_owner_password,
                R.id.bt_login_car_owner, "13700000008", "Car123!@x", CarOwnerActivity.class);
        logsInAfterRotation(R.id.rb_login_unit, R.id.edit_unit_id_name, R.id.edit_unit_id_pasWord,
                R.id.bt_login_unit, "13900000001", "Abc123!@", UnitActivity.class);
        logsInAfterRotation(R.id.rb_login_supervise, R.id.edit_supervise_name, R.id.edit_supervise_passWord,
                R.id.bt_login_supervise, "13800000001", "Abc123!@", SuperviseActivity.class);

        // The registration screen gets the same treatment: after rotating during an SMS request, a
        // fresh request from the new screen must still get its confirmation toast.
        ActivityController<CarManZCActivity> zc = Robolectric.buildActivity(CarManZCActivity.class).setup();
        type(zc.get(), R.id.fg_man_zc_phone, "13700000009");
        requestCode(rotateWhilePending(zc, R.id.bt_man_zc_hq_yzm), R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, "13700000009");
        // zc.get() now returns the recreated screen, so the company tab is tapped there; the codes
        // requestCode returns are unused, only the toasts matter.
        tap(zc.get().findViewById(R.id.rb_zc_unit));
        type(zc.get(), R.id.fg_unit_zc_phone, "13700000010");
        requestCode(rotateWhilePending(zc, R.id.bt_unit_zc_hq_yzm), R.id.fg_unit_zc_phone, R.id.bt_unit_zc_hq_yzm, "13700000010");
    }

    @Test
    public void supervisorLogsInWithDistrict() {
        LogInActivity login = login(R.id.rb_login_supervise);
        type(login, R.id.edit_supervise_name, "13800000001");
        type(login, R.id.edit_supervise_passWord, "Abc123!@");
        tap(login.findViewById(R.id.bt_login_supervise));
        Intent home = waitForStarted(login);
        assertEquals(SuperviseActivity.class.getName(), home.getComponent().getClassName());
        // The login passes messageId as an extra, 2 for this supervisor account.
        assertEquals("2", home.getStringExtra("messageId"));

        SuperviseActivity supervise = Robolectric.buildActivity(SuperviseActivity.class, home).setup().get();
        assertEquals("监管：张监管  河北省廊坊市安次区", ((TextView) supervise.findViewById(R.id.tv_supervise_user)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        registerOwner("13700000002", "Car123!@x");
        LogInActivity login = login(R.id.rb_login_car_owner);
        type(login, R.id.edit_car_owner_name, "13700000002");
        type(login, R.id.edit_car_owner_password, "Wrong123!@");
        tap(login.findViewById(R.id.bt_login_car_owner));
        // The refusal arrives asynchronously, so the toast is polled; afterwards no screen may
        // have been started.
        waitFor("error toast", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private CarManZCActivity openRegistration() {
        LogInActivity login = login(R.id.rb_login_car_owner);
        tap(login.findViewById(R.id.tv_car_man_fg_zc));
        // The link starts registration at once, so the intent is already queued and needs no
        // waiting.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CarManZCActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CarManZCActivity.class, intent).setup().get();
    }

    /**
     * Types the phone, asks for a code, waits for the confirmation toast, then reads the code the
     * backend recorded for that phone, which callers type into the code field.
     */
    private String requestCode(Activity screen, int phoneField, int button, String phone) {
        type(screen, phoneField, phone);
        tap(screen.findViewById(button));
        waitForToast("已发送验证码，5分钟内有效！");
        return backend.lastSmsCode(phone);
    }

    private void logInAsOwner(String phone, String password) {
        LogInActivity login = login(R.id.rb_login_car_owner);
        type(login, R.id.edit_car_owner_name, phone);
        type(login, R.id.edit_car_owner_password, password);
        tap(login.findViewById(R.id.bt_login_car_owner));
        assertEquals(CarOwnerActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }

    @Test
    public void personRegistersWithSmsCodeThenLogsIn() {
        CarManZCActivity zc = openRegistration();
        String code = requestCode(zc, R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, "13700000003");
        // The screen keeps the received code in UserInfo under userManYZN, and it matches the one
        // the backend sent.
        assertEquals(code, prefs(zc, "UserInfo").getString("userManYZN", null));
        type(zc, R.id.fg_car_man_zc_name, "陈个人");
        type(zc, R.id.fg_man_zc_id_card, "130102199001011234");
        type(zc, R.id.fg_man_zc_yzm, code);
        type(zc, R.id.fg_man_zc_passwd, "Man123!@x");
        type(zc, R.id.fg_man_zc_qr_passwd, "Man123!@x");
        tap(zc.findViewById(R.id.bt_man_zc_yes));
        waitForToast("注册成功！请登录");
        // Success returns to the login screen, where the new password must then work.
        assertEquals(LogInActivity.class.getName(), waitForStarted(zc).getComponent().getClassName());
        logInAsOwner("13700000003", "Man123!@x");
    }

    @Test
    public void companyRegistersWithSmsCodeThenLogsIn() {
        CarManZCActivity zc = openRegistration();
        tap(zc.findViewById(R.id.rb_zc_unit));
        String code = requestCode(zc, R.id.fg_unit_zc_phone, R.id.bt_unit_zc_hq_yzm, "13700000004");
        type(zc, R.id.fg_unit_zc_dwm, "廊坊机械租赁有限公司");
        type(zc, R.id.fg_unit_zc_zzh, "91131000MA0ABCDE12");
        type(zc, R.id.fg_unit_zc_yzm, code);
        type(zc, R.id.fg_unit_zc_passwd, "Com123!@x");
        type(zc, R.id.fg_unit_zc_qr_passwd, "Com123!@x");
        tap(zc.findViewById(R.id.bt_unit_zc_u));
        assertEquals(LogInActivity.class.getName(), waitForStarted(zc).getComponent().getClassName());
        logInAsOwner("13700000004", "Com123!@x");
    }

    /**
     * Each tap is checked against the latest toast right away, so these refusals come from checks
     * made before any request, in this order: phone, code, missing fields, password strength,
     * matching passwords.
     */
    @Test
    public void registrationRefusesBadInput() {
        CarManZCActivity zc = openRegistration();
        tap(zc.findViewById(R.id.bt_man_zc_yes));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String code = requestCode(zc, R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, "13700000005");
        // Appending a digit makes the typed code one character longer than the sent one, so it
        // cannot match.
        type(zc, R.id.fg_man_zc_yzm, code + "9");
        tap(zc.findViewById(R.id.bt_man_zc_yes));
        assertEquals("验证码不正确,请校对！", ShadowToast.getTextOfLatestToast());
        type(zc, R.id.fg_man_zc_yzm, code);
        type(zc, R.id.fg_man_zc_id_card, "130102199001011234");
        tap(zc.findViewById(R.id.bt_man_zc_yes));
        assertEquals("请将信息输入完整", ShadowToast.getTextOfLatestToast());
        type(zc, R.id.fg_car_man_zc_name, "陈个人");
        // An all-lowercase password is refused, and the strength label beside it shows its failing
        // text.
        type(zc, R.id.fg_man_zc_passwd, "abcdefgh");
        type(zc, R.id.fg_man_zc_qr_passwd, "abcdefgh");
        tap(zc.findViewById(R.id.bt_man_zc_yes));
        assertEquals("密码安全等级不够", ShadowToast.getTextOfLatestToast());
        assertEquals("不通过", ((TextView) zc.findViewById(R.id.tv_pwd_man_yn)).getText().toString());
        type(zc, R.id.fg_man_zc_passwd, "Man123!@x");
        type(zc, R.id.fg_man_zc_qr_passwd, "Man123!@y");
        tap(zc.findViewById(R.id.bt_man_zc_yes));
        assertEquals("两次密码不一致，重新输入", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions may have started another screen.
        assertNull(shadowOf(zc).getNextStartedActivity());
    }

    /** With the stand-in down, the step reports the failure and closes its dialog. */
    private void reportsNetworkFailure(Activity screen, int button, String toast) {
        // Stopping the backend makes the step's request fail; the toast is polled because the
        // failure is reported asynchronously, and by then the latest dialog must no longer be
        // showing.
        backend.stop();
        tap(screen.findViewById(button));
        waitForToast(toast);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A fresh backend replaces the stopped one in the field, so the following requestCode
        // reads its code from the running backend.
        backend = TestSupport.backend();
    }

    @Test
    public void registrationAndResetReportNetworkFailures() {
        CarManZCActivity zc = openRegistration();
        type(zc, R.id.fg_man_zc_phone, "13700000011");
        // Each send-code and submit step is first tried with the backend down and then done for
        // real, so the submit runs with a valid code from the new backend.
        reportsNetworkFailure(zc, R.id.bt_man_zc_hq_yzm, "抛出异常获取验证码失败！请重新获取");
        String code = requestCode(zc, R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, "13700000011");
        type(zc, R.id.fg_car_man_zc_name, "陈个人");
        type(zc, R.id.fg_man_zc_id_card, "130102199001011234");
        type(zc, R.id.fg_man_zc_yzm, code);
        type(zc, R.id.fg_man_zc_passwd, "Man123!@x");
        type(zc, R.id.fg_man_zc_qr_passwd, "Man123!@x");
        reportsNetworkFailure(zc, R.id.bt_man_zc_yes, "获取服务器信息失败,请重新获取");

        tap(zc.findViewById(R.id.rb_zc_unit));
        type(zc, R.id.fg_unit_zc_phone, "13700000012");
        reportsNetworkFailure(zc, R.id.bt_unit_zc_hq_yzm, "抛出异常获取验证码失败！请重新获取");
        code = requestCode(zc, R.id.fg_unit_zc_phone, R.id.bt_unit_zc_hq_yzm, "13700000012");
        type(zc, R.id.fg_unit_zc_dwm, "廊坊机械租赁有限公司");
        type(zc, R.id.fg_unit_zc_zzh, "91131000MA0ABCDE12");
        type(zc, R.id.fg_unit_zc_yzm, code);
        type(zc, R.id.fg_unit_zc_passwd, "Com123!@x");
        type(zc, R.id.fg_unit_zc_qr_passwd, "Com123!@x");
        reportsNetworkFailure(zc, R.id.bt_unit_zc_u, "获取服务器信息失败,请重新获取");

        CarManXgPwdActivity xg = Robolectric.buildActivity(CarManXgPwdActivity.class).setup().get();
        type(xg, R.id.et_fg_xg_phone, "13700000013");
        // The reset screen reports both of its failures with one toast text, where registration
        // uses two.
        reportsNetworkFailure(xg, R.id.bt_fg_xg_hq_yzm, "请确认网络或服务器异常");
        code = requestCode(xg, R.id.et_fg_xg_phone, R.id.bt_fg_xg_hq_yzm, "13700000013");
        type(xg, R.id.et_fg_xg_zjh, "130102199001011234");
        type(xg, R.id.et_fg_xg_yzm, code);
        type(xg, R.id.et_fg_xg_passwd, "New123!@x");
        type(xg, R.id.et_fg_xg_qr_passwd, "New123!@x");
        reportsNetworkFailure(xg, R.id.et_fg_xg_commit, "请确认网络或服务器异常");
    }

    @Test
    public void ownerResetsPassword() {
        registerOwner("13700000006", "Old123!@x");
        LogInActivity login = login(R.id.rb_login_car_owner);
        tap(login.findViewById(R.id.tv_car_forget_pwd));
        Intent intent = shadowOf(login).getNextStartedActivity();
        CarManXgPwdActivity xg = Robolectric.buildActivity(CarManXgPwdActivity.class, intent).setup().get();
        // The reset screen asks for dark status-bar icons by setting the light-status-bar flag on
        // its decor view.
        assertTrue((xg.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        String code = requestCode(xg, R.id.et_fg_xg_phone, R.id.bt_fg_xg_hq_yzm, "13700000006");
        type(xg, R.id.et_fg_xg_zjh, "130102199001011234");
        type(xg, R.id.et_fg_xg_yzm, code);
        type(xg, R.id.et_fg_xg_passwd, "New123!@x");
        type(xg, R.id.et_fg_xg_qr_passwd, "New123!@x");
        tap(xg.findViewById(R.id.et_fg_xg_commit));
        waitForToast("密码修改成功！请登录");
        assertEquals(LogInActivity.class.getName(), waitForStarted(xg).getComponent().getClassName());
        // Logging in with the old password directly against the backend must now fail, which shows
        // the reset changed the stored password.
        assertTrue(post("Mp_dm_beianyh/login", "sjh", "13700000006", "password", "Old123!@x").contains("\"success\":\"false\""));
        logInAsOwner("13700000006", "New123!@x");
    }

    @Test
    public void privacyAgreementOpensFromOwnerAndSupervisorLogins() {
        LogInActivity login = login(R.id.rb_login_car_owner);
        tap(login.findViewById(R.id.tv_car_ysxy));
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The intent's action names the role, and the agreement screen's title then begins with
        // the same word.
        assertEquals("车主", intent.getAction());
        NewYSXYActivity ysxy = Robolectric.buildActivity(NewYSXYActivity.class, intent).setup().get();
        assertEquals("车主用户隐私协议", ysxy.getSupportActionBar().getTitle().toString());
        assertEquals(ysxy.getString(R.string.ysxy_text), ((TextView) ysxy.findViewById(R.id.tv_ysxy_text)).getText().toString());
        // Setting up the agreement screen must not finish it.
        assertFalse(ysxy.isFinishing());

        LogInActivity supervise = login(R.id.rb_login_supervise);
        tap(supervise.findViewById(R.id.tv_supervise_ysxy));
        // The supervisor link sends its own role as the action; that screen is not built here.
        assertEquals("监管", shadowOf(supervise).getNextStartedActivity().getAction());
    }
}
