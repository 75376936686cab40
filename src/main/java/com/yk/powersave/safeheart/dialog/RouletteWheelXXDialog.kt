/*
 * Displays a small popup that fills the fl_xx frame through LoadUtils.loadNative and closes only
 * from its iv_close icon, with a width scale of 0.8.
 */
package com.yk.powersave.safeheart.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.util.LoadUtils

class RouletteWheelXXDialog(var requireActivity: FragmentActivity) : YNCommonDialogTTW() {


    override fun getLayoutId() = R.layout.dialog_roulette_wheel_xx

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        // The activity passed to the constructor is given to the loader, not the fragment's
        // current host.
        LoadUtils.loadNative(requireActivity, requireView().findViewById<FrameLayout>(R.id.fl_xx))
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    override fun setWidthScale()=0.8f

}
