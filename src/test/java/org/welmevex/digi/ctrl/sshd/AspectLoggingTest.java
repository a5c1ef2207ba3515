/*
 * Drives the entry, return, void-return and exception advice of both AspectLogging aspects
 * directly and checks the record each call produces. Advice holds the shared tests and a handler
 * that captures records from the target class's logger. Its two @Nested subclasses supply the
 * target and route each call to one aspect, so every test runs once per aspect. sjp builds the
 * join point and loggable fetches the @Loggable that the advice reads.
 */
package org.welmevex.digi.ctrl.sshd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.welmevex.digi.ctrl.lib.aop.Loggable;
import org.welmevex.digi.ctrl.lib.log.Logging;
import org.welmevex.digi.ctrl.sshd.aop.AspectLogging;

/**
 * Calls each aspect's advice as woven code would, and reads the records off the target class's logger.
 */
class AspectLoggingTest implements Logging {
  private static final Factory FACTORY = new Factory("AspectLoggingTest.java", AspectLoggingTest.class);
  /**
   * Expected text of value()'s signature, which follows from the return type, declaring type and
   * name given to sjp.
   */
  private static final String SIGNATURE = "String org.welmevex.digi.ctrl.sshd.AspectLoggingTest.value()";

  @Loggable
  String value() { return "v4lue"; }

  @Loggable(result = false)
  String hidden() { return "s3cret"; }

  @Loggable
  void nothing() {}

  private static JoinPoint.StaticPart sjp(String name, String returnType, int line) {
    // Modifiers "0" and an empty parameter list produce the signature strings compared below; the
    // line argument appears after the file name in each message.
    return FACTORY.makeSJP(JoinPoint.METHOD_EXECUTION, "0", name, AspectLoggingTest.class.getName(), "", "", "", returnType, line);
  }

  private static Loggable loggable(String name) throws NoSuchMethodException {
    // getDeclaredMethod also finds these package-private methods; only no-argument methods can be
    // looked up this way.
    return AspectLoggingTest.class.getDeclaredMethod(name).getAnnotation(Loggable.class);
  }

  /** The same checks for either aspect; each subclass hands them to its aspect's advice. */
  abstract class Advice {
    final List<LogRecord> records = new ArrayList<>();
    /**
     * Collects every record published on the listened logger, for onlyMessage and the
     * thrown-exception check.
     */
    final Handler handler = new Handler() {
      @Override public void publish(LogRecord record) { records.add(record); }
      @Override public void flush() {}
      @Override public void close() {}
    };
    Logger logger;

    abstract Object target();
    abstract void before(Loggable loggable, JoinPoint.StaticPart jp);
    abstract void returned(Loggable loggable, Object result, JoinPoint.StaticPart jp);
    abstract void returnedVoid(Loggable loggable, JoinPoint.StaticPart jp);
    abstract void threw(Loggable loggable, Exception e, JoinPoint.StaticPart jp);

    @BeforeEach
    void listen() {
      // Same name the records are logged under, the target's class name. Holding the logger in a
      // field keeps it, and so the handler, from being garbage-collected mid-test.
      logger = Logger.getLogger(target().getClass().getName());
      logger.addHandler(handler);
      // Keeps captured records off the console. stopListening undoes both steps so loggers shared
      // across tests return to normal.
      logger.setUseParentHandlers(false);
    }

    @AfterEach
    void stopListening() {
      logger.removeHandler(handler);
      logger.setUseParentHandlers(true);
    }

    String onlyMessage() {
      // Expects exactly one record per advice call; a second record from the same call fails here.
      assertEquals(1, records.size());
      return records.get(0).getMessage();
    }

    @Test
    void entryNamesFileLineAndSignature() throws Exception {
      before(loggable("value"), sjp("value", "java.lang.String", 30));
      assertEquals("entering " + SIGNATURE + " at AspectLoggingTest.java:30", onlyMessage());
    }

