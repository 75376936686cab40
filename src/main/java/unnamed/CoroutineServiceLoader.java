/*
 * Hands callers fixed single-element iterators of Android coroutine services, one for exception
 * handlers and one for main dispatcher factories, with a new instance built on every call.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Supplies fixed service implementations in place of a ServiceLoader lookup.
 */
public final class CoroutineServiceLoader {

    /**
     * The list is fixed-size, so the returned iterator's remove throws
     * UnsupportedOperationException.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // Any construction failure, even an Error, surfaces as ServiceConfigurationError, the
            // type ServiceLoader iteration reports.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Same pattern, yielding one dispatcher factory.
     */
    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
