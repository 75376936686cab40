/*
 * Shows a tip dialog at 80% width with an optional title, a content text and confirm and cancel
 * buttons, on top of TTWCommonDialog. The constructor values are kept in mutable fields, and init
 * copies them into the views. A confirm or cancel click calls the matching listener, if one is
 * registered through the setters, and then the dialog always dismisses itself.
 */
package com.yk.powersave.safeheart.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.yk.powersave.safeheart.R

class CommonTipDialogTTW(
    context: Context,
    title: String,
    content: String,
    var isShowCancle: Boolean = true,
    var mConfirm: String? = null
) : TTWCommonDialog(context) {
    private val contentViewId = R.layout.dialog_common_tip_ttw
    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    /**
     * Both listeners are read only when a button is clicked, so they can be set after init has
     * run. A null listener still lets the button dismiss the dialog.
     */
    var onClickListen: OnClickListen? = null
    var onClickCancleListen: OnCancleClickListen? = null

    var mTitle: String? = title
    var mContent: String? = content

    override fun init() {

        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            onClickCancleListen?.onClickCancle()
            this.dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onClickListen?.onClickConfrim()
            this.dismiss()
        }

        // A null or empty title hides the title view instead of showing blank text. Content is
        // treated differently: an empty content string is still shown, and only a null content
        // leaves the layout's own text.
        if (mTitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).text = mTitle
        }

        mContent?.let {
            findViewById<TextView>(R.id.tv_content).text = it
        }

        // When isShowCancle is false, only the confirm button remains. A null mConfirm keeps the
        // confirm label that the layout defines.
        if (!isShowCancle) {
            findViewById<TextView>(R.id.tv_cancle).visibility = View.GONE
        }

        if (mConfirm != null)
            findViewById<TextView>(R.id.tv_confirm).text = mConfirm

    }

    fun setConfirmListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    fun setCancleListen(onClickListen: OnCancleClickListen) {
        this.onClickCancleListen = onClickListen
    }

    /**
     * Sets the stored field and the view text but does not touch visibility, so it does not reveal
     * a title view that init hid for an empty title.
     */
    fun setTitle(title: String) {
        mTitle = title
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * Replaces the content text in both the stored field and the content view.
     */
    fun setType(tip: String) {
        mContent = tip
        findViewById<TextView>(R.id.tv_content).text = tip

    }

    interface OnClickListen {
        fun onClickConfrim()
    }

    interface OnCancleClickListen {
        fun onClickCancle()
    }
}