    @Test
    void returnShowsTheValueOnlyWhenLoggableAsksForIt() throws Exception {
      returned(loggable("value"), value(), sjp("value", "java.lang.String", 30));
      assertEquals("leaving " + SIGNATURE + " at AspectLoggingTest.java:30 returned v4lue", onlyMessage());
      // Cleared so the next onlyMessage counts only the record from hidden().
      records.clear();
      returned(loggable("hidden"), hidden(), sjp("hidden", "java.lang.String", 33));
      // hidden has result = false, so its value must not appear anywhere in the record.
      assertFalse(onlyMessage().contains("s3cret"));
    }

    @Test
    void voidReturnIsRecorded() throws Exception {
      returnedVoid(loggable("nothing"), sjp("nothing", "void", 36));
      assertEquals("leaving void org.welmevex.digi.ctrl.sshd.AspectLoggingTest.nothing() at AspectLoggingTest.java:36",
          onlyMessage());
    }

    @Test
    void thrownExceptionIsInItsRecord() throws Exception {
      Exception e = new IllegalStateException("boom");
      threw(loggable("value"), e, sjp("value", "java.lang.String", 30));
      assertEquals("leaving " + SIGNATURE + " at AspectLoggingTest.java:30 threw java.lang.IllegalStateException: boom",
          onlyMessage());
      // The record carries the very exception object passed in, so handlers can print its stack
      // trace.
      assertSame(e, records.get(0).getThrown());
    }
  }

  @Nested
  class LoggingTargets extends Advice {
    final AspectLogging aspect = AspectLogging.aspectOf();

    /**
     * The outer test instance implements Logging, so records land on the logger named
     * org.welmevex.digi.ctrl.sshd.AspectLoggingTest.
     */
    @Override Object target() { return AspectLoggingTest.this; }

    @Override void before(Loggable loggable, JoinPoint.StaticPart jp) {
      aspect.ajc$before$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$1$5ffd62ea(AspectLoggingTest.this, loggable, jp);
    }

    @Override void returned(Loggable loggable, Object result, JoinPoint.StaticPart jp) {
      aspect.ajc$afterReturning$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$2$ada6aa47(AspectLoggingTest.this, loggable, result, jp);
    }

    @Override void returnedVoid(Loggable loggable, JoinPoint.StaticPart jp) {
      aspect.ajc$afterReturning$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$3$d21cb636(AspectLoggingTest.this, loggable, jp);
    }

    @Override void threw(Loggable loggable, Exception e, JoinPoint.StaticPart jp) {
      aspect.ajc$afterThrowing$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$4$5ffd62ea(AspectLoggingTest.this, loggable, e, jp);
    }
  }

  /** The lib aspect takes any object: its records go to the logger of that object's class. */
  @Nested
  class AnyTargets extends Advice {
    final org.welmevex.digi.ctrl.sshd.lib.aop.AspectLogging aspect = org.welmevex.digi.ctrl.sshd.lib.aop.AspectLogging.aspectOf();
    /**
     * A StringBuilder sends records to the java.lang.StringBuilder logger. The expected messages
     * stay the same because their signature comes from the join point, not from the target.
     */
    final Object target = new StringBuilder();

    @Override Object target() { return target; }

    @Override void before(Loggable loggable, JoinPoint.StaticPart jp) {
      aspect.ajc$before$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$1$5ffd62ea(target, loggable, jp);
    }

    @Override void returned(Loggable loggable, Object result, JoinPoint.StaticPart jp) {
      aspect.ajc$afterReturning$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$2$ada6aa47(target, loggable, result, jp);
    }

    @Override void returnedVoid(Loggable loggable, JoinPoint.StaticPart jp) {
      aspect.ajc$afterReturning$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$3$d21cb636(target, loggable, jp);
    }

    @Override void threw(Loggable loggable, Exception e, JoinPoint.StaticPart jp) {
      aspect.ajc$afterThrowing$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$4$5ffd62ea(target, loggable, e, jp);
    }
  }
}
