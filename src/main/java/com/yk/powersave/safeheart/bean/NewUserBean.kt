/*
 * Carries a user's balances, share rewards and profile details, and can be written to and rebuilt
 * from an Android Parcel. The secondary constructor reads the parcel in exactly the order
 * writeToParcel writes it, and the CREATOR companion hands that constructor to the framework.
 */
package com.yk.powersave.safeheart.bean

import android.os.Parcel
import android.os.Parcelable

class NewUserBean() : Parcelable {
    var cashWithdraw: String? = null
    var vipLevel: String? = null
    var cash: String? = null
    var coin: Int? = 0
    var coinRMB: String? = null
    var ingot: Int? = 0
    var ingotRMB: String? = null
    var redPacket: Int? = 0
    var redPacketRMB: Double? = null
    var welfare: Int? = 0
    var welfareRMB: Double? = null
    var bean: Int = 0
    var beanRMB: Double = 0.0

    /**
     * 分享：金币
     */
    var awardCoin: Int? = 0

    /**
     * 分享：锭子
     */
    var awardIngots: Int? = 0
    var awardCash: String? = null
    var awardBean: String? = null
    var awardRedPacket: Double = 0.0
    var awardWelfareGold: String? = null

    var nick: String? = null
    var pic: String? = null
    var time: String? = null
    var progress: Int? = 0
    var minWithdrawAmount: String? = null

    /**
     * Each read consumes the next value in the stream, so this sequence must mirror writeToParcel
     * field for field. Adding a field to only one side shifts every later read onto the wrong
     * value.
     */
    constructor(parcel: Parcel) : this() {
        cashWithdraw = parcel.readString()
        vipLevel = parcel.readString()
        cash = parcel.readString()
        // readValue returns whatever was written, including null, and the safe cast keeps a null
        // as null instead of throwing.
        coin = parcel.readValue(Int::class.java.classLoader) as? Int
        coinRMB = parcel.readString()
        ingot = parcel.readValue(Int::class.java.classLoader) as? Int
        ingotRMB = parcel.readString()
        redPacket = parcel.readValue(Int::class.java.classLoader) as? Int
        redPacketRMB = parcel.readValue(Double::class.java.classLoader) as? Double
        welfare = parcel.readValue(Int::class.java.classLoader) as? Int
        welfareRMB = parcel.readValue(Double::class.java.classLoader) as? Double
        // bean and beanRMB are non-null, so a plain cast is used here. It throws if the parcel
        // holds null or another type at this spot.
        bean = parcel.readValue(Int::class.java.classLoader) as Int
        beanRMB = parcel.readValue(Double::class.java.classLoader) as Double
        awardCoin = parcel.readValue(Int::class.java.classLoader) as? Int
        awardIngots = parcel.readValue(Int::class.java.classLoader) as? Int
        awardCash = parcel.readString()
        awardBean = parcel.readString()
        // Read as a raw double to match writeDouble, which has no type tag and cannot carry null.
        awardRedPacket = parcel.readDouble()
        awardWelfareGold = parcel.readString()
        redPacketType = parcel.readValue(Int::class.java.classLoader) as? Int
        nick = parcel.readString()
        pic = parcel.readString()
        time = parcel.readString()
        progress = parcel.readValue(Int::class.java.classLoader) as? Int
        minWithdrawAmount = parcel.readString()
    }

    /**
     * Although it is declared after the constructor, this initializer runs inside this() before
     * the constructor body. The value the constructor reads from the parcel therefore replaces it
     * rather than being reset to zero.
     */
    var redPacketType: Int? = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cashWithdraw)
        parcel.writeString(vipLevel)
        parcel.writeString(cash)
        parcel.writeValue(coin)
        parcel.writeString(coinRMB)
        parcel.writeValue(ingot)
        parcel.writeString(ingotRMB)
        parcel.writeValue(redPacket)
        parcel.writeValue(redPacketRMB)
        parcel.writeValue(welfare)
        parcel.writeValue(welfareRMB)
        parcel.writeValue(bean)
        parcel.writeValue(beanRMB)
        parcel.writeValue(awardCoin)
        parcel.writeValue(awardIngots)
        parcel.writeString(awardCash)
        parcel.writeString(awardBean)
        parcel.writeDouble(awardRedPacket)
        parcel.writeString(awardWelfareGold)
        parcel.writeValue(redPacketType)
        parcel.writeString(nick)
        parcel.writeString(pic)
        parcel.writeString(time)
        parcel.writeValue(progress)
        parcel.writeString(minWithdrawAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field that the Parcelable contract
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<NewUserBean> {
        override fun createFromParcel(parcel: Parcel): NewUserBean {
            return NewUserBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<NewUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
