/*
 * Declares one test of whether a given content controller is accepted.
 */
package app.refresh;

public interface ContentAcceptor {

    abstract boolean accepts(ContentController view);
}
