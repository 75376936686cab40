// Stand-in for the talrevo SDK's BSAActivity: the plain base activity of the SDK's own screens (ASActivity).
package com.talrevo.base.ydeve

import android.app.Activity

open class BSAActivity : Activity()
