/*
 * Measures bytes received and sent as differences from a baseline, using Android's TrafficStats
 * counters for either one uid or the whole device. Clear resolves the uid and stores the current
 * counters as offsets, and GetReceive, GetSend and GetAll subtract those offsets. All state is
 * static and shared by every caller.
 */
package com.zallarix.netstate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;

import com.unity3d.player.UnityPlayer;

public class NetState {
    /**
     * Chooses per-uid or device-wide counters; the offsets keep whichever source was active when
     * Clear ran.
     */
    private static boolean bUseUid = true;

    private static double receiveOld;
    private static double sendOld;
    private static boolean bInited = false;
    /**
     * Stays 0 when no running process matches the app's process name.
     */
    private static int sUid = 0;

    public static void UseUid(boolean bUse) {
        bUseUid = bUse;
    }

    private static void Init() {
        if (!bInited) {
            bInited = true;
            sUid = GetUid();
        }
    }

    public static void Clear() {
        // Resolves the uid only once. Until Clear runs, both offsets stay 0, so
        // readings are raw counters.
        Init();

        // 设置流量偏移
        receiveOld = GetRxBytes();
        sendOld = GetTxBytes();
    }

    public static double GetReceive() {
        // If Clear stored 1000 and the counter now reads 1500, this returns 500.
        return GetRxBytes() - receiveOld;
    }

    public static double GetSend() {
        return GetTxBytes() - sendOld;
    }

    public static double GetAll() {
        return GetReceive() + GetSend();
    }

    private static long GetRxBytes() {
        Init();
        return (bUseUid ? TrafficStats.getUidRxBytes(sUid) : TrafficStats.getTotalRxBytes()); // 获得下载流量（本应用或全部）
    }

    private static long GetTxBytes() {
        Init();
        return (bUseUid ? TrafficStats.getUidTxBytes(sUid) : TrafficStats.getTotalTxBytes()); // 获得上传流量（本应用或全部）
    }

    private static Activity GetUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    // 获取当前应用的uid
    public static int GetUid() {
        int uid = 0;

        ActivityManager am = (ActivityManager) GetUnityActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationInfo appinfo = GetUnityActivity().getApplicationInfo();
        // Takes the uid of the first running process whose name equals the application's process
        // name.
        for (ActivityManager.RunningAppProcessInfo runningProcess : am.getRunningAppProcesses()) {
            if (runningProcess.processName != null && runningProcess.processName.equals(appinfo.processName)) {
                uid = runningProcess.uid;
                break;
            }
        }

        return uid;
    }
}
