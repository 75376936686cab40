/*
 * Dismiss listener for FirstTipDialog that does nothing when the dialog closes.
 */
package com.yk.powersave.safeheart.ui.home

import com.yk.powersave.safeheart.dialog.FirstTipDialog

class ShakeRedPacketActivityShowFirstTipDialog1 : FirstTipDialog.DismissListener {
    override fun onDismiss() {

    }
}
