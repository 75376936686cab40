// Stand-in for NewbieGuide's OnPageChangedListener.
package com.app.hubert.guide.listener

interface OnPageChangedListener {
    fun onPageChanged(page: Int)
}
