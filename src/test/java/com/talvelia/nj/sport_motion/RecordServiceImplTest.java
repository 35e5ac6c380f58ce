/*
 * Checks that recording one location through RecordServiceImpl on the Robolectric application
 * writes a log line with the latitude, longitude and the given label, found among ShadowLog's
 * captured messages.
 */
package com.talvelia.nj.sport_motion;

import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.talvelia.nj.sport_motion.servicecode.RecordService;
import com.talvelia.nj.sport_motion.servicecode.impl.RecordServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceImplTest {

    @Test
    public void recordedPointIsLogged() {
        RecordService service = new RecordServiceImpl(RuntimeEnvironment.getApplication());
        service.recordSport(new LatLng(32.06, 118.79), "巡河");
        // The match is exact, so the coordinate text (32.06:118.79) and the three spaces before
        // the label must stay as the service writes them.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("保存定位数据 = 32.06:118.79   巡河")));
    }
}
