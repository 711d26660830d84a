package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Invokes a public method, looked up by name and parameter types, on objects that may or may
 * not have it.
 *
 * If a return type is given, the underlying method's return type must be assignable to it.
 */
public class ReflectiveInvoker<T> {
    /**
     * Null means any return type is accepted; otherwise the method's return type must be
     * assignable to this one.
     */
    public final Class<?> returnType;
    public final String methodName;
    /**
     * Class.getMethod treats a null array as an empty parameter list.
     */
    public final Class[] paramTypes;

    public ReflectiveInvoker(Class<?> returnType, String methodName, Class... paramTypes) {
        this.returnType = returnType;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    /**
     * Checks if a matching method exists for given object.
     *
     * @param obj target object
     * @return True if the method exists, otherwise false.
     */
    public boolean hasMethod(T obj) {
        // obj must not be null. The lookup uses obj's runtime class, so a subclass can have the
        // method even when T does not.
        return findMethod(obj.getClass()) != null;
    }

    /**
     * Invoke a method if present.
     *
     * @param obj target object
     * @param args input arguments
     * @return the return value, or null if the method is missing or could not be accessed.
     */
    public Object invokeIfPresent(T obj, Object... args)
            throws InvocationTargetException{

        // The method is looked up again on every call; nothing is cached.
        Method method = findMethod(obj.getClass());

        if (method == null) {
            return null;
        }

        try {
            // A primitive result comes back boxed, and a void method yields null.
            return method.invoke(obj, args);

        } catch (IllegalAccessException e) {
            // This null cannot be told apart from a missing method or a method that returned null.
            return null;
        }
    }

    /**
     * Invokes a method if present; runtime exceptions thrown by it are rethrown, others are
     * wrapped in an {@link AssertionError}.
     *
     * @param obj target object
     * @param args input args
     * @return Return value from the method, or null, if method doesn't exist.
     */
    public Object invokeQuietly(T obj, Object... args) {
        try {
            return invokeIfPresent(obj, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            // Errors and checked exceptions are both wrapped in the AssertionError below, not
            // rethrown as they are.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(cause);
            throw error;
        }
    }

    /**
     * Invokes a method that is expected to be present; runtime exceptions thrown by it are
     * rethrown, others are wrapped in an {@link AssertionError}.
     *
     * @param obj target object
     * @param args input args
     * @return Return value from method.
     */
    public Object invokeUnchecked(T obj, Object... args) {
        try {
            return invokeRequired(obj, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(cause);
            throw error;
        }
    }

    /**
     * Invokes a method that is expected to be present and will break if it isn't.
     *
     * @param obj target object
     * @param args input args
     * @return Object: the return Object.
     */
    public Object invokeRequired(T obj, Object... args)
            throws InvocationTargetException {

        // obj must not be null. A missing method is treated as a programming error here, so this
        // raises AssertionError instead of returning null.
        Method method = findMethod(obj.getClass());

        if (method == null) {
            throw new AssertionError("Method " + methodName + " not supported for object "
                    + obj);
        } else {
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
                error.initCause(e);
                throw error;
            }
        }
    }

    /**
     * Finds a method by name and parameters.
     *
     * @param clazz of the underlying method
     * @return Method, the method.
     */
    public final Method findMethod(Class<?> clazz) {
        Method method = null;
        String name = methodName;
        // A null name never matches, so every lookup then returns null.
        if (name != null) {
            Method m = lookupPublicMethod(clazz, name, paramTypes);
            if (m != null) {
                // Example: a method returning Integer matches a returnType of Number, but not the
                // reverse.
                if (returnType == null
                        || returnType.isAssignableFrom(m.getReturnType())) {
                    method = m;
                }
            }
        }
        return method;
    }

    public static Method lookupPublicMethod(Class<?> clazz,
                                            String name, Class[] paramTypes) {
        Method methodObj;
        try {
            // getMethod also finds inherited public methods. An absent method is reported as null
            // rather than as an exception.
            methodObj = clazz.getMethod(name, paramTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }

        if ((methodObj.getModifiers() & Modifier.PUBLIC) != 0) {
            return methodObj;
        } else {
            return null;
        }
    }


}
