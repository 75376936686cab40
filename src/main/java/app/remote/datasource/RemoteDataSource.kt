/*
 * Turns each remote endpoint of RetrofitClientTTW(1).service into a ResultData value that callers
 * can branch on. Most endpoints come as a pair of methods. An inner method makes the call, returns
 * Success(response.data) when response.code is 200, and otherwise returns a failure. A public
 * wrapper runs that inner method inside safeApiCall and returns whatever it yields. Every inner
 * method builds a fresh RetrofitClientTTW(1), so no client or other state is shared between calls
 * and the methods can be called in any order.
 */
package app.remote.datasource

import com.yk.powersave.safeheart.bean.ActiveConfigBean
import com.yk.powersave.safeheart.bean.AdAwardInfo
import com.yk.powersave.safeheart.bean.AdCompleteInfo
import com.yk.powersave.safeheart.bean.Barrage
import com.yk.powersave.safeheart.bean.BecomeLiterateTreasureBean
import com.yk.powersave.safeheart.bean.HourCoinRecordBean
import com.yk.powersave.safeheart.bean.HourCoinRewardBean
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.bean.QuestionRank
import com.yk.powersave.safeheart.bean.RedDetailBean
import com.yk.powersave.safeheart.bean.RobCoinBean
import com.yk.powersave.safeheart.bean.ShakeRedPacketFirstAward
import com.yk.powersave.safeheart.bean.TTWFeedbackBean
import com.yk.powersave.safeheart.bean.TTWUpdateBean
import com.yk.powersave.safeheart.bean.TTWUpdateRequest
import com.yk.powersave.safeheart.bean.ThousandIndexInfo
import com.yk.powersave.safeheart.bean.TokenBean
import com.yk.powersave.safeheart.bean.TurnDetailBean
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.bean.base.ResultData
import com.yk.powersave.safeheart.bean.requestbean.CheckTypeRequestBean
import com.yk.powersave.safeheart.bean.requestbean.TaskIdRequestBean
import com.yk.powersave.safeheart.net.RetrofitClientTTW
import com.yk.powersave.safeheart.net.RewardSign
import com.yk.powersave.safeheart.util.safeApiCall

import java.io.IOException

/**
 * Has no fields, so one instance can serve any number of callers.
 */
class RemoteDataSource {

