/*
 * Lazily created, process-wide store for the current user bean, battery hours, battery temperature
 * and a switch flag, reached through getInstance.
 */
package app.risk;

import com.yk.powersave.safeheart.bean.UserBean;

/**
 * 用户信息的内存单例：最近一次拿到的账户信息，以及电池页算出的可用时长和温度。
 */
public class AppUserStore {

    /**
     * volatile lets the double-checked locking publish a fully built instance to other threads.
     */
    private static volatile AppUserStore instance;

    public UserBean userInfo;

    /** 当前电量可用的小时数 */
    public double availableHours;

    public double batteryTemperature;

    private boolean switchOn;

    public static AppUserStore getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // racing threads from both creating one.
        if (instance == null) {
            synchronized (AppUserStore.class) {
                if (instance == null) {
                    instance = new AppUserStore();
                }
            }
        }
        return instance;
    }

    public void setTemperature(double temperature) {
        batteryTemperature = temperature;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean on) {
        switchOn = on;
    }
}
