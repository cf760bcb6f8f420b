/*
 * Identifies an alarm object by its runtime class, target id and alarm time. fromObject reads the
 * two numbers reflectively. equals and hashCode cover all three fields, so keys work in hash sets
 * and maps.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Identity of an alarm object: its class, target id and alarm time.
 */
public final class AlarmKey extends GeneralUtils {
   public final Class<?> alarmClass;
   public final long targetId;
   public final long alarmTime;

   public AlarmKey(Class<?> alarmClass, long targetId, long alarmTime) {
      this.alarmClass = alarmClass;
      this.targetId = targetId;
      this.alarmTime = alarmTime;
   }

   public static AlarmKey fromObject(Object alarm) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      if (alarm == null) {
         return null;
      }
      Class<?> alarmClass = (Class<?>) alarm.getClass();
      // getTargetId and getAlarmTime must be public. A missing method throws
      // NoSuchMethodException, and a null return throws NullPointerException on unboxing.
      long targetId = (long) ((Long) alarmClass.getMethod("getTargetId").invoke(alarm));
      long alarmTime = (long) ((Long) alarmClass.getMethod("getAlarmTime").invoke(alarm));

      // A non-positive id or time gives null, so unset alarms produce no key.
      return targetId > 0L && alarmTime > 0L ? new AlarmKey(alarmClass, targetId, alarmTime) : null;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof AlarmKey) {
         AlarmKey key = (AlarmKey) other;
         return this.targetId == key.targetId && this.alarmTime == key.alarmTime && this.alarmClass.equals(key.alarmClass);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {

      // Adds the class hash to a mix of both numbers. Every input is also compared in equals, so
      // equal keys always get equal hashes.
      int hash = GeneralUtils.mixHash(Long.hashCode(this.targetId) * 31, 31, this.alarmTime);
      return this.alarmClass.hashCode() + hash;
   }

   @Override
   public final String toString() {
      Class<?> alarmClass = this.alarmClass;
      Long targetId = this.targetId;
      Long alarmTime = this.alarmTime;

      Object[] values = {alarmClass, targetId, alarmTime};
      String beautifulNameSet = "a;b;c";
      // Labels a, b and c pair with the values by position. For example, the output looks like
      // AlarmKey[a=class Foo, b=5, c=1000].
      String[] parts = beautifulNameSet.length() == 0 ? new String[0] : beautifulNameSet.split(";");
      StringBuilder builder = new StringBuilder(AlarmKey.class.getSimpleName());
      builder.append("[");
      for (int i = 0; i < parts.length; ++i) {
         builder.append(parts[i]);
         builder.append("=");
         builder.append(values[i]);
         if (i != parts.length - 1) builder.append(", ");
      }
      builder.append("]");
      String result = builder.toString();
      return result;
   }
}
