/*
 * Same picker flow as the guide activity, but every picker intent is excluded from recents and the
 * generic fallback also opens in a new task. It reads a single tag, shows the GuideHolder guide
 * only when that tag is 1 and WallpaperSupport.isActive() is false, and posts at most one YWallMsg
 * from onActivityResult. It has no onPause, so the guide is stopped only through completeSetup or
 * onDestroy. onResume's one-second window after lastLaunchTime and the finishing guard in
 * completeSetup decide when it closes.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrevo.base.ybase.YBastApp;
import com.talrevo.base.ypaper.YLiveW;
import com.talrevo.base.ywall.ybean.YWallMsg;

import base.common.util.config.ConfigUtils;
import app.base.core.config.WallpaperSupport;
import app.overlay.GuideController;
import app.base.core.state.GuideHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import live.paper.app.ui.base.BaseWallpaperActivity;

public class LiveWallpaperLauncherActivity extends BaseWallpaperActivity {
    /**
     * Stays zero if no picker launch succeeded, so the first onResume then finishes at once.
     */
    public long lastLaunchTime;
    public boolean finishing = false;

    /**
     * Single tag from the launch intent; it gates the guide and the 111 message.
     */
    public int xoTag;

    @SuppressLint("MissingPermission")
    public static void bringAppToFront(Context context) {
        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (service == null) {
            return;
        }
        ActivityManager manager = (ActivityManager) service;
        // Moves the first of up to 10 running tasks whose top activity is from this package to the
        // front.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);
        if (tasks == null) {
            return;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName componentName = task.topActivity;
            if (componentName == null) {
                continue;
            }
            //判断属于哪个应用程序
            if (componentName.getPackageName().equals(context.getPackageName())) {
                manager.moveTaskToFront(task.id, 0);
                break;
            }
        }

    }


    @SuppressLint("WrongConstant")
    private void launchWallpaperChooser() {
        boolean isSupported = true;
        try {
            isSupported = WallpaperSupport.isActive();
        } catch (Exception e) {

            finish();
            isSupported = false;
        }
        if (!isSupported) {

            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(this, YLiveW.class));
            startActivityForResult(intent, 999);
            lastLaunchTime = System.currentTimeMillis();
        } else {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        new ComponentName(this, YLiveW.class));
                // If this explicit component is missing, startActivity throws and the generic
                // action is tried next; if that throws too, the activity finishes.
                intent.setComponent(ComponentName.unflattenFromString("com.android.wallpaper" +
                        ".livepicker/.LiveWallpaperChange"));
                startActivity(intent);
                lastLaunchTime = System.currentTimeMillis();
            } catch (Exception e) {
                try {
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                            new ComponentName(this, YLiveW.class));
                    startActivity(intent);
                    lastLaunchTime = System.currentTimeMillis();
                } catch (Exception e1) {
                    finish();
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 111 message is posted here, regardless of request code.
        if (xoTag == Integer.parseInt(ConfigUtils.decodeText(""))) {
            EventBus.getDefault().post(new YWallMsg(111));
        }
        // 999 is the request code of the generic picker launch; other results just finish.
        if (999 == requestCode) {
            completeSetup();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        launchWallpaperChooser();
        xoTag = getIntent().getIntExtra("", Integer.parseInt(ConfigUtils.decodeText("")));
        GuideController controller = GuideHolder.guide;

        // Compares against the literal 1, not a configured value.
        if (controller != null && xoTag == 1
                && !WallpaperSupport.isActive()) {
            controller.show();
        }
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the guide and clears the shared holder so a later screen does not pick up the
        // stale instance.
        GuideController controller = GuideHolder.guide;
        if (controller != null) {
            controller.destroy();
            GuideHolder.guide = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaperSet(YWallMsg msg) {
        int paperType = msg.getType();
        if (paperType == LiveWallpaperService.Companion.liveWallpaperType()) {
            // Uses the application instance so the check and the task move do not depend on this
            // activity.
            if (isLiveWallpaperActive(YBastApp.instance) && !finishing) {
                bringAppToFront(YBastApp.instance);
                completeSetup();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes within 1000 ms of the picker launch are ignored; a later resume, such as
        // returning from the picker, ends the activity.
        if (System.currentTimeMillis() - lastLaunchTime > 1000) {
            completeSetup();
        }
    }

    /**
     * Single exit path: the finishing flag keeps both onResume and onPaperSet from finishing or
     * destroying the guide twice.
     */
    private void completeSetup() {
        if (finishing) {
            return;
        }
        finishing = true;
        isLiveWallpaperActive(this);
        GuideController controller = GuideHolder.guide;
        if (controller != null) {
            controller.destroy();
        }
        finish();
    }

    /**
     * 当前动态壁纸是不是当前app的壁纸
     *
     * @return t|f true
     */
    public static boolean isLiveWallpaperActive(Context context) {
        // False when no live wallpaper is set; otherwise true only when the live wallpaper's
        // package matches this app.
        WallpaperManager mWallManager = WallpaperManager.getInstance(context);
        WallpaperInfo localWallpaperInfo = mWallManager.getWallpaperInfo();
        return null != localWallpaperInfo && localWallpaperInfo.getPackageName().equals(context.getPackageName());
    }
}
