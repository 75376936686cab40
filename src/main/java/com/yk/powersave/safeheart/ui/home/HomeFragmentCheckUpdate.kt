/*
 * Asks the server for update config and shows an update dialog when it reports a newer version.
 * Every other outcome, including network, JSON and cast failures, falls through to
 * mViewModel.refresh(). Refresh runs on each path, either directly or from the dialog's dismiss
 * listener, so home data loads after the update prompt closes.
 */
package com.yk.powersave.safeheart.ui.home

import com.google.gson.Gson
import com.yk.powersave.safeheart.bean.TTWUpdateBean
import com.yk.powersave.safeheart.bean.TTWUpdateInfoBean
import com.yk.powersave.safeheart.bean.TTWUpdateRequest
import com.yk.powersave.safeheart.dialog.UpdateDialogTTW
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.TTWApiResult
import com.yk.powersave.safeheart.util.AppSizeUtils
import com.blankj.utilcode.util.AppUtils

/**
 * 检查更新，自定义弹窗
 */
suspend fun HomeFragment.checkUpdate(request: TTWUpdateRequest) {
    // A failed request is treated the same as an empty response.
    val result: TTWApiResult<*>? = try {
        RetrofitClientTTW(1).service
            .getUpdate(request) as TTWApiResult<TTWUpdateBean>?
    } catch (ex: Exception) {
        null
    }
    if (result == null) {
        mViewModel.refresh()
    } else {
        try {
            // configValue holds a JSON string that Gson parses into the update info, and an empty
            // or missing one skips the prompt.
            if (result.code == 200 && result.data != null && !(result.data as TTWUpdateBean).configValue.isNullOrEmpty()) {
                val result1 =
                    Gson().fromJson<TTWUpdateInfoBean>(
                        (result.data as TTWUpdateBean).configValue,
                        TTWUpdateInfoBean::class.java
                    )
                // Only status 1 enables the prompt.
                if ((result.data as TTWUpdateBean).status == 1) {
                    if (result1 != null) {
                        val versionId: String? = result1.versionId
                        if (versionId != null) {
                            val versionCode: String = AppUtils.getAppVersionName()
                            // The installed version name and the server versionId go to
                            // AppSizeUtils.isUpdata, and the dialog appears only when it returns
                            // true.
                            if (AppSizeUtils.isUpdata(versionCode, versionId)) {
                                // Each !! throws when a field is missing, and the outer catch
                                // turns that into a refresh.
                                val dialog = UpdateDialogTTW(
                                    requireActivity(),
                                    result1.versionId!!,
                                    result1.versionBody!!,
                                    result1.downloadUrl!!,
                                    result1.mustUpdate!!
                                )
                                dialog.setDismissListener {
                                    mViewModel.refresh()
                                }
                                dialog.show()
                            } else {
                                mViewModel.refresh()
                            }
                        } else {
                            mViewModel.refresh()
                        }
                    } else {
                        mViewModel.refresh()
                    }
                } else {
                    mViewModel.refresh()
                }
            } else {
                mViewModel.refresh()
            }
        } catch (e: Exception) {
            mViewModel.refresh()
        }
    }
}
