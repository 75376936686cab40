/*
 * Shows a looping finger-guide Lottie animation as a custom-view toast, building a fresh toast
 * every 2.8 seconds on the main looper so the guide stays visible past a single toast's lifetime.
 * show() starts that loop and registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS; home,
 * recent-apps, lock or assist reasons route through onSystemDialogClose to dismiss(). The
 * dismissed and destroyed flags stop the loop at its next tick, and destroy() also drops the
 * context, so pending ticks and later unregister calls return early.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.talrevo.base.R;

import app.base.core.config.WallpaperSupport;

public class ToastGuide implements GuideController {
    public Toast toast;
    public Context context;
    public Handler handler;
    /**
     * Set by dismiss(); once true, showGuide returns without rescheduling, which ends the loop.
     */
    public boolean dismissed;
    /**
     * Set by destroy(); stops the loop the same way as dismissed.
     */
    public boolean destroyed;

    /**
     * Assigned before registration is attempted and cleared by unregisterCloseReceiver, so
     * unregister calls after the first do nothing.
     */
    public HomeKeyReceiver closeReceiver;

    public ViewGroup.LayoutParams layoutParams;

    public View guideView;

    public ToastGuide(Context context) {
        this.context = context;
        // Bound to the main looper so every rescheduled showGuide, which creates toasts and
        // inflates views, runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void destroy() {
        // Must run before context is nulled, because unregisterCloseReceiver needs the context and
        // returns early without it.
        unregisterCloseReceiver();
        destroyed = true;
        if (toast != null) {
            toast.cancel();
        }
        context = null;
    }

    @Override
    public void show() {
        showGuide();
        registerCloseReceiver();
    }

    // Re-shows the finger guide toast every 2.8 s until dismissed or destroyed
    @SuppressLint("WrongConstant")
    public void showGuide() {
        if (dismissed || destroyed || context == null) {
            return;
        }
        // The next tick is queued before this toast is built, so each call schedules exactly one
        // successor; 2800 ms is shorter than a long toast (3.5 s), so the new toast replaces the
        // old one before it fades.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        }, 2800);
        // Cancelling the previous toast keeps toasts from queueing behind each other.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = LayoutInflater.from(context).inflate(R.layout.yb_out_layout_toast_finger_guide, null);
        guideView = view.findViewById(R.id.lottie_finger_guide);
        // The cast below assumes the Lottie view's parent in this layout is a FrameLayout; the
        // margins are edited in place on these params.
        layoutParams = guideView.getLayoutParams();
        // On API 27 or 28 with wallpaper support, the top-right animation is used and negative
        // margins pull it 65 dp up and 15 dp right; otherwise the bottom animation is pulled 105
        // dp down.
        if (WallpaperSupport.isSupported() && (Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 27)) {
            ((LottieAnimationView) guideView).setImageAssetsFolder("lottie/finger_rt/images");
            ((LottieAnimationView) guideView).setAnimation("lottie/finger_rt/data.json");
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.topMargin = -DensityUtils.dpToPx(65);
            frameLayoutParams.rightMargin = -DensityUtils.dpToPx(15);
        } else {
            ((LottieAnimationView) guideView).setImageAssetsFolder("lottie/finger_guide/images");
            ((LottieAnimationView) guideView).setAnimation("lottie/finger_guide/data.json");
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.bottomMargin = -DensityUtils.dpToPx(105);
        }

        // Re-applies the changed margins before the view is handed to the toast.
        guideView.requestLayout();
        ((LottieAnimationView) guideView).playAnimation();
        toast.setView(view);
        toast.show();
    }

    /**
     * Unlike destroy(), keeps the context; the pending tick still fires but returns at once
     * because dismissed is set.
     */
    public void dismiss() {
        dismissed = true;
        unregisterCloseReceiver();
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Each call creates a new receiver; a failed registration is printed and swallowed, so show()
     * still proceeds.
     */
    public final void registerCloseReceiver() {
        if (context == null) {
            return;
        }
        closeReceiver = new HomeKeyReceiver(this);
        try {
            context.registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregisterCloseReceiver() {
        if (context == null || closeReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeReceiver = null;
    }

    /**
     * Holds its owner explicitly so onReceive can hand it to the static onSystemDialogClose.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {

        public ToastGuide owner;

        public HomeKeyReceiver(ToastGuide owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The close-system-dialogs broadcast names its cause in the "reason" extra; a
                // missing reason or any reason not listed below leaves the guide running.
                String reason = intent.getStringExtra("reason");
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                switch (reason) {
                    case "homekey":
                    case "recentapps":
                    case "lock":
                    case "assist":
                        onSystemDialogClose(owner);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void onSystemDialogClose(ToastGuide controller) {
        controller.dismiss();
    }

}
