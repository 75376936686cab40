/*
 * Shows the reward result screen from a Bundle extra "idiomsInfo" holding "pic", "nick" and a
 * parcelable NewUserBean under "award". initView puts the user's nick and avatar in the header.
 * When an award is present, it also fills the bottom card and the coin and ingot totals. In
 * initData, the back and close buttons both just finish the activity.
 */
package com.yk.powersave.safeheart.ui.idioms

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.ui.base.TTWBaseActivity
import com.yk.powersave.safeheart.util.RxUtils
import com.yk.powersave.safeheart.util.StatusBarUtil

class IdiomsResultActivity : TTWBaseActivity() {
    override fun initData() {
        //点击回退按钮
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_idioms_redetail_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        //点击关闭按钮
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        //点击去领取
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_goto_get), object : RxUtils.OnEvent {
            override fun onEventClick() {
            }

        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置顶部适配
        StatusBarUtil.setMargin(this, findViewById<RelativeLayout>(R.id.fl_result_top))
        //获取传递过来的信息
        val bundle = intent.getBundleExtra("idiomsInfo")
        // getBundleExtra yields a platform type, so if "idiomsInfo" is absent this call throws a
        // NullPointerException.
        val pic = bundle.getString("pic")
        val nick = bundle.getString("nick")
        val award: NewUserBean? = bundle.getParcelable("award")
        findViewById<TextView>(R.id.tv_user_name).text = nick
        // Glide loads the avatar from the "pic" value into iv_avatar, tied to this activity's
        // lifecycle.
        Glide.with(this).load(pic).into(findViewById<ImageView>(R.id.iv_avatar))
        // 设置数据
        award?.apply {
            Glide.with(this@IdiomsResultActivity).load(award.pic).into(findViewById<ImageView>(R.id.iv_bottom_avatar))
            findViewById<TextView>(R.id.tv_bottom_user_name).text = award.nick
            findViewById<TextView>(R.id.tv_time).text = award.time
            findViewById<TextView>(R.id.tv_qiuzhu_yb).text = award.awardIngots.toString()
            findViewById<TextView>(R.id.tv_qiuzhu_coin).text = award.awardCoin.toString()
            findViewById<TextView>(R.id.tv_result_coin).text = award.awardCoin.toString()
            findViewById<TextView>(R.id.tv_result_yb).text = award.awardIngots.toString()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_idioms_result
    }


}
