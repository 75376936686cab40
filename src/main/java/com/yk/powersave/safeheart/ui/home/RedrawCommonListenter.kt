/*
 * Callbacks with empty defaults, so implementers override only the ones they use.
 */
package com.yk.powersave.safeheart.ui.home

interface RedrawCommonListenter {

    fun reFresh(){}

    fun showInterstitial(){}

    fun skipNew(){}

    fun cashDialog(){}
}
