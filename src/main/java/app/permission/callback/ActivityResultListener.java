/*
 * Single-method callback that receives the Intent returned when a launched screen finishes.
 */
package app.permission.callback;

import android.content.Intent;

/**
 * 从应用详情等设置页返回
 */
public interface ActivityResultListener {
    void onResult(Intent data);
}
