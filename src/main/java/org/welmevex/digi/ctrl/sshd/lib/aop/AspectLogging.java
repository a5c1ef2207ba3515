/*
 * Logs entry into an advised method, its normal return and its exit by exception, for whatever
 * target object is passed in. Every message is handed to Logging$.MODULE$ with the source file
 * name, line and signature taken from the join point's static part. A single shared instance is
 * built as the class loads. aspectOf returns that instance or throws with the recorded failure
 * cause, and hasAspect checks whether it was built.
 */
package org.welmevex.digi.ctrl.sshd.lib.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.reflect.SourceLocation;
import org.welmevex.digi.ctrl.lib.aop.Loggable;
import org.welmevex.digi.ctrl.lib.aop.Logging$;
import org.welmevex.digi.ctrl.lib.log.Logging;

public final class AspectLogging {
  /**
   * These empty bodies only declare pointcut names and parameters, and calling them has no effect.
   */
  public void ajc$pointcut$$loggingVoid$54e(Logging logging, Loggable loggable) {}
  
  public void ajc$pointcut$$loggingNonVoid$4c1(Logging logging, Loggable loggable) {}
  
  public void ajc$pointcut$$logging$5d7(Logging logging, Loggable loggable) {}
  
  /**
   * The target is passed as a plain Object, so any advised object can be logged, not only Logging
   * instances.
   */
  public void ajc$before$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$1$5ffd62ea(Object target, Loggable loggable, JoinPoint.StaticPart staticPart) {
    SourceLocation loc = staticPart.getSourceLocation();
    Logging$.MODULE$.enteringMethod(loc.getFileName(), loc.getLine(), staticPart.getSignature(), target);
  }
  
  public void ajc$afterReturning$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$2$ada6aa47(Object target, Loggable loggable, Object result, JoinPoint.StaticPart staticPart) {
    SourceLocation loc = staticPart.getSourceLocation();
    // The returned value is logged only when the Loggable's result flag is true. Otherwise only
    // the exit is recorded.
    if (loggable.result())
      Logging$.MODULE$.leavingMethod(loc.getFileName(), loc.getLine(), staticPart.getSignature(), target, result); 
    else
      Logging$.MODULE$.leavingMethod(loc.getFileName(), loc.getLine(), staticPart.getSignature(), target);
  }
  
  /**
   * This return handler has no result argument and always logs just the exit.
   */
  public void ajc$afterReturning$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$3$d21cb636(Object target, Loggable loggable, JoinPoint.StaticPart staticPart) {
    SourceLocation loc = staticPart.getSourceLocation();
    Logging$.MODULE$.leavingMethod(loc.getFileName(), loc.getLine(), staticPart.getSignature(), target);
  }
  
  public void ajc$afterThrowing$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$4$5ffd62ea(Object target, Loggable loggable, Exception e, JoinPoint.StaticPart staticPart) {
    SourceLocation loc = staticPart.getSourceLocation();
    Logging$.MODULE$.leavingMethodException(loc.getFileName(), loc.getLine(), staticPart.getSignature(), target, e);
  }
  
  public static AspectLogging ajc$perSingletonInstance = null;
  
  public static AspectLogging aspectOf() {
    // A null instance means creation failed during class loading, and that failure is reported as
    // the cause.
    if (ajc$perSingletonInstance == null)
      throw new NoAspectBoundException("org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging", ajc$initFailureCause); 
    return ajc$perSingletonInstance;
  }
  
  public static boolean hasAspect() {
    return (ajc$perSingletonInstance != null);
  }
  
  private static Throwable ajc$initFailureCause;
  
  private static void ajc$postClinit() { ajc$perSingletonInstance = new AspectLogging(); }
  
  static  {
    // Any Throwable thrown while building the instance is stored instead of escaping the static
    // initializer.
    try {
      ajc$postClinit();
    } catch (Throwable throwable) {
      ajc$initFailureCause = throwable;
    } 
  }
}
