package org.welmevex.digi.ctrl.lib.log;

/**
 * Implemented by the library's callers whose @Loggable methods org.welmevex.digi.ctrl.sshd.aop.AspectLogging
 * traces.
 */
public interface Logging {
}
