/*
 * Robolectric tests of signing in against the stub server, which setUp starts without signing
 * anyone in. One test starts MainActivity signed out, follows it to LoginActivity, signs in as the
 * seeded merchant and follows on to MainActivity. The other checks that an empty password is
 * stopped before any request and a wrong one is refused by the server, with no screen started
 * either time.
 */
package com.pelveren.qiaqiashop.activity;

import android.widget.EditText;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.utils.Preferutils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // No signIn here, so each test begins signed out.
        TestServer.start();
    }

    @Test
    public void signedOutStartGoesToLoginAndSeededMerchantReachesMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed out, MainActivity finishes during setup and hands over to the login screen.
        assertTrue(main.isFinishing());
        // It loads no tab: no request goes out, so no "signed out" answer opens a dialog.
        TestServer.settle();
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        LoginActivity login = TestServer.follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishes only once the server has answered, so await polls until it
        // does.
        TestServer.await(login::isFinishing);

        // The seeded merchant's chat name is saved to preferences on success.
        assertEquals("shop1001", Preferutils.getUserData(login).getHx_name());
        MainActivity signedIn = TestServer.follow(login, MainActivity.class);
        assertFalse(signedIn.isFinishing());
    }

    @Test
    public void emptyPasswordSendsNothingAndWrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        login.findViewById(R.id.login_button).performClick();
        // With the password empty, the hint text is shown as a toast and nothing is sent or
        // started.
        assertEquals(login.getString(R.string.login_password_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        TestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in leaves the stored login status false.
        assertFalse(Preferutils.getLoginStatue(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
