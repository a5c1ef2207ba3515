/*
 * Turns aspect events into java.util.logging records on a logger named after the target's class.
 * Entry and normal return are logged at INFO, and a thrown exception at WARNING with the exception
 * attached to the record.
 */
package org.welmevex.digi.ctrl.lib.aop;

import java.util.logging.Level;
import java.util.logging.Logger;
import org.aspectj.lang.Signature;

/**
 * Singleton that writes each AspectLogging record through java.util.logging, under a logger named
 * for the traced object's class.
 */
public final class Logging$ {
  public static final Logging$ MODULE$ = new Logging$();

  private Logging$() {}

  public void enteringMethod(String file, int line, Signature signature, Object target) {
    log(Level.INFO, "entering", file, line, signature, target, "", null);
  }

  public void leavingMethod(String file, int line, Signature signature, Object target) {
    log(Level.INFO, "leaving", file, line, signature, target, "", null);
  }

  public void leavingMethod(String file, int line, Signature signature, Object target, Object result) {
    log(Level.INFO, "leaving", file, line, signature, target, " returned " + result, null);
  }

  public void leavingMethodException(String file, int line, Signature signature, Object target, Exception e) {
    log(Level.WARNING, "leaving", file, line, signature, target, " threw " + e, e);
  }

  private void log(Level level, String event, String file, int line, Signature signature, Object target,
      String outcome, Exception e) {
    // Target must be non-null. The message reads like "entering <signature> at
    // AspectLoggingTest.java:30" plus any outcome suffix, and the signature's method name becomes
    // the source method.
    String name = target.getClass().getName();
    Logger.getLogger(name).logp(level, name, signature.getName(),
        event + " " + signature + " at " + file + ":" + line + outcome, e);
  }
}
