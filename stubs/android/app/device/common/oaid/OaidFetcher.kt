// Stand-in for the OAID (MSA) SDK call: there is no OAID service here, so the answer is "", as on a device
// without one.
package app.device.common.oaid

import app.oaid.OaidCallback

fun fetchOaid(cb: OaidCallback) {
    cb.oaid("")
}
