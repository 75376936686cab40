/*
 * Carries a failed response's code and message out as an unchecked exception.
 */
package com.yk.powersave.safeheart.net

class TTWApiException(var code: Int, override var message: String) : RuntimeException()
