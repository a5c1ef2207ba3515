/*
 * Prints and compares a few VersionRanges built from Maven restrictions, then calls four @Loggable
 * methods of Service. Each method hands its body to traced, so both AspectLogging aspects see the
 * method's entry and then its return or exception. Service builds one JoinPoint.StaticPart per
 * method up front. traced reads the method's @Loggable back through that part's signature, so the
 * names and parameter types passed to sjp must match the real methods.
 */
import java.util.List;
import java.util.concurrent.Callable;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.apache.maven.artifact.versioning.Restriction;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.welmevex.digi.ctrl.lib.aop.Loggable;
import org.welmevex.digi.ctrl.lib.log.Logging;
import org.welmevex.digi.ctrl.lib.util.VersionRange;
import org.welmevex.digi.ctrl.sshd.aop.AspectLogging;

/**
 * Prints and compares a few version ranges, then traces the @Loggable methods of a Logging object
 * through both AspectLogging aspects. No weaver runs here: Service's methods call the advice
 * themselves, the way AspectJ-woven code would.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    // No lower bound and an exclusive upper bound of 2.0, which the tests print as (,2.0); from3
    // below prints as [3.0,).
    Restriction below2 = new Restriction(null, false, new DefaultArtifactVersion("2.0"), false);
    Restriction from3 = new Restriction(new DefaultArtifactVersion("3.0"), true, null, false);
    // With a recommended version set, VersionRangeTest expects toString to print only 1.5 and
    // leave out the restriction.
    VersionRange pinned = new VersionRange(new DefaultArtifactVersion("1.5"), List.of(below2));
    VersionRange split = new VersionRange(null, List.of(below2, from3));
    System.out.println("pinned:  " + pinned);
    System.out.println("split:   " + split);
    System.out.println("one:     " + new VersionRange(null, List.of(from3)));
    System.out.println("empty:   '" + new VersionRange(null, List.of()) + "'");
    VersionRange copy = new VersionRange(null, List.of(below2, from3));
    // Equality and hash follow both the recommended version and the restriction list, so the copy
    // matches split; pinned differs in its recommended version.
    System.out.println("split equals a copy: " + split.equals(copy) + ", same hash: " + (split.hashCode() == copy.hashCode()));
    System.out.println("split equals pinned: " + split.equals(pinned));

    Service service = new Service();
    System.out.println("greet:   " + service.greet("world"));
    System.out.println("token:   " + service.token());
    service.reset();
    try {
      // fail's advice logs the exception and traced rethrows the same object, so this catch sees
      // the original "boom".
      service.fail();
    } catch (IllegalStateException e) {
      System.out.println("caught:  " + e.getMessage());
    }
  }
}

class Service implements Logging {
  /**
   * Must stay above the StaticPart fields: static fields initialise in textual order, and sjp
   * dereferences FACTORY.
   */
  private static final Factory FACTORY = new Factory("Example.java", Service.class);
  private static final JoinPoint.StaticPart GREET = sjp("greet", "java.lang.String", "name", "java.lang.String", 59);
  private static final JoinPoint.StaticPart TOKEN = sjp("token", "", "", "java.lang.String", 64);
  private static final JoinPoint.StaticPart RESET = sjp("reset", "", "", "void", 69);
  private static final JoinPoint.StaticPart FAIL = sjp("fail", "", "", "void", 74);
  private static final AspectLogging AOP = AspectLogging.aspectOf();
  private static final org.welmevex.digi.ctrl.sshd.lib.aop.AspectLogging LIB =
      org.welmevex.digi.ctrl.sshd.lib.aop.AspectLogging.aspectOf();

  private static JoinPoint.StaticPart sjp(String name, String paramTypes, String paramNames, String returnType, int line) {
    // Modifiers "1" is Modifier.PUBLIC. The declaring type "Service" and the parameter type string
    // let getMethod in traced find the real method reflectively.
    return FACTORY.makeSJP(JoinPoint.METHOD_EXECUTION, "1", name, "Service", paramTypes, paramNames, "", returnType, line);
  }

  @Loggable
  public String greet(String name) throws Exception {
    return (String) traced(GREET, () -> "hello " + name);
  }

  @Loggable(result = false)
  public String token() throws Exception {
    return (String) traced(TOKEN, () -> "s3cret");
  }

  @Loggable
  public void reset() throws Exception {
    traced(RESET, () -> null);
  }

  @Loggable
  public void fail() throws Exception {
    traced(FAIL, () -> {
      throw new IllegalStateException("boom");
    });
  }

  /** What the weaver puts around a @Loggable method's body: each advice of both aspects. */
  private Object traced(JoinPoint.StaticPart jp, Callable<Object> body) throws Exception {
    MethodSignature signature = (MethodSignature) jp.getSignature();
    // Works only because Loggable has RUNTIME retention; getAnnotation gives null for a method
    // that lacks it.
    Loggable loggable = signature.getMethod().getAnnotation(Loggable.class);
    // At every advice point the sshd aspect runs before the lib aspect, so their records for one
    // event arrive in that order.
    AOP.ajc$before$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$1$5ffd62ea(this, loggable, jp);
    LIB.ajc$before$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$1$5ffd62ea(this, loggable, jp);
    Object result;
    try {
      result = body.call();
    } catch (Exception e) {
      AOP.ajc$afterThrowing$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$4$5ffd62ea(this, loggable, e, jp);
      LIB.ajc$afterThrowing$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$4$5ffd62ea(this, loggable, e, jp);
      throw e;
    }
    // The branch follows the declared return type, not the value. A non-void method that returned
    // null would still go through the variant that logs a result.
    if (signature.getReturnType() == void.class) {
      AOP.ajc$afterReturning$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$3$d21cb636(this, loggable, jp);
      LIB.ajc$afterReturning$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$3$d21cb636(this, loggable, jp);
    } else {
      AOP.ajc$afterReturning$org_welmevex_digi_ctrl_sshd_aop_AspectLogging$2$ada6aa47(this, loggable, result, jp);
      LIB.ajc$afterReturning$org_welmevex_digi_ctrl_sshd_lib_aop_AspectLogging$2$ada6aa47(this, loggable, result, jp);
    }
    return result;
  }
}