    /**
     * Only a code of exactly 200 counts as success; any other code becomes an IOException. By
     * Kotlin string templates, a message "timeout" gives "Failed to timeout", and a null message
     * gives "Failed to null".
     */
    suspend fun updateStatu(request: TTWUpdateRequest): ResultData<TTWUpdateBean> {
        val response = RetrofitClientTTW(1).service.getUpdate(request)
        if (response.code == 200) {
            return ResultData.Success(response.data) // data 是更新信息
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * chanel may be null and is handed to getRedDetail unchanged.
     */
    suspend fun redDetail(chanel: Int?): ResultData<RedDetailBean> {
        val response = RetrofitClientTTW(1).service.getRedDetail(chanel)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }
    /**
     * The type argument is what redDetail sends as chanel.
     */
    suspend fun getRedDetail(type: Int?): ResultData<RedDetailBean> {
        return safeApiCall {
            redDetail(type)
        }
    }

    /**
     * The message is joined with no space, so a server message "busy" yields "Failed to get
     * feedbackbusy".
     */
    suspend fun requestFeedback(feedbackBean: TTWFeedbackBean): ResultData<String> {
        val response = RetrofitClientTTW(1).service.getFeedResult(feedbackBean)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to get feedback${response.message}"))
        }
    }

    /**
     * Runs requestFeedback inside safeApiCall; on success the payload is the String data from the
     * server.
     */
    suspend fun feedback(beanQl: TTWFeedbackBean): ResultData<String> {
        return safeApiCall {
            requestFeedback(beanQl)
        }
    }

    /**
     * Public entry for updateStatu; the request body goes through unchanged.
     */
    suspend fun getUpdateStatu(body: TTWUpdateRequest): ResultData<TTWUpdateBean> {
        return safeApiCall {
            updateStatu(body)
        }
    }

    /**
     * On success the payload is the server's list as given, with no filtering or sorting here.
     */
    suspend fun configInfoActiveConfig(): ResultData<List<ActiveConfigBean>> {
        val response = RetrofitClientTTW(1).service.getConfigInfoActiveConfig()
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))

        }
    }

    /**
     * Runs configInfoActiveConfig inside safeApiCall.
     */
    suspend fun getConfigInfoActiveConfig(): ResultData<List<ActiveConfigBean>> {
        return safeApiCall {
            configInfoActiveConfig()
        }
    }

    /**
     * Takes no arguments, so the request carries only what the client itself adds.
     */
    suspend fun user(): ResultData<UserBean> {
        val response = RetrofitClientTTW(1).service.getUser()
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {

            return ResultData.Error(IOException("Failed to ${response.message}"))

        }
    }

    /**
     * Runs user inside safeApiCall.
     */
    suspend fun getUser(): ResultData<UserBean> {
        return safeApiCall {
            user()
        }
    }

    /**
     * Returns ResultData<*>, so callers cannot rely on a payload type. A failure here is
     * ErrorMessage with the raw server message rather than a wrapped IOException. The same holds
     * for mAward and mComplete, the only three methods built this way.
     */
    suspend fun mCheckType(body: CheckTypeRequestBean): ResultData<*> {
        val response = RetrofitClientTTW(1).service.checkType(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.ErrorMessage(response.message)
        }
    }

    /**
     * A non-200 code yields ErrorMessage(response.message), so callers of award must handle that
     * case as well as whatever safeApiCall produces.
     */
    suspend fun mAward(body: TaskIdRequestBean): ResultData<AdAwardInfo> {
        val response = RetrofitClientTTW(1).service.award(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.ErrorMessage(response.message)
        }
    }

    /**
     * Overloads award(Map) below. Kotlin picks between them by argument type: a TaskIdRequestBean
     * reaches the award endpoint and returns AdAwardInfo, while a Map reaches getAward and returns
     * NewUserBean.
     */
    suspend fun award(taskId: TaskIdRequestBean): ResultData<AdAwardInfo> {
        return safeApiCall {
            mAward(taskId)
        }
    }

    /**
     * Same shape as mAward, but it calls the complete endpoint and returns AdCompleteInfo.
     */
    suspend fun mComplete(body: TaskIdRequestBean): ResultData<AdCompleteInfo> {
        val response = RetrofitClientTTW(1).service.complete(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.ErrorMessage(response.message)
        }
    }

    /**
     * Runs mComplete inside safeApiCall.
     */
    suspend fun complete(taskId: TaskIdRequestBean): ResultData<AdCompleteInfo> {
        return safeApiCall {
            mComplete(taskId)
        }
    }

    /**
     * The parameter is named days, but it is passed through as the whole CheckTypeRequestBean
     * body.
     */
    suspend fun checkType(days: CheckTypeRequestBean): ResultData<*> {
        return safeApiCall {
            mCheckType(days)
        }
    }

    /**
     * The map is sent as-is; this method neither checks nor adds keys.
     */
    suspend fun token(body: Map<String, Any>): ResultData<TokenBean> {
        val response = RetrofitClientTTW(1).service.getToken(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * Runs token inside safeApiCall.
     */
    suspend fun getToken(map: Map<String, Any>): ResultData<TokenBean> {
        return safeApiCall {
            token(map)
        }
    }


    /**
     * Takes a Map, unlike the award overload above, and calls the service's getAward endpoint.
     */
    suspend fun award(body: Map<String, Any>): ResultData<NewUserBean> {
        val response = RetrofitClientTTW(1).service.getAward(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * Runs award(Map) inside safeApiCall, picking the Map overload by its argument type.
     */
    suspend fun getAward(map: Map<String, Any>): ResultData<NewUserBean> {
        return safeApiCall {
            award(map)
        }
    }

    /**
     * Returns the same NewUserBean type as getAward but goes through mGetAwardSafeHeart, which
     * calls the separate getAwardSafeHeart endpoint.
     */
    suspend fun getAwardSafeHeart(map: Map<String, Any>): ResultData<NewUserBean> {
        return safeApiCall {
            mGetAwardSafeHeart(map)
        }
    }

    /**
     * Runs barrageList inside safeApiCall.
     */
    suspend fun getBarrageList(map: Map<String, Any>): ResultData<Barrage> {
        return safeApiCall {
            barrageList(map)
        }

    }

    /**
     * The body map is forwarded to getBarrage unchanged.
     */
    suspend fun barrageList(body: Map<String, Any>): ResultData<Barrage> {
        val response = RetrofitClientTTW(1).service.getBarrage(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * Runs firstAward inside safeApiCall.
     */
    suspend fun getFirstAward(map: Map<String, Any>): ResultData<ShakeRedPacketFirstAward> {
        return safeApiCall {
            firstAward(map)
        }
    }

    /**
     * The body map is forwarded to the service's getFirstAward unchanged.
     */
    suspend fun firstAward(body: Map<String, Any>): ResultData<ShakeRedPacketFirstAward> {
        val response = RetrofitClientTTW(1).service.getFirstAward(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * Runs turnDetail inside safeApiCall.
     */
    suspend fun getTurnDetail(map: Map<String, Any>): ResultData<TurnDetailBean> {
        return safeApiCall {
            turnDetail(map)
        }

    }

    /**
     * The body map is forwarded to the service's getTurnDetail unchanged.
     */
    suspend fun turnDetail(body: Map<String, Any>): ResultData<TurnDetailBean> {
        val response = RetrofitClientTTW(1).service.getTurnDetail(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * Arguments are passed by position, so index becomes type, ecpm becomes posId and click
     * becomes adType in rewardTaskRobCoin.
     */
    suspend fun getRewardTaskRobCoin(index: Int, ecpm: String, click: Int): ResultData<HourCoinRewardBean> {
        return safeApiCall {
            rewardTaskRobCoin(index, ecpm, click)
        }
    }

    /**
     * The fourth argument is RewardSign.getValue over adType, type and posId joined in that order
     * with no separators. For example, adType 2, type 5 and posId "abc" give "25abc". Reordering
     * the template or the parameters changes the string that is signed.
     */
    suspend fun rewardTaskRobCoin(type: Int, posId: String, adType: Int): ResultData<HourCoinRewardBean> {
        val response = RetrofitClientTTW(1).service.getRewardTaskRobCoin(type, posId, adType, RewardSign.getValue("$adType$type$posId"))
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to getRewardTaskRobCoin${response.message}"))
        }
    }

    /**
     * pageNum is forwarded as the page argument of hourCoinRecord.
     */
    suspend fun getHourCoinRecord(pageNum: Int, pageSize: Int): ResultData<HourCoinRecordBean> {
        return safeApiCall {
            hourCoinRecord(pageNum, pageSize)
        }
    }

    /**
     * page and pageSize go to the service unchecked, so zero or negative values reach the server
     * as given.
     */
    suspend fun hourCoinRecord(page: Int, pageSize: Int): ResultData<HourCoinRecordBean> {
        val response = RetrofitClientTTW(1).service.hourCoinRecord(page, pageSize)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to getHourCoinRecord${response.message}"))
        }
    }

    /**
     * Runs robCoinList inside safeApiCall.
     */
    suspend fun getRobCoinList(): ResultData<List<RobCoinBean>> {
        return safeApiCall {
            robCoinList()
        }
    }

    /**
     * The failure message starts with "Failed to getRobCoinList" followed directly by the server
     * message.
     */
    suspend fun robCoinList(): ResultData<List<RobCoinBean>> {
        val response = RetrofitClientTTW(1).service.getRobCoinList()
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to getRobCoinList${response.message}"))
        }
    }

    /**
     * Runs idiomTreasure inside safeApiCall.
     */
    suspend fun getIdiomTreasure(map: Map<String, Any>): ResultData<List<BecomeLiterateTreasureBean>> {
        return safeApiCall {
            idiomTreasure(map)
        }
    }

    /**
     * The body map is forwarded to getIdiomTreasure unchanged.
     */
    suspend fun idiomTreasure(body: Map<String, Any>): ResultData<List<BecomeLiterateTreasureBean>> {
        val response = RetrofitClientTTW(1).service.getIdiomTreasure(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * Here the m prefix marks the inner method that checks the code, and thousandHomeInfo is the
     * wrapper, the reverse of the getX/x naming used elsewhere.
     */
    suspend fun mThousandHomeInfo(): ResultData<ThousandIndexInfo> {
        val response = RetrofitClientTTW(1).service.thousandHomeInfo()
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }

    /**
     * Runs mThousandHomeInfo inside safeApiCall.
     */
    suspend fun thousandHomeInfo(): ResultData<ThousandIndexInfo> {
        return safeApiCall {
            mThousandHomeInfo()
        }
    }


    /**
     * Runs rankList inside safeApiCall.
     */
    suspend fun getRankList(map: Map<String, Any>): ResultData<List<QuestionRank>> {
        return safeApiCall {
            rankList(map)
        }
    }

    /**
     * The map is sent to getRankList unchanged.
     */
    suspend fun rankList(map: Map<String, Any>): ResultData<List<QuestionRank>> {
        val response = RetrofitClientTTW(1).service.getRankList(map)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }


    /**
     * Inner method for getAwardSafeHeart; failures become an IOException, not ErrorMessage.
     */
    suspend fun mGetAwardSafeHeart(body: Map<String, Any>): ResultData<NewUserBean> {
        val response = RetrofitClientTTW(1).service.getAwardSafeHeart(body)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        } else {
            return ResultData.Error(IOException("Failed to ${response.message}"))
        }
    }
}
