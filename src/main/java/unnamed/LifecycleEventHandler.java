package unnamed;

import android.arch.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the annotation be found by reflection, and it is allowed only on methods.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
/**
 * An annotation that may be applied to instance methods to indicate that they should be invoked
 *    when the lifecycle changes to a certain {@link Lifecycle.Event}.
 */
public @interface LifecycleEventHandler {
    // The lifecycle event whose arrival invokes the annotated method.
    Lifecycle.Event value();
}
