package com.yk.powersave.safeheart.view.danmu;

/**
 * 一条弹幕的数据（弹幕控件的本地副本，同 Muti-Barrage 的 DataSource）
 */
public interface DataSource {

    /** 弹幕类型 */
    int getType();

    /** 展示时间，毫秒 */
    long getShowTime();
}
