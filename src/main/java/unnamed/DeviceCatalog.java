/*
 * Gives reflective access to the host app's device list. Through the no-argument constructor, the
 * same untyped fields are reused as lifecycle callback queues. Each method casts the fields to the
 * types one constructor stored, so an instance serves only one role. In the device role,
 * fetchDevices invokes getDeviceList on the plugin singleton, and the lookup methods turn
 * reflective failures into null or an EMPTY value. In the lifecycle role, init installs the
 * abandon set and observer, recordChange sorts scopes into queues, the dispatch methods drain
 * them, and resetState clears everything.
 */
package unnamed;

import android.os.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Reflective access to Health's device list. The no-argument constructor reuses the same fields
 * to queue and dispatch remember, forget and side-effect callbacks.
 */
public final class DeviceCatalog {
   /**
    * In the device role this is the static Method returning the device API instance; in the
    * lifecycle role it is the set of handles to abandon.
    */
   public Object pluginAccessor;
   /**
    * In the device role this is the getDeviceIdentify Method; in the lifecycle role it is the
    * vector of ResultHolder entries whose handles are activated as remembered.
    */
   public final Object identifyMethod;
   /**
    * In the device role this is the ACTIVE_MAIN_DEVICES constant, or null when that constant is
    * absent; in the lifecycle role it is the pending-add set checked by recordChange.
    */
   public Object activeModeValue;
   /**
    * In the device role this is an optional getDeviceModel Method; in the lifecycle role it is the
    * set that decides between forget and discard, and it stays null unless assigned elsewhere.
    */
   public Object modelMethod;
   public Object subModelMethod;
   /**
    * In the device role this is an optional getDeviceName Method; in the lifecycle role it is an
    * alias of identifyMethod's vector.
    */
   public Object nameMethod;
   /**
    * In the device role this is the getDeviceList Method; in the lifecycle role it is the
    * ScopeElement observer that receives callback failures.
    */
   public Object deviceListMethod;
   /**
    * In the device role this is the getExpandCapability Method; in the lifecycle role it is the
    * set of scopes with current edits.
    */
   public Object expandCapabilityMethod;
   /**
    * In the device role this is an optional getProductType Method; in the lifecycle role it is the
    * queue of forgotten instances.
    */
   public final Object productTypeMethod;
   /**
    * In the device role this is an optional getHiLinkDeviceId Method; in the lifecycle role it is
    * the queue of side effects.
    */
   public final Object hilinkIdMethod;
   /**
    * Holds the CONNECTED_MAIN_DEVICES constant, the mode every device lookup tries first.
    */
   public Object connectedModeValue;

