/*
 * When a broadcast's action equals WgActions.getCreateWgAction(), stores true under "isCreateWg"
 * through YMmkvUtils; any other action is ignored.
 */
package app.oaid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrevo.base.yuts.YMmkvUtils;

import kotlin.jvm.internal.Intrinsics;

public final class WgCreateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The Kotlin runtime checks throw immediately on a null context or intent.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (TextUtils.equals(intent.getAction(), WgActions.getCreateWgAction())) {
            YMmkvUtils.set("isCreateWg", (Object) true);
        }
    }

}
