/*
 * Runs UserService.login against the stub server and checks what it saves through SPUtils; the
 * preferences are cleared before each test so no earlier login shows through.
 */
package com.talvelia.nj.commmon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.itheima.retrofitutils.ItheimaHttp;
import com.talvelia.nj.TestHost;
import com.talvelia.nj.commmon.utils.MySp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    @Before
    public void setUp() {
        TestHost.startServer();
        SPUtils.getInstance().clear();
    }

    @Test
    public void loginStoresTheUserOnlyForTheRightPassword() {
        // A wrong password must return false and leave ISLOGIN false.
        assertFalse(UserService.login("13800000000", "654321"));
        assertFalse(SPUtils.getInstance().getBoolean(MySp.ISLOGIN));

        // The right password must store the login flag, the number as both user id and phone, and
        // the password.
        assertTrue(UserService.login("13800000000", "123456"));
        assertTrue(SPUtils.getInstance().getBoolean(MySp.ISLOGIN));
        assertEquals("13800000000", SPUtils.getInstance().getString(MySp.USERID));
        assertEquals("13800000000", SPUtils.getInstance().getString(MySp.PHONE));
        assertEquals("123456", SPUtils.getInstance().getString(MySp.PASSWORD));

        // With the server out of reach, the earlier login's reply is not taken for this one.
        ItheimaHttp.init(RuntimeEnvironment.getApplication(), "http://localhost:1/");
        // The client now points at port 1 on localhost, where no test server listens, so the call
        // fails, and login must return false instead of reusing the earlier reply.
        assertFalse(UserService.login("13800000000", "123456"));
    }
}
