/*
 * Holds one scan text entry and a flag for whether it is complete.
 */
package com.yk.powersave.safeheart.ui.phonecool

data class ZHPhoneCpuScanBean(var content: String, var isComplate: Boolean)
