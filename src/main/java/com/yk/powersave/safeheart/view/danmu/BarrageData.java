/*
 * Immutable barrage item; showTime is stamped with the current wall-clock milliseconds when the
 * object is built, not when it reaches the screen, and no later code changes it.
 */
package com.yk.powersave.safeheart.view.danmu;

/**
 * 提现弹幕：标题（如“xx已成功提现”）、金额、类型、头像地址
 */
public class BarrageData implements DataSource {

    private final String title;
    private final String amount;
    private final int type;
    private final String url;
    private final long showTime;

    public BarrageData(String title, String amount, int type, String url) {
        this.title = title;
        this.amount = amount;
        this.type = type;
        this.url = url;
        this.showTime = System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getShowTime() {
        return showTime;
    }
}
