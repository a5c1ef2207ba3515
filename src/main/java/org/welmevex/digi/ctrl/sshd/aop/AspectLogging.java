/*
 * Logs when an advised method is entered, when it returns normally and when it exits with an
 * exception. Each message goes to Logging$.MODULE$ along with the file name, line number and
 * signature from the join point's static part, plus the Logging instance that is passed in. The
 * class creates one shared instance as it loads. aspectOf hands that instance out, hasAspect
 * reports whether it exists, and any failure while creating it is kept as the cause that aspectOf
 * reports.
 */
package org.welmevex.digi.ctrl.sshd.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.reflect.SourceLocation;
import org.welmevex.digi.ctrl.lib.aop.Loggable;
import org.welmevex.digi.ctrl.lib.aop.Logging$;
import org.welmevex.digi.ctrl.lib.log.Logging;

public final class AspectLogging {
  /**
   * These empty methods do nothing when called. They only carry pointcut names and parameter
   * lists.
   */
  public void ajc$pointcut$$loggingVoid$54a(Logging logging, Loggable loggable) {}
  
  public void ajc$pointcut$$loggingNonVoid$4bd(Logging logging, Loggable loggable) {}
  
  public void ajc$pointcut$$logging$5d3(Logging logging, Loggable loggable) {}
  
  public void ajc$before$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$1$5ffd62ea(Logging logging, Loggable loggable, JoinPoint.StaticPart staticPart) {
    SourceLocation loc = staticPart.getSourceLocation();
    Logging$.MODULE$.enteringMethod(loc.getFileName(), loc.getLine(), staticPart.getSignature(), logging);
  }
  
  public void ajc$afterReturning$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$2$ada6aa47(Logging logging, Loggable loggable, Object result, JoinPoint.StaticPart staticPart) {
    SourceLocation loc = staticPart.getSourceLocation();
    // When the Loggable's result flag is set, the returned value is logged along with the exit.
    // Otherwise only the exit itself is logged.
    if (loggable.result())
      Logging$.MODULE$.leavingMethod(loc.getFileName(), loc.getLine(), staticPart.getSignature(), logging, result); 
    else
      Logging$.MODULE$.leavingMethod(loc.getFileName(), loc.getLine(), staticPart.getSignature(), logging);
  }
  
  /**
   * This return handler takes no result parameter, so it always logs just the exit.
   */
  public void ajc$afterReturning$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$3$d21cb636(Logging logging, Loggable loggable, JoinPoint.StaticPart staticPart) {
    SourceLocation loc = staticPart.getSourceLocation();
    Logging$.MODULE$.leavingMethod(loc.getFileName(), loc.getLine(), staticPart.getSignature(), logging);
  }
  
  /**
   * Only Exception and its subtypes arrive here, and each one is passed on to be logged with the
   * exit.
   */
  public void ajc$afterThrowing$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$4$5ffd62ea(Logging logging, Loggable loggable, Exception e, JoinPoint.StaticPart staticPart) {
    SourceLocation loc = staticPart.getSourceLocation();
    Logging$.MODULE$.leavingMethodException(loc.getFileName(), loc.getLine(), staticPart.getSignature(), logging, e);
  }
  
  public static AspectLogging ajc$perSingletonInstance = null;
  
  public static AspectLogging aspectOf() {
    // A null instance means the static initializer caught a failure, so that stored cause is
    // attached to the thrown exception.
    if (ajc$perSingletonInstance == null)
      throw new NoAspectBoundException("org_welmevex_digi_ctrl_sshd_aop_AspectLogging", ajc$initFailureCause); 
    return ajc$perSingletonInstance;
  }
  
  public static boolean hasAspect() {
    return (ajc$perSingletonInstance != null);
  }
  
  private static Throwable ajc$initFailureCause;
  
  private static void ajc$postClinit() { ajc$perSingletonInstance = new AspectLogging(); }
  
  static  {
    // Any Throwable from creating the instance is caught and recorded, so loading the class does
    // not fail here.
    try {
      ajc$postClinit();
    } catch (Throwable throwable) {
      ajc$initFailureCause = throwable;
    } 
  }
}