   public DeviceCatalog(ReminderInstaller installer, RecordPayload payload) {
      try {
         // A null or empty plugin class name is reported, then `throw null` raises
         // NullPointerException, so no partly built catalog is ever returned.
         if (payload == null || payload.pluginClassName == null || payload.pluginClassName.isEmpty()) {
            ErrorReporter.report("Missing Health device catalog symbol");
            throw null;
         }

         Class<?> deviceMgrApi = installer.loadClass("com.huawei.health.devicemgr.api.DeviceMgrApi");
         Class<?> proxy = installer.loadClass("com.huawei.haf.bundle.AppBundlePluginProxy");
         Class<?> plugin = null;
         try {

            // A missing plugin class leaves plugin null, and that null is what findSingletonMethod
            // receives.
            plugin = installer.loadClass(payload.pluginClassName);
         } catch (ClassNotFoundException ignored) {

         }
         pluginAccessor = WatchLinkUtils.findSingletonMethod(proxy, deviceMgrApi, plugin);
         Class<?> deviceInfo = installer.loadClass("com.huawei.health.devicemgr.business.entity.DeviceInfo");
         Class<?> modeEnum = installer.loadClass("com.huawei.health.devicemgr.api.constant.HwGetDevicesMode");
         // CONNECTED_MAIN_DEVICES is required, and its failure propagates. ACTIVE_MAIN_DEVICES is
         // optional: when it is absent, activeModeValue stays null and findDevice never tries the
         // fallback.
         connectedModeValue = modeEnum.getField("CONNECTED_MAIN_DEVICES").get(null);
         try {

            activeModeValue = modeEnum.getField("ACTIVE_MAIN_DEVICES").get(null);
         } catch (ReflectiveOperationException ignored) {

         }
         Class<?>[] deviceListParameters = {modeEnum, installer.loadClass("com.huawei.health.devicemgr.business.entity.HwGetDevicesParameter"), String.class};
         // getDeviceList, getDeviceIdentify and getExpandCapability are required. The name,
         // product type, HiLink id, model and sub-model getters below are each left null when
         // missing, and findDevice checks for null before invoking any of them.
         deviceListMethod = ReminderInstaller.findMethod(deviceMgrApi, "getDeviceList", List.class, false, deviceListParameters);
         identifyMethod = ReminderInstaller.findMethod(deviceInfo, "getDeviceIdentify", String.class, false);
         expandCapabilityMethod = ReminderInstaller.findMethod(deviceInfo, "getExpandCapability", String.class, false);
         Method name = null;
         try {

            name = ReminderInstaller.findMethod(deviceInfo, "getDeviceName", String.class, false);
         } catch (ReflectiveOperationException ignored) {

         }
         nameMethod = name;
         Method productType = null;
         try {

            productType = ReminderInstaller.findMethod(deviceInfo, "getProductType", int.class, false);
         } catch (ReflectiveOperationException ignored) {

         }
         productTypeMethod = productType;
         Method hilink = null;
         try {

            hilink = ReminderInstaller.findMethod(deviceInfo, "getHiLinkDeviceId", String.class, false);
         } catch (ReflectiveOperationException ignored) {

         }
         hilinkIdMethod = hilink;
         Method model = null;
         try {

            model = ReminderInstaller.findMethod(deviceInfo, "getDeviceModel", String.class, false);
         } catch (ReflectiveOperationException ignored) {

         }
         modelMethod = model;
         Method subModel = null;
         try {

            subModel = ReminderInstaller.findMethod(deviceInfo, "getDeviceSubModelId", String.class, false);
         } catch (ReflectiveOperationException ignored) {

         }
         subModelMethod = subModel;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public DeviceCatalog() {
      // identifyMethod and nameMethod refer to this same vector, so a scope removed through either
      // one is gone from both.
      identifyMethod = new ObjectArrayList(new ResultHolder[16]);
      // Loads the shared empty subscriber set.
      FlowSubscriber empty = SubscriberDefaults.EMPTY;
      expandCapabilityMethod = new FlowSubscriber();
      nameMethod = identifyMethod;
      // productTypeMethod queues forgotten instances and hilinkIdMethod queues side effects. Both
      // start with room for 16 entries.
      productTypeMethod = new ObjectArrayList(new Object[16]);
      hilinkIdMethod = new ObjectArrayList(new ValueProvider[16]);
   }

   /**
    * Reads bit {@code index} of a hex string, null when the string is not valid hex.
    */
   public static Boolean readBitFlag(String hex, int index) {
      // Rejects a negative index and a null, empty or over-65536-character string before any other
      // work.
      if (index < 0 || hex == null || hex.isEmpty() || hex.length() > 65536) {
         return null;
      }

      hex = hex.replace(" ", "");
      // After spaces are removed, the string must be non-empty, of even length and all hex digits,
      // so that every byte is exactly two characters.
      if (hex.isEmpty() || (hex.length() & 1) != 0 || !hex.matches("[a-fA-F0-9]+")) {
         return null;
      }
      // Byte index/8 starts at character offset 2*(index/8), and the bit is counted from that
      // byte's least significant end. For index 241 this gives byte 30 at offset 60 and mask 1<<1
      // = 2. A 60-character string is too short, so the result is FALSE rather than null.
      int byteOffset = index / 8 << 1;
      if (hex.length() < byteOffset + 2) {
         return Boolean.FALSE;
      }
      int value = Character.digit(hex.charAt(byteOffset), 16) << 4 | Character.digit(hex.charAt(byteOffset + 1), 16);
      int mask = 1 << index % 8;
      return (value & mask) != 0;
   }

   /**
    * Searches depth-first through the pending vectors of CompositeHandle children. It returns true
    * after removing scope from the first nested vector that holds it. Top-level entries of pending
    * are never compared with scope themselves.
    */
   public static boolean containsScope(ResultHolder scope, ObjectArrayList pending) {
      Object[] content = pending.elements;
      for (int i = 0, size = pending.size; i < size; ++i) {
         Object child = ((ResultHolder) content[i]).key;
         if (child instanceof CompositeHandle) {
            ObjectArrayList nested = ((CompositeHandle) child).pending;
            if (nested.remove(scope) || containsScope(scope, nested)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Valid only in the lifecycle role: on a device-role instance the first cast throws
    * ClassCastException. It empties every queue, drops the abandon set and observer, and points
    * nameMethod back at the release vector.
    */
   public void resetState() {
      pluginAccessor = null;
      deviceListMethod = null;
      ObjectArrayList releasing = (ObjectArrayList) identifyMethod;
      releasing.clear();
      ((FlowSubscriber) expandCapabilityMethod).clear();
      nameMethod = releasing;
      ((ObjectArrayList) productTypeMethod).clear();
      ((ObjectArrayList) hilinkIdMethod).clear();
      modelMethod = null;
      subModelMethod = null;
      connectedModeValue = null;
   }

   /**
    * Invokes the static accessor with no receiver to get the device API instance. It then calls
    * getDeviceList with the mode constant, a null parameter object and a fixed caller tag.
    * Reflective failures surface as the declared exceptions for callers to absorb.
    */
   public List<?> fetchDevices(Object mode) throws IllegalAccessException, InvocationTargetException {
      Object plugin = ((Method) pluginAccessor).invoke(null);
      return (List<?>) ((Method) deviceListMethod).invoke(plugin, mode, null, "ExternalPhoneService");
   }

   public String getIdentifier() {
      try {
         List<?> devices = fetchDevices(connectedModeValue);
         // A name is produced only when exactly one main device is connected and hasDeviceNamed
         // confirms the same identifier through the CONNECTED_DEVICES query. If the two lists
         // disagree, the result is null.
         if (devices == null || devices.size() != 1) return null;
         String raw = (String) ((Method) identifyMethod).invoke(devices.get(0));
         if (!hasDeviceNamed(raw)) return null;
         // The identifier is the watch's token from WatchIdentity: the 64-hex digest that
         // live-card identities hold, never the MAC itself.
         String clean = WatchIdentity.EMPTY.derive(raw).token;
         return clean;
      } catch (Exception e) {

         return null;
      }
   }

   /**
    * True when exactly one device is connected and it reports the given identifier.
    */
   public boolean hasDeviceNamed(String identifier) throws IllegalAccessException, NoSuchFieldException, InvocationTargetException {
      // Looks up CONNECTED_DEVICES on every call, from the enum type of getDeviceList's first
      // parameter. This is a different constant from the one used by getIdentifier, and a missing
      // constant throws NoSuchFieldException.
      Object targetDevice = ((Method) deviceListMethod).getParameterTypes()[0].getField("CONNECTED_DEVICES").get(null);
      List<?> result = fetchDevices(targetDevice);
      if (result != null && result.size() == 1 && identifier != null) {
         Object currentDevice = result.get(0);
         Object currentIdentifier = ((Method) identifyMethod).invoke(currentDevice);
         return identifier.equals(currentIdentifier);
      }
      return false;
   }

   public void dispatchAbandons() {
      Set<ViewLifecycle> abandoning = (Set<ViewLifecycle>) pluginAccessor;
      if (abandoning == null || abandoning.isEmpty()) return;
      // The finally block keeps begin and end of the trace section paired even when a callback
      // throws.
      Trace.beginSection("Compose:abandons");
      try {
         for (Iterator<ViewLifecycle> it = abandoning.iterator(); it.hasNext(); ) {
            ViewLifecycle handle = it.next();
            // Each handle leaves the set before its abandon callback runs. If a callback throws,
            // that handle is already removed, while the handles after it remain in the set.
            it.remove();

            handle.onAbandoned();
         }
      } finally {
         Trace.endSection();
      }
   }

   public void dispatchForgotten() {
      ObjectArrayList forgetting = (ObjectArrayList) productTypeMethod;
      ObjectArrayList releasing = (ObjectArrayList) identifyMethod;
      Set<ViewLifecycle> abandoning = (Set<ViewLifecycle>) pluginAccessor;
      // Does nothing until init has installed an abandon set. The pending-add set is dropped
      // first.
      if (abandoning != null) {

         activeModeValue = null;
         if (forgetting.size != 0) {
            Trace.beginSection("Compose:onForgotten");
            try {
               FlowSubscriber lifecycleOwned = (FlowSubscriber) this.modelMethod;
               // Forgotten entries are handled newest first. A ResultHolder's handle leaves the
               // abandon set before deactivate, so it is not abandoned later too. A
               // RememberCallback is forgotten if it is held in the modelMethod set and discarded
               // otherwise.
               for (int i = forgetting.size - 1; i >= 0; --i) {
                  Object instance = forgetting.elements[i];

                  try {
                     if (instance instanceof ResultHolder) {
                        ViewLifecycle handle = ((ResultHolder) instance).key;
                        abandoning.remove(handle);

                        handle.onForgotten();
                     }
                     if (instance instanceof RememberCallback) {
                        if (lifecycleOwned != null && lifecycleOwned.contains(instance)) {
                           ((RememberCallback) instance).forget();
                        } else {

                           ((RememberCallback) instance).discard();
                        }
                     }
                  } catch (Throwable t) {
                     // A failure is reported through the observer together with the failing
                     // instance, if an observer is set, and then rethrown. This stops the pass and
                     // leaves the older entries unprocessed. Neither queue is cleared by this
                     // method.
                     ScopeElement snapshotObs = (ScopeElement) this.deviceListMethod;
                     if (snapshotObs != null) {
                        AnimatableFactory.annotate(t, new ClickHandler2(snapshotObs, instance, (byte) 9));
                     }
                     throw t;
                  }

               }
            } finally {
               Trace.endSection();
            }
         }
         if (releasing.size != 0) {
            Trace.beginSection("Compose:onRemembered");
            try {

               // Remembered entries run in insertion order, and each handle leaves the abandon set
               // before activate is called.
               Set<ViewLifecycle> remembering = (Set<ViewLifecycle>) pluginAccessor;
               if (remembering != null) {
                  Object[] holders = releasing.elements;
                  int j = 0;
                  int count = releasing.size;
                  while (j < count) {
                     ResultHolder holder = (ResultHolder) holders[j];
                     ViewLifecycle handle = holder.key;
                     remembering.remove(handle);

                     try {
                        handle.onRemembered();
                     } catch (Throwable t) {
                        ScopeElement snapshotObs = (ScopeElement) this.deviceListMethod;
                        if (snapshotObs != null) {
                           AnimatableFactory.annotate(t, new ClickHandler2(snapshotObs, holder, (byte) 9));
                        }
                        throw t;
                     }
                     ++j;
                  }
               }
            } finally {
               Trace.endSection();
            }
         }

      }
   }

   public void dispatchSideEffects() {
      ObjectArrayList sideEffects = (ObjectArrayList) this.hilinkIdMethod;
      if (sideEffects.size != 0) {
         Trace.beginSection("Compose:sideeffects");
         try {

            Object[] sideEffectsArray = sideEffects.elements;
            // Runs the queued providers in insertion order and clears the queue only after all of
            // them succeed. If one throws, the trace section still ends, but the whole queue,
            // including effects already run, stays queued.
            for (int i = 0, size = sideEffects.size; i < size; ++i) {
               ((ValueProvider) sideEffectsArray[i]).value();
            }
            sideEffects.clear();

         } finally {
            Trace.endSection();
         }
      }

   }

   public void recordChange(ResultHolder scope) {
      ObjectArrayList applying = (ObjectArrayList) identifyMethod;

      FlowSubscriber currentEdits = (FlowSubscriber) expandCapabilityMethod;
      // A scope with a current edit is undone. It leaves the edit set, then the release vector, or
      // failing that any nested composite vector, and its handle joins the abandon set. Any other
      // scope is queued for forgetting unless it is in the pending-add set.
      if (currentEdits.contains(scope)) {
         currentEdits.remove(scope);

         if (!((ObjectArrayList) nameMethod).remove(scope) && !applying.remove(scope)) {
            containsScope(scope, applying);
         }
         Set<ViewLifecycle> abandoning = (Set<ViewLifecycle>) pluginAccessor;
         if (abandoning != null) {

            abandoning.add(scope.key);

         }
      } else {

         FlowSubscriber pendingAdd = (FlowSubscriber) this.activeModeValue;
         if (pendingAdd == null || !pendingAdd.contains(scope)) {

            ((ObjectArrayList) productTypeMethod).add(scope);

         }
      }

   }

   /**
    * Must run before the dispatch methods. It resets all queues, then installs the abandon set and
    * the failure observer they use.
    */
   public void init(Set<ViewLifecycle> abandoning, ScopeElement snapshotObserver) {
      resetState();
      pluginAccessor = abandoning;
      deviceListMethod = snapshotObserver;

   }

   /**
    * Returns the first usable connected device. When none is connected and the fallback is
    * allowed, the active devices are used if exactly one of them matches {@code mac} (or exactly
    * one exists when {@code mac} is blank).
    */
   public WatchDeviceInfo findDevice(String mac, boolean useActiveFallback) {
      Method methodIdentify = (Method) identifyMethod;
      try {
         List<?> result = fetchDevices(connectedModeValue);
         // fromConnected records whether the connected query returned anything. It is stored in
         // the result so callers can tell a fallback device from a connected one.
         boolean fromConnected = (result != null) && !result.isEmpty();
         List<?> activeResult;
         if (!fromConnected && useActiveFallback && (activeModeValue != null) && (activeResult = fetchDevices(activeModeValue)) != null) {
            // blank means mac is null or only whitespace, checked one code point at a time.
            boolean blank = true;
            if (mac != null) {
               int index = 0;
               while (index < mac.length()) {
                  int codePoint = mac.codePointAt(index);
                  if (!Character.isWhitespace(codePoint)) {
                     blank = false;
                     break;
                  }
                  index += Character.charCount(codePoint);
               }
            }
            List<Object> stableMatches = new ArrayList<>();
            if (!blank) {
               for (Object dev : activeResult) {
                  if (dev != null) {
                     String candidate = (String) methodIdentify.invoke(dev);
                     if ((candidate != null) && !candidate.isEmpty()) {
                        // Each identifier is converted by WatchLinkUtils.normalize and compared exactly
                        // with mac, so mac must already be in that form.
                        String candidateMac = WatchLinkUtils.normalize(candidate);
                        if (mac.equals(candidateMac)) {
                           stableMatches.add(dev);
                        }
                     }
                  }
               }
            } else {
               stableMatches.addAll(activeResult);
            }
            // Zero matches, or several, give null instead of a guess between devices, and the
            // method then returns EMPTY.
            if (stableMatches.size() == 1) {
               result = stableMatches;
            } else {
               result = null;
            }
         }
         if (result != null && !result.isEmpty()) {
            // The first device with a non-empty identifier wins, and later devices are ignored.
            for (Object dev : result) {
               if (dev != null) {
                  String devMac = (String) methodIdentify.invoke(dev);
                  if ((devMac == null) || devMac.isEmpty()) {
                  } else {
                     String safeName = "";
                     Method methodName = (Method) nameMethod;
                     if (methodName != null) {
                        Object nameObj;
                        if ((nameObj = methodName.invoke(dev)) instanceof String) {
                           // Line breaks become spaces, then the name is trimmed, cut to 40
                           // characters and trimmed again. For example, "Watch\nPro " becomes
                           // "Watch Pro". A non-String result leaves the name empty.
                           String name = ((String) nameObj).replace('\n', ' ').replace('\r', ' ').trim();
                           if (name.length() > 40) name = name.substring(0, 40).trim();
                           safeName = name;
                        }
                     }
                     // Stays -1 when the getter is missing or does not return an Integer.
                     int productType = -1;
                     Method methodProductType = (Method) productTypeMethod;
                     if (methodProductType != null) {
                        Object typeObj;
                        if ((typeObj = methodProductType.invoke(dev)) instanceof Integer) {
                           productType = (Integer) typeObj;
                        }
                     }
                     String hilinkId = "";
                     Method methodHilinkId = (Method) hilinkIdMethod;
                     if (methodHilinkId != null) {
                        Object idObj;
                        if ((idObj = methodHilinkId.invoke(dev)) instanceof String) {
                           hilinkId = ((String) idObj).trim();
                        }
                     }
                     String model = "";
                     Method methodModel = (Method) modelMethod;
                     if (methodModel != null) {
                        Object modelObj;
                        if ((modelObj = methodModel.invoke(dev)) instanceof String) {
                           model = ((String) modelObj).trim();
                        }
                     }
                     String subModel = "";
                     Method methodSubModel = (Method) subModelMethod;
                     if (methodSubModel != null) {
                        Object subModelObj = methodSubModel.invoke(dev);
                        if (subModelObj instanceof String) {
                           subModel = ((String) subModelObj).trim();
                        }
                     }
                     WatchDeviceInfo wd = new WatchDeviceInfo(fromConnected, devMac, safeName, productType, hilinkId, model, subModel);

                     return wd;
                  }
               }
            }
         }
      } catch (Exception ignored) {

      }

      // Reached when there is no usable device and after any reflective failure, so both cases
      // look the same to the caller.
      return WatchDeviceInfo.EMPTY;
   }

   /**
    * Returns the first connected device whose expanded capability has bit 241 set, else the first
    * connected device, else the default snapshot.
    */
   public WifiDeviceSnapshot findDeviceInfo() {
      WifiDeviceSnapshot fallback = WifiDeviceSnapshot.EMPTY;
      try {
         List<?> connected = fetchDevices(connectedModeValue);
         if (connected != null && !connected.isEmpty()) {
            Method identifier = (Method) identifyMethod;
            WifiDeviceSnapshot firstConnectedFallback = null;
            for (Object device : connected) {
               if (device == null) {
                  continue;
               }
               // Devices with a null or empty identifier are skipped and never become the
               // fallback.
               String address = (String) identifier.invoke(device);
               if (address == null || address.isEmpty()) {
                  continue;
               }
               String name = WatchLinkUtils.normalize(address);
               // A null capability string or invalid hex gives null support. That null is kept in
               // the snapshot but does not count as support.
               Boolean support = readBitFlag((String) ((Method) expandCapabilityMethod).invoke(device), 241);
               WifiDeviceSnapshot snapshot = new WifiDeviceSnapshot(true, address, name, support);
               if (Boolean.TRUE.equals(support)) {
                  return snapshot;
               }
               // Remembers only the first device with an identifier, returned when no device sets
               // bit 241.
               if (firstConnectedFallback == null) {
                  firstConnectedFallback = snapshot;
               }
            }
            if (firstConnectedFallback != null) {
               return firstConnectedFallback;
            }
         }
      } catch (Exception ignored) {

      }
      return fallback;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
