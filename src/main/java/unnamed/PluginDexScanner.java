/*
 * Searches plugin archives for two classes found by bytecode shape rather than by name: a
 * provider-query class, and a class with a placeholder-icon method. findProviderInfo first looks
 * in a ClassMapStore map keyed by the archive paths. On a miss it opens each zip, parses every
 * classes*.dex entry and passes each class to isProviderQueryClass and findPlaceholderIconClass. A
 * result is produced only when exactly one provider class turns up. That result is written back to
 * the store, so later calls with the same paths return a CACHE-tagged result without rescanning.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class PluginDexScanner {
   // Parameter descriptors of the placeholder icon method.
   public static final List parameterTypes;
   /**
    * Matches classes.dex, classes2.dex to classes9.dex, and classes10.dex or higher; classes1.dex
    * and zero-padded names such as classes01.dex do not match.
    */
   public static final Pattern dexFilePattern;

   static {
      // Order matters: findPlaceholderIconClass compares a method's parameter list to this list
      // with List.equals, which checks position by position.
      Object[] types = {"Ljava/lang/String;", "Lcom/oplus/mydevices/domain/entities/device/DeviceType;", "Ljava/lang/Integer;"};
      ArrayList list = new ArrayList<>(3);
      for (Object type : types) {
         list.add(Objects.requireNonNull(type));
      }
      parameterTypes = Collections.unmodifiableList(list);
      dexFilePattern = Pattern.compile("classes(?:[2-9]|[1-9][0-9]+)?\\.dex");
   }

   /**
    * Returns true only when the class's instance methods include queryAllDevices(String) returning
    * List and queryDeviceById(String, String) returning String. Some instance method must also
    * invoke with a string reference equal to DeviceAppProviderQuery.
    */
   public static boolean isProviderQueryClass(ClassDef classDef) {
      boolean hasQueryAll = false;
      boolean hasQueryById = false;
      boolean hasProviderTag = false;
      Iterator methods = classDef.getMethods().iterator();

      while (methods.hasNext()) {
         MethodDef method = (MethodDef)methods.next();
         // Static methods are skipped before both checks, so a matching signature or tag found
         // only in a static method does not count.
         if (AccessFlag.STATIC.isSet(method.accessFlags)) {
            continue;
         }

         String name = method.getName();
         if ("queryAllDevices".equals(name) && "Ljava/util/List;".equals(method.getReturnType()) && method.getParameterTypes().size() == 1
               && "Ljava/lang/String;".contentEquals((CharSequence)method.getParameterTypes().get(0))) {
            hasQueryAll = true;
         } else if ("queryDeviceById".equals(name) && "Ljava/lang/String;".equals(method.getReturnType()) && method.getParameterTypes().size() == 2
               && "Ljava/lang/String;".contentEquals((CharSequence)method.getParameterTypes().get(0))
               && "Ljava/lang/String;".contentEquals((CharSequence)method.getParameterTypes().get(1))) {
            hasQueryById = true;
         }

         // Methods with no implementation, such as abstract ones, have no instructions to scan.
         if (method.getImplementation() != null) {
            Iterator instructions = HashUtil.instructionsOf(method);
            while (instructions.hasNext()) {
               DecodedInsn instruction = (DecodedInsn)instructions.next();
               if (instruction instanceof InvokeInsn) {
                  DexRef reference = ((InvokeInsn)instruction).getReference();
                  if (reference instanceof DexStringRef && "DeviceAppProviderQuery".equals(((DexStringRef)reference).getString())) {
                     hasProviderTag = true;
                  }
               }
            }
         }
      }

      return hasQueryAll && hasQueryById && hasProviderTag;
   }

   /**
    * Returns a method name, not a class name: the single instance method returning int with
    * parameters (String, DeviceType, Integer). It returns null if there are zero or several such
    * methods, or if the class lacks either marker string.
    */
   public static String findPlaceholderIconClass(ClassDef classDef) {
      String methodName = null;
      Iterator methods = classDef.getMethods().iterator();

      while (methods.hasNext()) {
         MethodDef method = (MethodDef)methods.next();
         if (AccessFlag.STATIC.isSet(method.accessFlags) || !"I".equals(method.getReturnType()) || !method.getParameterTypes().equals(parameterTypes)) {
            continue;
         }

         // More than one candidate is ambiguous.
         if (methodName != null) {
            return null;
         }

         methodName = method.getName();
      }

      if (methodName == null) {
         return null;
      }

      // Unlike the first loop, this pass scans every method with a body, static ones included, and
      // the two markers may sit in different methods.
      boolean hasHelperTag = false;
      boolean hasFailureMessage = false;
      Iterator allMethods = classDef.getMethods().iterator();

      while (allMethods.hasNext()) {
         MethodDef method = (MethodDef)allMethods.next();
         if (method.getImplementation() != null) {
            Iterator instructions = HashUtil.instructionsOf(method);
            while (instructions.hasNext()) {
               DecodedInsn instruction = (DecodedInsn)instructions.next();
               if (instruction instanceof InvokeInsn) {
                  DexRef reference = ((InvokeInsn)instruction).getReference();
                  if (reference instanceof DexStringRef) {
                     DexStringRef stringRef = (DexStringRef)reference;
                     hasHelperTag |= "DevicePlaceholderIconHelper".equals(stringRef.getString());
                     hasFailureMessage |= "plugin default icon failed: ".equals(stringRef.getString());
                  }
               }
            }
         }
      }

      if (hasHelperTag && hasFailureMessage) {
         return methodName;
      }
      return null;
   }

   /**
    * Returns null when paths is null or empty, when any archive fails to open or parse, or when
    * the number of provider classes found is not exactly one.
    */
   public static ResolvedSymbol findProviderInfo(ClassMapStore store, String... paths) {
      // The key is built from a fixed prefix plus the paths, so each set of paths has its own
      // cache entry.
      String cacheKey = ClassMapStore.fingerprintOf("mydevices-v2", paths);
      Map cached = store.loadAll(cacheKey);
      String orDefault;
      ResolvedSymbol fromCache;
      // Both icon keys only need to be present, so empty icon values written by an earlier scan
      // are accepted; the provider class must not be empty.
      if (cached != null && cached.containsKey("placeholderIconClass") && cached.containsKey("placeholderIconMethod")
            && !(orDefault = (String)cached.getOrDefault("providerQueryClass", "")).isEmpty()) {
         fromCache = new ResolvedSymbol(orDefault, (String)cached.get("placeholderIconClass"), (String)cached.get("placeholderIconMethod"), "CACHE");
      } else {
         fromCache = null;
      }

      if (fromCache != null) {
         return fromCache;
      }

      ResolvedSymbol scanned = null;
      if (paths != null && paths.length != 0) {
         // A set, so the same provider class found in several dex files or archives still counts
         // as one.
         HashSet providerClasses = new HashSet<>();
         HashMap placeholderMethods = new HashMap<>();

         try {
            for (String path : paths) {
               if (path == null) {
                  continue;
               }

               // Try-with-resources closes each archive and entry stream even when parsing throws
               // partway.
               try (ZipFile file = new ZipFile(path)) {
                  Enumeration entries = file.entries();
                  while (entries.hasMoreElements()) {
                     ZipEntry entry = (ZipEntry)entries.nextElement();
                     if (!dexFilePattern.matcher(entry.getName()).matches()) {
                        continue;
                     }

                     try (BufferedInputStream stream = new BufferedInputStream(file.getInputStream(entry))) {
                        DexFile dexFile = DexFile.read(stream);
                        DexSource source = new DexSource(dexFile, (byte)1);
                        ListItemIterator classDefs = new ListItemIterator(source);
                        while (classDefs.hasNext()) {
                           ClassDef classDef = (ClassDef)classDefs.next();
                           if (isProviderQueryClass(classDef)) {
                              // Type descriptor "Lpkg/Name;" to "pkg.Name".
                              String type = classDef.getType();
                              providerClasses.add(type.substring(1, type.length() - 1).replace('/', '.'));
                           }

                           String iconMethod = findPlaceholderIconClass(classDef);
                           if (iconMethod != null) {
                              String type = classDef.getType();
                              // Keyed by class name; if the same class appears again, its method
                              // name replaces the earlier one.
                              placeholderMethods.put(type.substring(1, type.length() - 1).replace('/', '.'), iconMethod);
                           }
                        }
                     }
                  }
               }
            }
         } catch (IOException | RuntimeException | LinkageError e) {
            // An unreadable plugin archive leaves the provider unresolved.
            return null;
         }

         String iconClass;
         // The icon class is taken only when exactly one class qualifies; if two do, both the icon
         // class and the method become empty strings.
         if (placeholderMethods.size() == 1) {
            iconClass = (String)placeholderMethods.keySet().iterator().next();
         } else {
            iconClass = "";
         }

         // A unique provider class is required; with none or two, the result is null even if an
         // icon method was found.
         if (providerClasses.size() == 1) {
            scanned = new ResolvedSymbol((String)providerClasses.iterator().next(), iconClass, (String)placeholderMethods.getOrDefault(iconClass, ""), "DEX_SCAN");
         }
      }

      if (scanned != null) {
         String providerQueryClass = scanned.providerQueryClass;
         if (providerQueryClass != null && !providerQueryClass.isEmpty()) {
            HashMap values = new HashMap<>();
            values.put("providerQueryClass", providerQueryClass == null ? "" : providerQueryClass);
            String placeholderIconClass = scanned.placeholderIconClass;
            values.put("placeholderIconClass", placeholderIconClass == null ? "" : placeholderIconClass);
            String placeholderIconMethod = scanned.placeholderIconMethod;
            values.put("placeholderIconMethod", placeholderIconMethod != null ? placeholderIconMethod : "");
            // Only a scan result with a non-empty provider class is cached.
            store.saveAll(cacheKey, values);
         }
      }

      return scanned;
   }
}
