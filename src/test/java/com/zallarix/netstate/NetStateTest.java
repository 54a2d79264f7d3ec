/*
 * Checks NetState under Robolectric, with ShadowTrafficStats supplying the device byte totals:
 * traffic read after Clear is the change since Clear, counted for the whole device or for this
 * app's uid, and GetUid gives this app's uid or zero.
 */
package com.zallarix.netstate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Process;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class NetStateTest {
    /**
     * JUnit builds a new instance for each test, so every test sets UnityPlayer.currentActivity
     * before its first NetState call.
     */
    private final Activity activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Totals go from 1000 received and 100 sent at Clear to 3000 and 400 after; counted by device
     * that is 2000 and 300, and GetAll must be their sum.
     */
    private void trafficSinceClear(boolean useUid, double receive, double send) {
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(100);
        NetState.UseUid(useUid);
        NetState.Clear();
        ShadowTrafficStats.setTotalRxBytes(3000);
        ShadowTrafficStats.setTotalTxBytes(400);
        assertEquals(receive, NetState.GetReceive(), 0);
        assertEquals(send, NetState.GetSend(), 0);
        assertEquals(receive + send, NetState.GetAll(), 0);
    }

    @Test
    public void appTrafficLeavesOutTheDevice() {
        // Only device totals change, so traffic counted by this app's uid is expected to stay
        // zero.
        trafficSinceClear(true, 0, 0);
    }

    @Test
    public void deviceTrafficSinceClear() {
        trafficSinceClear(false, 2000, 300);
    }

    @Test
    public void uidOfThisAppOrZero() {
        assertEquals(Process.myUid(), NetState.GetUid());
        // With just another process, pid 1, listed, GetUid is expected to give zero.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other", 1, null);
        Shadows.shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(other));
        assertEquals(0, NetState.GetUid());
    }
}
