// Stand-in for Anko's View.backgroundResource (org.jetbrains.anko:anko-sdk): set-only, as a View can't tell its resource.
package org.jetbrains.anko

import android.view.View

var View.backgroundResource: Int
    @Deprecated("backgroundResource has no getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(value) = setBackgroundResource(value)
