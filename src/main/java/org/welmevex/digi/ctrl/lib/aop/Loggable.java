package org.welmevex.digi.ctrl.lib.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose entry, return and exception the AspectLogging advice records.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Loggable {
  /** Whether the returned value goes into the record. */
  boolean result() default true;
}
