/*
 * Declares the server endpoints as Retrofit suspend functions, each returning TTWApiResult
 * wrapping the bean type that Gson parses from the response. Retrofit builds the implementation
 * inside TTWBaseRetrofitClient.getService, which resolves each relative path against the chosen
 * host's base URL and sends the call through that client's interceptors. Arguments go out in one
 * of three ways: form fields for FormUrlEncoded methods with Field or FieldMap, a Gson JSON body
 * for Body parameters, or query parameters for Query and QueryMap. Some paths are declared twice
 * with different argument and result types, so the same server call can be parsed into either
 * bean.
 */
package com.yk.powersave.safeheart.net

import com.yk.powersave.safeheart.bean.ActiveConfigBean
import com.yk.powersave.safeheart.bean.AdAwardInfo
import com.yk.powersave.safeheart.bean.AdCompleteInfo
import com.yk.powersave.safeheart.bean.Barrage
import com.yk.powersave.safeheart.bean.BecomeLiterateTreasureBean
import com.yk.powersave.safeheart.bean.DoCashRequest
import com.yk.powersave.safeheart.bean.HourCoinRecordBean
import com.yk.powersave.safeheart.bean.HourCoinRewardBean
import com.yk.powersave.safeheart.bean.HundredRedPacketAward
import com.yk.powersave.safeheart.bean.HundredRedPacketProfitRecord
import com.yk.powersave.safeheart.bean.HundredRedPacketSign
import com.yk.powersave.safeheart.bean.HundredRedPacketTask
import com.yk.powersave.safeheart.bean.IdiomQuestion
import com.yk.powersave.safeheart.bean.NewUserBean
import com.yk.powersave.safeheart.bean.OfficialAwardInfo
import com.yk.powersave.safeheart.bean.QuestionRank
import com.yk.powersave.safeheart.bean.RedDetailBean
import com.yk.powersave.safeheart.bean.RobCoinBean
import com.yk.powersave.safeheart.bean.ShakeRedPacketFirstAward
import com.yk.powersave.safeheart.bean.TTWAgreeConfig
import com.yk.powersave.safeheart.bean.TTWFeedbackBean
import com.yk.powersave.safeheart.bean.TTWUpdateBean
import com.yk.powersave.safeheart.bean.TTWUpdateRequest
import com.yk.powersave.safeheart.bean.ThousandIndexInfo
import com.yk.powersave.safeheart.bean.TokenBean
import com.yk.powersave.safeheart.bean.TurnDetailBean
import com.yk.powersave.safeheart.bean.UserBean
import com.yk.powersave.safeheart.bean.WeChatBean
import com.yk.powersave.safeheart.bean.WithdrawConfig
import com.yk.powersave.safeheart.bean.requestbean.CheckTypeRequestBean
import com.yk.powersave.safeheart.bean.requestbean.OfficialAwardRequestBean
import com.yk.powersave.safeheart.bean.requestbean.TaskIdRequestBean

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** 请求接口 */
// Retrofit refuses the wildcards Kotlin writes for Map<String, Any> parameters
@JvmSuppressWildcards
interface TTWApiService {
    //零钱提现
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/withdrawal/doCash.json")
    suspend fun doCash(@FieldMap params: Map<String, Any>?): TTWApiResult<DoCashRequest>

    //任务列表
    @GET("ntyyap/agmbrv/earn/config/taskList.json")
    suspend fun getTaskList(): TTWApiResult<List<HundredRedPacketTask>>

    //活性配置
    @POST("ntyyap/agmbrv/configInfo/getConfigInfoActiveConfig.json")
    suspend fun getConfigInfoActiveConfig(): TTWApiResult<List<ActiveConfigBean>>

    /**
     * Gson writes the map as one JSON object with its keys as fields, not as form fields, so
     * callers must use the key names the server expects; an empty map sends {}.
     */
    @POST("ntyyap/agmbrv/earn/account/bindZfb.json")
    suspend fun bindZfb(@Body params: Map<String, Any>): TTWApiResult<String>

    //任务完成
    @POST("ntyyap/agmbrv/earn/active/complete.json")
    suspend fun complete(@Body request: TaskIdRequestBean): TTWApiResult<AdCompleteInfo>

    //任务领取
    @POST("ntyyap/agmbrv/earn/active/award.json")
    suspend fun award(@Body request: TaskIdRequestBean): TTWApiResult<AdAwardInfo>

    //任务余额
    @GET("ntyyap/agmbrv/earn/account/power/info.json")
    suspend fun getUser(): TTWApiResult<UserBean>

    /**
     * Same path as complete, but the body is a free map instead of TaskIdRequestBean and the data
     * is parsed as HundredRedPacketTask, so the method a caller picks decides which fields it gets
     * back.
     */
    @POST("ntyyap/agmbrv/earn/active/complete.json")
    suspend fun getTaskComplete(@Body params: Map<String, Any>): TTWApiResult<HundredRedPacketTask>

    /**
     * Same path as award, with a free map body; the data is parsed as HundredRedPacketAward rather
     * than AdAwardInfo.
     */
    @POST("ntyyap/agmbrv/earn/active/award.json")
    suspend fun getTaskAward(@Body params: Map<String, Any>): TTWApiResult<HundredRedPacketAward>

    //提现余额
    @GET("ntyyap/agmbrv/earn/account/power/withdraw.json")
    suspend fun getWithdrawConfig(@Query("type") type: Int): TTWApiResult<WithdrawConfig>

    //抽奖
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/step/page/getDailyTurntable.json")
    suspend fun getTurnDetail(@FieldMap params: Map<String, Any>): TTWApiResult<TurnDetailBean>

