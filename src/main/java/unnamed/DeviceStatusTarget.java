/*
 * Scans one class definition's methods, by signature and by the strings and references in their
 * instructions, to find two methods of the device status push manager. One is a full-battery
 * notify method, reported with the nested owner class it takes; the other is a charge put method,
 * reported with the Map field it writes. fromClass returns EMPTY for any other class and blanks
 * each half unless exactly one method matched it. The value is compared, hashed and printed over
 * all four strings.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DeviceStatusTarget extends GeneralUtils {
  /**
   * Dotted class name turned into a type descriptor; for example, "a.b.C" becomes "La/b/C;".
   */
  public static final String DEVICE_CLASS_DESCRIPTOR =
      "L" + "com.huawei.hwdevice.phoneprocess.mgr.hwdevicestatusmgr.HwDeviceStatusPushManager".replace('.', '/') + ";";
  /**
   * Returned for any class other than the push manager, with all four parts empty.
   */
  public static final DeviceStatusTarget EMPTY = new DeviceStatusTarget("", "", "", "");

  public final String notifyMethod;
  public final String ownerClass;
  public final String putMethod;
  public final String cacheKey;

  public DeviceStatusTarget(String notifyMethod, String ownerClass, String putMethod, String cacheKey) {
    this.notifyMethod = notifyMethod;
    this.ownerClass = ownerClass;
    this.putMethod = putMethod;
    this.cacheKey = cacheKey;
  }

  /**
   * Scans the push manager class for the full-battery notify method and the charge put method.
   * A target is only reported when exactly one method matches; otherwise its parts stay empty.
   */
  public static DeviceStatusTarget fromClass(ClassDef classDef) {
    if (!DEVICE_CLASS_DESCRIPTOR.equals(classDef.getType())) {
      return EMPTY;
    }
    int notifyMatches = 0;
    int putMatches = 0;
    String notifyMethod = "";
    String ownerClass = "";
    String putMethod = "";
    String cacheKey = "";
    // Matches are counted across the whole class instead of stopping at the first hit, so
    // duplicates can be detected.
    Iterator<? extends MethodDef> it = classDef.getMethods().iterator();
    while (it.hasNext()) {
      MethodDef method = it.next();
      int accessFlags = method.accessFlags;
      // Only instance methods with a body are inspected; static and synthetic methods and methods
      // without an implementation are skipped.
      if (!AccessFlag.STATIC.isSet(accessFlags) && !AccessFlag.SYNTHETIC.isSet(accessFlags) && method.getImplementation() != null) {
        List<? extends CharSequence> parameterTypes = method.getParameterTypes();
        // private boolean m(DeviceInfo, HwDeviceStatusPushManager$...) referencing both notify strings
        if (AccessFlag.PRIVATE.isSet(accessFlags)
            && method.getReturnType().equals("Z")
            && parameterTypes.size() == 2
            && "Lcom/huawei/health/devicemgr/business/entity/DeviceInfo;".contentEquals(parameterTypes.get(0))
            && parameterTypes.get(1).toString().startsWith(DEVICE_CLASS_DESCRIPTOR.substring(0, DEVICE_CLASS_DESCRIPTOR.length() - 1) + "$")) {
          // The second parameter must be a nested class of the manager: the descriptor minus ";"
          // plus "$". Both strings must appear somewhere in the body, in any order.
          Iterator<? extends DecodedInsn> insnIt = HashUtil.instructionsOf(method);
          boolean hasNotifyPrefix = false;
          boolean hasHealthAppUrl = false;
          while (insnIt.hasNext()) {
            DecodedInsn insn = insnIt.next();
            if (insn instanceof InvokeInsn) {
              DexRef ref = ((InvokeInsn) insn).getReference();
              if (ref instanceof DexStringRef) {
                DexStringRef str = (DexStringRef) ref;
                hasNotifyPrefix |= str.getString().startsWith("showFullBatteryNotify ");
                hasHealthAppUrl |= str.getString().equals("huaweischeme://healthapp/home/device?deviceStatusParamKey=full_battery");
              }
            }
          }
          if (hasNotifyPrefix && hasHealthAppUrl) {
            notifyMatches++;
            notifyMethod = method.getName();
            String paramType = parameterTypes.get(1).toString();
            // Strips the leading "L" and trailing ";" and turns slashes into dots; for example,
            // "La/b/C$D;" becomes "a.b.C$D".
            ownerClass = paramType.substring(1, paramType.length() - 1).replace('/', '.');
          }
        }
        // public void m(String, int) that logs the null-identify message and puts into one Map field
        if (AccessFlag.PUBLIC.isSet(accessFlags)
            && method.getReturnType().equals("V")
            && parameterTypes.equals(Collections.unmodifiableList(Arrays.asList("Ljava/lang/String;", "I")))) {
          boolean hasPutCallerIdPrefix = false;
          boolean hasMapPut = false;
          // Distinct Map field names of the manager class read in the body; a second distinct
          // field makes the method ineligible.
          HashSet<String> targetFields = new HashSet<>();
          Iterator<? extends DecodedInsn> insnIt2 = HashUtil.instructionsOf(method);
          while (insnIt2.hasNext()) {
            DecodedInsn instruction = insnIt2.next();
            if (instruction instanceof InvokeInsn) {
              InvokeInsn invokeInsn = (InvokeInsn) instruction;
              DexRef ref = invokeInsn.getReference();
              if (ref instanceof DexStringRef) {
                hasPutCallerIdPrefix |= ((DexStringRef) ref).getString().equals("putChargeByIdentify, identify is null");
              } else {
                if (instruction.getOpcode() == Opcode.SGET_OBJECT) {
                  DexRef staticRef = invokeInsn.getReference();
                  if (staticRef instanceof DexFieldRef) {
                    DexFieldRef fieldRef = (DexFieldRef) staticRef;
                    if (DEVICE_CLASS_DESCRIPTOR.equals(fieldRef.getDefiningClass()) && "Ljava/util/Map;".equals(fieldRef.getType())) {
                      targetFields.add(fieldRef.getName());
                      // A matching field read is recorded, and the put check below is skipped for
                      // this instruction.
                      continue;
                    }
                  }
                }
                DexRef putRef = invokeInsn.getReference();
                if (putRef instanceof ApiCall) {
                  ApiCall putRefMethod = (ApiCall) putRef;
                  if ("Ljava/util/Map;".equals(putRefMethod.getDefiningClass()) && putRefMethod.getName().equals("put")) {
                    hasMapPut = true;
                  }
                }
              }
            }
          }
          // All three conditions must hold; for example, the log string and a put with two
          // distinct Map fields give an empty name and no match.
          String targetField = (hasPutCallerIdPrefix && hasMapPut && targetFields.size() == 1)
              ? targetFields.iterator().next()
              : "";
          if (!targetField.isEmpty()) {
            putMatches++;
            putMethod = method.getName();
            cacheKey = targetField;
          }
        }
      }
    }
    // Two or more matches are as ambiguous as none, so the notify half is blanked; the put half is
    // checked separately, so one half can be found without the other.
    if (notifyMatches != 1) {
      notifyMethod = "";
      ownerClass = "";
    }
    if (putMatches != 1) {
      putMethod = "";
      cacheKey = "";
    }
    return new DeviceStatusTarget(notifyMethod, ownerClass, putMethod, cacheKey);
  }

  /**
   * The target cached under a section derived from "device-status-v1" and paths, else the scan of
   * the push manager's class in the dex files, cached once its put method is found; EMPTY when
   * the files can't be read or hold no such class.
   */
  public static DeviceStatusTarget loadOrScan(ClassMapStore store, String... paths) {
    String section = ClassMapStore.fingerprintOf("device-status-v1", paths);
    Map<String, String> cached = store.loadAll(section);
    if (cached.containsKey("putMethod")) {
      return new DeviceStatusTarget(cached.getOrDefault("notifyMethod", ""), cached.getOrDefault("ownerClass", ""),
          cached.get("putMethod"), cached.getOrDefault("cacheKey", ""));
    }
    DeviceStatusTarget found;
    try {
      ClassDef manager = AlarmHookScanner.findClassInDexFiles(DEVICE_CLASS_DESCRIPTOR, paths);
      found = manager == null ? EMPTY : fromClass(manager);
    } catch (IOException | RuntimeException e) {
      return EMPTY;
    }
    if (!found.putMethod.isEmpty()) {
      store.saveAll(section, Map.of("notifyMethod", found.notifyMethod, "ownerClass", found.ownerClass,
          "putMethod", found.putMethod, "cacheKey", found.cacheKey));
    }
    return found;
  }

  @Override // java.lang.Object
  public boolean equals(Object obj) {
    return (obj instanceof DeviceStatusTarget)
        && Objects.equals(this.notifyMethod, ((DeviceStatusTarget) obj).notifyMethod)
        && Objects.equals(this.ownerClass, ((DeviceStatusTarget) obj).ownerClass)
        && Objects.equals(this.putMethod, ((DeviceStatusTarget) obj).putMethod)
        && Objects.equals(this.cacheKey, ((DeviceStatusTarget) obj).cacheKey);
  }

  @Override // java.lang.Object
  public int hashCode() {
    // Mixes all four fields, the same ones equals compares, so equal targets hash alike.
    return Objects.hashCode(this.cacheKey) + HashUtil.combineHashNullable(this.putMethod, HashUtil.combineHashNullable(this.ownerClass, Objects.hashCode(this.notifyMethod) * 31, 31), 31);
  }

  @Override // java.lang.Object
  public String toString() {
    Object[] values = {this.notifyMethod, this.ownerClass, this.putMethod, this.cacheKey};
    // Labels a to d are printed in field order: notifyMethod, ownerClass, putMethod, cacheKey.
    String names = "a;b;c;d";
    String[] keys = names.length() == 0 ? new String[0] : names.split(";");
    StringBuilder builder = new StringBuilder(DeviceStatusTarget.class.getSimpleName());
    builder.append("[");
    for (int i = 0; i < keys.length; i++) {
      builder.append(keys[i]);
      builder.append("=");
      builder.append(values[i]);
      if (i != keys.length - 1) {
        builder.append(", ");
      }
    }
    return builder.append("]").toString();
  }
}
