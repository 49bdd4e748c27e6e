/*
 * Checks that, with no emanage.server setting, adding an EManageConfigBean through
 * ConfigUtils.addConfigSettings sets the login and ticket addresses to the bean's HTTPS server,
 * leaves the wallet base null and keeps search-company-by-code enabled.
 */
package com.nornerel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nornerel.utils.ConfigUtils;
import com.obsatro.emanage.base.EManageConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server addresses the requests go to: without the emanage.server setting, the environment's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerAddressesTest {

    @Test
    public void withoutTheSettingTheEnvironmentsAddressesStand() {
        EManageConfigBean bean = new EManageConfigBean();
        // The environment is set before the bean is added, so the addresses addConfigSettings
        // fills in come from that environment's server.
        bean.setOPlusEvnSettings(2);
        ConfigUtils.getInstence().addConfigSettings(bean);
        assertEquals(bean.getSERVER_HTTPS(), ConfigUtils.SERVER_LOGIN);
        assertEquals(bean.getSERVER_HTTPS(), ConfigUtils.SERVER_TICKET);
        assertNull(ConfigUtils.URL_BASE_WALLET);
        assertTrue(ConfigUtils.isCodeSearchCompanyEnabled());
    }
}
