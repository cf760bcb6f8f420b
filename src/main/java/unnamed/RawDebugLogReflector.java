/*
 * Bundle of reflected handles used to log a raw debug event through a logger reached only by
 * reflection. log fetches the logger instance through a static getter and builds an event object
 * with a no-arg constructor. It copies the six RawEventData fields onto that object through their
 * setters. It then calls the log method with the context, the event and a fixed tag. equals,
 * hashCode and toString cover all nine handles.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class RawDebugLogReflector extends GeneralUtils {
    public final Method instanceGetter;
    public final Method logMethod;
    public final Constructor eventConstructor;
    public final Method startTimeSetter;
    public final Method endTimeSetter;
    public final Method typeSetter;
    public final Method countSetter;
    public final Method statusSetter;
    public final Method durationSetter;

    public RawDebugLogReflector(Method instanceGetter, Method logMethod, Constructor eventConstructor, Method startTimeSetter, Method endTimeSetter, Method typeSetter, Method countSetter, Method statusSetter, Method durationSetter) {
        this.instanceGetter = instanceGetter;
        this.logMethod = logMethod;
        this.eventConstructor = eventConstructor;
        this.startTimeSetter = startTimeSetter;
        this.endTimeSetter = endTimeSetter;
        this.typeSetter = typeSetter;
        this.countSetter = countSetter;
        this.statusSetter = statusSetter;
        this.durationSetter = durationSetter;
    }

    public final boolean log(Object context, RawEventData event) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // A null argument array means no arguments, so this calls a static no-arg getter. If the
        // getter returns no instance, nothing is logged.
        Object instance = this.instanceGetter.invoke(null, null);
        if (instance == null) {
            return false;
        }
        // The argument order must match the reflected log method: context, event, tag.
        Object[] args = new Object[3];
        args[0] = context;
        Object proto = this.eventConstructor.newInstance(null);
        args[1] = proto;
        args[2] = "WatchLinkRawDebug";
        this.startTimeSetter.invoke(proto, new Object[]{event.startTime});
        this.endTimeSetter.invoke(proto, new Object[]{event.endTime});
        this.typeSetter.invoke(proto, new Object[]{event.type});
        this.countSetter.invoke(proto, new Object[]{event.count});
        this.statusSetter.invoke(proto, new Object[]{event.status});
        this.durationSetter.invoke(proto, new Object[]{event.duration});
        // Any result other than Boolean.FALSE counts as logged, including null from a void method.
        // Reflection exceptions propagate to the caller.
        return !Boolean.FALSE.equals(this.logMethod.invoke(instance, args));
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RawDebugLogReflector)) {
            return false;
        }
        RawDebugLogReflector other = (RawDebugLogReflector) obj;
        // The start, end and type setters are compared null-tolerantly; the other handles must be
        // non-null or equals throws.
        return this.instanceGetter.equals(other.instanceGetter) && this.logMethod.equals(other.logMethod) && this.eventConstructor.equals(other.eventConstructor) && Objects.equals(this.startTimeSetter, other.startTimeSetter) && Objects.equals(this.endTimeSetter, other.endTimeSetter) && Objects.equals(this.typeSetter, other.typeSetter) && this.countSetter.equals(other.countSetter) && this.statusSetter.equals(other.statusSetter) && this.durationSetter.equals(other.durationSetter);
    }

    public final int hashCode() {
        // A 31-based polynomial over the same nine handles, consistent with equals.
        return (((((((((((((((this.instanceGetter.hashCode() * 31) + this.logMethod.hashCode()) * 31) + this.eventConstructor.hashCode()) * 31) + Objects.hashCode(this.startTimeSetter)) * 31) + Objects.hashCode(this.endTimeSetter)) * 31) + Objects.hashCode(this.typeSetter)) * 31) + this.countSetter.hashCode()) * 31) + this.statusSetter.hashCode()) * 31) + this.durationSetter.hashCode();
    }

    public final String toString() {
        String[] names;
        Object[] values = {this.instanceGetter, this.logMethod, this.eventConstructor, this.startTimeSetter, this.endTimeSetter, this.typeSetter, this.countSetter, this.statusSetter, this.durationSetter};
        if ("a;b;c;d;e;f;g;h;i".length() == 0) {
            names = new String[0];
        } else {
            // The names from the semicolon list are paired by index with the nine handles.
            names = "a;b;c;d;e;f;g;h;i".split(";");
        }
        StringBuilder sb = new StringBuilder(RawDebugLogReflector.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
