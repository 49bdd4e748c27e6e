package com.nornerel.activity;

import static org.junit.Assert.assertNotNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nornerel.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsWithRoutesAndServers() {
        assertNotNull(MainApplication.getInstance());
        assertNotNull(ARouter.getInstance().build("/arouter/service/autowired").navigation());
        assertNotNull(ConfigUtils.SERVER_LOGIN);
    }
}
