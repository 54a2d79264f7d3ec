/*
 * Runs as a Robolectric test that plays Unity's part by supplying an activity, resets NetState
 * with Clear, then prints the uid and the received, sent and combined traffic read back.
 */
package com.zallarix.netstate;

import android.app.Activity;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Does Unity's part, then reads NetState as a game script would.
@RunWith(RobolectricTestRunner.class)
public class NetStateExample {
    @Test
    public void run() {
        // Unity sets this field to the game's activity, so it is set here before any NetState
        // call.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
        NetState.Clear();
        System.out.println("uid " + NetState.GetUid() + ", received " + NetState.GetReceive()
                + ", sent " + NetState.GetSend() + ", all " + NetState.GetAll());
    }
}
