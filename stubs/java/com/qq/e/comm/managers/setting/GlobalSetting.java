// Stand-in for the GDT ads SDK's GlobalSetting: records the personalised-ads state (0 on, 1 off) that the app hands it.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }
}
