/*
 * Keeps YBean details in a process-wide map keyed by position id; a lookup returns null for ids
 * that are not present.
 */
package app.luck.config

import com.talrevo.base.mode.YBean

/**
 * 广告位详情的缓存，按广告位 id 查
 */
object PositionDetailCache {

    val details = HashMap<String, YBean>()

    fun findByPositionId(id: String): YBean? = details[id]
}
