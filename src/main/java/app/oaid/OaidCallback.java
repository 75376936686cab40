/*
 * Callback that hands a single String result to its implementer.
 */
package app.oaid;

public interface OaidCallback {
    void oaid(String str);
}