    //领取
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/user/account/getRewardedV2.json")
    suspend fun getAward(@FieldMap params: Map<String, Any>): TTWApiResult<NewUserBean>

    //领取
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/user/account/getRewardedV2.json")
    suspend fun getAwardSafeHeart(@FieldMap params: Map<String, Any>): TTWApiResult<NewUserBean>

    /**
     * With Any as the data type Gson has no bean to fill, so a JSON object arrives as a
     * LinkedTreeMap, a number as Double and a string as String, and callers must cast accordingly.
     */
    @GET("ntyyap/agmbrv/earn/account/video.json")
    suspend fun earnAccountVideo(): TTWApiResult<Any>

    //首次领取弹窗
    @POST("ntyyap/agmbrv/earn/account/wifi/act/firstAward.json")
    suspend fun getFirstAward(@Body params: Map<String, Any>): TTWApiResult<ShakeRedPacketFirstAward>

    /**
     * Each map entry becomes one form field, its value sent through toString; Retrofit rejects
     * FieldMap on a method without FormUrlEncoded, so the annotation has to stay with the
     * parameter.
     */
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/user/account/bindWx.json")
    suspend fun bindWx(@FieldMap params: Map<String, Any>): TTWApiResult<WeChatBean>

    //协议配置
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): TTWApiResult<List<TTWAgreeConfig>>

    //排行榜
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/step/page/getRankList.json")
    suspend fun getRankList(@FieldMap params: Map<String, Any>): TTWApiResult<List<QuestionRank>>

    /**
     * Each map entry becomes one query parameter, its value converted by toString and appended in
     * the map's iteration order; for example a map of page to 1 adds ?page=1 after the path.
     */
    @GET("ntyyap/agmbrv/library/idiom/double.json")
    suspend fun getLibraryIdiom(@QueryMap params: Map<String, Any>): TTWApiResult<List<IdiomQuestion>>

    /**
     * Query built the same way as getLibraryIdiom, with the result list parsed as
     * BecomeLiterateTreasureBean items.
     */
    @GET("ntyyap/agmbrv/library/idiom/treasure.json")
    suspend fun getIdiomTreasure(@QueryMap params: Map<String, Any>): TTWApiResult<List<BecomeLiterateTreasureBean>>

    // 弹幕
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/barrage/library/getBarrageLibrary.json")
    suspend fun getBarrage(@FieldMap params: Map<String, Any>): TTWApiResult<Barrage>

    // 我的-红包明细
    @GET("ntyyap/agmbrv/earn/account/power/redPacket.json")
    suspend fun getRedDetail(@Query("type") type: Int? = null): TTWApiResult<RedDetailBean>

    //注销
    @Headers("debug:1")
    @GET("ntyyap/agmbrv/test/reset/cash/checkIn.json?isDelAccount=1")
    suspend fun writeOff(): TTWApiResult<String>

    // 更新设备
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body request: TTWUpdateRequest): TTWApiResult<TTWUpdateBean>

    /**
     * Despite the name this posts feedback: Gson serializes the non-null fields of TTWFeedbackBean
     * into the JSON body, leaving null fields out by default, and the server's reply is read as a
     * string.
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body feedback: TTWFeedbackBean): TTWApiResult<String>

    //登录
    @POST("ntyyap/agmbrv/user/getUserById.json")
    suspend fun getToken(@Body params: Map<String, Any>): TTWApiResult<TokenBean>

    //获取签到红包
    @GET("ntyyap/agmbrv/earn/config/redPacket/checkIn.json")
    suspend fun getRedPacketCheckIn(@Query("type") type: Int): TTWApiResult<List<HundredRedPacketSign>>

    //获取签到和红包的说明和限额说明
    @GET("ntyyap/agmbrv/earn/account/limit/redPacket.json")
    suspend fun thousandHomeInfo(): TTWApiResult<ThousandIndexInfo>

    //官方奖励-金额
    @POST("ntyyap/agmbrv/step/page/getOfficialAwardInfo.json")
    suspend fun getOfficialAwardInfoOld(@Body request: OfficialAwardRequestBean): TTWApiResult<OfficialAwardInfo>

    //官方奖励-金额
    @GET("ntyyap/agmbrv/earn/active/getOfficialAwardInfo.json")
    suspend fun getOfficialAwardInfo(@QueryMap params: Map<String, Any>): TTWApiResult<OfficialAwardInfo>

    // 提高收益明细
    @GET("ntyyap/agmbrv/earn/account/wifi/redPacket/detail.json")
    suspend fun getRedPacketProfitRecord(@QueryMap params: Map<String, Any>): TTWApiResult<List<HundredRedPacketProfitRecord>>

    // 检查红包限额
    @POST("ntyyap/agmbrv/earn/active/limit/redPacket/checkType.json")
    suspend fun checkType(@Body request: CheckTypeRequestBean): TTWApiResult<Any>

    // 金币明细列表
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/user/coin/log/listV2ForRobCoin.json")
    suspend fun hourCoinRecord(@Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int): TTWApiResult<HourCoinRecordBean>

    // 领取金币
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/task/config/v2/getRewardTaskRobCoin.json")
    suspend fun getRewardTaskRobCoin(
        @Field("index") index: Int,
        @Field("ecpm") ecpm: String,
        @Field("click") click: Int,
        @Field("sign") sign: String
    ): TTWApiResult<HourCoinRewardBean>

    // 获取金币奖励配置
    @POST("ntyyap/agmbrv/task/config/v2/getRobCoinList.json")
    suspend fun getRobCoinList(): TTWApiResult<List<RobCoinBean>>
}
