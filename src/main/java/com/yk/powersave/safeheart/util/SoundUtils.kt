/*
 * Plays short sound effects through one process-wide SoundPool. init builds the pool (up to 16
 * streams, media usage) if there is none, then loads a fixed set of raw clips and maps each string
 * key to the sample ID the pool returns. playSound runs init from the application context when the
 * map is missing, stops the stream it last started and plays the keyed sample. destory releases
 * the pool and drops the map, so the next playSound rebuilds and reloads everything.
 */
package com.yk.powersave.safeheart.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.yk.powersave.safeheart.R
import com.yk.powersave.safeheart.app.TTWMyApplication

object SoundUtils {

    private var mSoundResource: MutableMap<Any,Int>? = null //缓存音频资源
    private var mSoundPool: SoundPool? = null
    private var mAudioManager: AudioManager? = null
    /**
     * Only the latest stream is tracked, so each new play cuts off the previous one.
     */
    private var mSoundStreamId = 0 //播放音效后的StreamId

    fun destory(){
        if (mAudioManager!=null) mAudioManager = null
        if (mSoundPool!=null) {
            mSoundPool?.release()
            mSoundPool = null
        }
        if (mSoundResource!=null) {
            mSoundResource?.clear()
            mSoundResource = null
        }
    }


    /**
     * Calling init again replaces the map and loads every clip a second time into the existing
     * pool, under new sample IDs.
     */
    fun init(context: Context) {
        mSoundResource = HashMap<Any, Int>()   // 初始化音频池
        if (mSoundPool == null )    {
            val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            mSoundPool = SoundPool.Builder()
                    .setMaxStreams(16) // 同时播放的流的最大值
                    .setAudioAttributes(attributes)
                    .build()
        }
        // load returns a sample ID at once but decodes in the background, so playing right after
        // init may be silent.
        mSoundResource!!.put("shake_audio",mSoundPool!!.load(context,R.raw.shake_audio,1))
        mSoundResource!!.put("answer_right",mSoundPool!!.load(context,R.raw.answer_right,1))
        mSoundResource!!.put("answer_wrong",mSoundPool!!.load(context,R.raw.answer_wrong,1))
        mSoundResource!!.put("coin",mSoundPool!!.load(context,R.raw.coin,1))
        mSoundResource!!.put("coin_collect",mSoundPool!!.load(context,R.raw.coin_collect,1))
        mSoundResource!!.put("zero_three",mSoundPool!!.load(context,R.raw.zero_three,1))
        mSoundResource!!.put("zero_five",mSoundPool!!.load(context,R.raw.zero_five,1))
        mSoundResource!!.put("one",mSoundPool!!.load(context,R.raw.one,1))
        mSoundResource!!.put("five",mSoundPool!!.load(context,R.raw.five,1))
        mSoundResource!!.put("ten",mSoundPool!!.load(context,R.raw.ten,1))
        mSoundResource!!.put("twenty",mSoundPool!!.load(context,R.raw.twenty,1))
        mSoundResource!!.put("thirty",mSoundPool!!.load(context,R.raw.thirty,1))
        mSoundResource!!.put("fifty",mSoundPool!!.load(context,R.raw.fifty,1))
        mSoundResource!!.put("one_hundred",mSoundPool!!.load(context,R.raw.one_hundred,1))
        mSoundResource!!.put("cash",mSoundPool!!.load(context,R.raw.cash,1))
        mSoundResource!!.put("zero_one",mSoundPool!!.load(context,R.raw.zero_one,1))
    }

    fun playSound(id: Any, priority: Int = 0) {
        // 获取系统声音的服务
        if (mAudioManager == null) {
            mAudioManager =
                TTWMyApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
        if (mSoundResource == null) {
            init(TTWMyApplication.getAppContext() as TTWMyApplication)
        }
        // Keys are matched by equals, so only these exact strings play; any other key does
        // nothing.
        if (mSoundResource!![id] != null) {
                mSoundPool!!.stop(mSoundStreamId)
                // Plays at full volume on both channels, once (loop 0), at normal speed; the
                // stream ID is kept for the next stop.
                mSoundStreamId = mSoundPool!!.play(mSoundResource!![id]!!, 1.0f, 1.0f, 0, priority, 1.0f)
        }
    }

}
