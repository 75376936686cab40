/*
 * Dialog that shows the dialog_common_progress layout through YNCommonDialogTTW, with no further
 * setup once its view exists.
 */
package com.yk.powersave.safeheart.ui

import android.os.Bundle
import android.view.View

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.dialog.YNCommonDialogTTW

class ProgressDialogFragment: YNCommonDialogTTW() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_common_progress
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
    }
}
