/*
 * Finds the concrete class, method and field names that other code needs inside the installed
 * app's own APK and split APKs, and stores each one under a stable label such as "HRVCard" or
 * "DeviceMenu:MenuClockView". findUiClassMap only reads maps that were saved earlier, and it can
 * fall back to older cache versions. findUiClasses and scanDexFiles read every classes*.dex file
 * and pass each class through a series of pattern checks, each of which adds candidates to a set
 * for one label. Those sets are then reduced to a single string or "!unavailable", saved through
 * ClassMapStore and returned with empty values removed. PanelRegistry, EcgCardRegistry and
 * PhoneStepScanner work on the same candidate map, so their labels go through the same reduction.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import java.util.TreeSet
import java.util.zip.ZipFile

/**
 * Stateless holder for the label sets and the scan. All cached results live in ClassMapStore under
 * PREFS_NAME, never in this object.
 */
object HealthUiClassFinder {
    /**
     * Both the cache-only lookup and the full scan open ClassMapStore with this name, so they read
     * and write the same storage.
     */
    private const val PREFS_NAME = "ohealth_ui"
    /**
     * Gives the key prefix "ohealth-ui-v25". Raising it makes scanDexFiles miss the old key and
     * rescan, while findUiClassMap can still fall back to maps saved under any version down to 10.
     */
    private const val ESSENTIALS_VERSION = 25

    /** Parameter descriptors of a card's bind method: (RecyclerView.ViewHolder, int, Context). */
    val viewHolderDescriptors: List<String> = listOf<String>(
        "Landroidx/recyclerview/widget/RecyclerView\$ViewHolder;",
        "I",
        "Landroid/content/Context;",
    )
    /** Keys resolved by scanning the dex files. */
    val featureClassNames: Set<String> = (listOf(
        "SleepScoreAlgorithm",
        "HrvPreviewMode",
        "HrvPreviewData",
        "HomePullRefresh",
        "HomeBaseCard",
        "HomeBaseCardBind",
        "HomeBaseCardRefresh",
        "HomeCardClasses",
        "SleepSignsCard",
        "SleepDayViewPageCard",
        "UiAccount",
        "WristTemperatureCard",
        "HrvRepository",
        "HRVCard",
        "HrvDetailRepository",
        "DevicesAbility",
        "SqlPrepare",
        "EcgPoints",
        "EcgHorizontalOffset",
        "EcgPreview",
        "EcgPreviewBorder",
        "EcgPreviewStyle",
        "SportFileWrite",
        "SportFileRead",
        "SportGpsRead",
        "DeviceRefresh",
        "DeviceWrapper",
        "DeviceItems",
        "DeviceItemShow",
        "DeviceItemHide",
        "DeviceSelfEvent",
        "DeviceResumeWork",
        "DeviceItemMetadata",
        "DeviceBatteryContent",
        "DeviceBatteryAttach",
        "DeviceBatteryRenderer",
        "WristStatMapper",
        "WristLastMapper",
        ) + (PanelRegistry.PANEL_KEYS as Set<String>) + EcgCardRegistry.CARD_NAMES + PhoneStepScanner.phoneStepNames).toSet()
    /** Menu items on the device settings page. */
    val menuKeys: Set<String> = setOf(
        "DeviceInfoItem",
        "MenuKeepAliveView",
        "MenuWechatSettingView",
        "MenuNotificationItem",
        "MenuSportHealthView",
        "MenuIWatchFluidItem",
        "MenuClockView",
        "MenuCalendarView",
        "MenuSleepItem",
        "MenuAboutItem",
        "MenuMoreView",
    )

    /**
     * Never scans. It probes cache keys from version 25 down to 10 and returns the first non-empty
     * map, with empty values dropped. For example, if only a v23 map was saved, the loop tries 25
     * and 24, then returns at 23. If no version has a map, the result is an empty map.
     */
    fun findUiClassMap(context: Context): Map<String, String> {
        val app = context.applicationInfo
        // The base APK comes first, then the splits, which is the same order findUiClasses uses.
        // The two paths therefore pass identical file arrays to buildKey, and a map saved by a
        // scan can be found here.
        val files: MutableList<String> = mutableListOf(app.sourceDir).also { mut ->
            app.splitSourceDirs?.let { mut.addAll(it) }
        }
        val essence = ClassMapStore(context, PREFS_NAME)
        for (ver in ESSENTIALS_VERSION downTo 10) {
            val key = ClassMapStore.digest(GeneralUtils.concat("ohealth-ui-v", ver), files.toTypedArray())
            val map = essence.loadAll(key)
            // An empty map counts as a miss, so the loop goes on to the next lower version instead
            // of returning it.
            if (map.isNotEmpty()) {
                return removeEmptyValues(map)
            }
        }
        // Nothing is cached under any version. The caller gets an empty map, and only
        // findUiClasses will produce data.
        return mapOf()
    }

    /**
     * Copies the input into a new HashMap, so the map passed in is left as it was, then drops
     * entries whose value is null or empty. Entries set to "!unavailable" are not empty, so they
     * are kept. For example, {A="x", B="", C="!unavailable"} becomes {A="x", C="!unavailable"}.
     */
    fun removeEmptyValues(map: Map<String, String>): HashMap<String, String> = HashMap<String, String>(map).apply {
        values.removeIf { TextUtils.isEmpty(it) }
    }

    /** Find all info other than icons. */
    @JvmStatic
    @Throws(IOException::class)
    fun findUiClasses(context: Context): HashMap<String, String> {
        // Builds the same base-plus-splits path list as findUiClassMap. It always calls
        // scanDexFiles, which returns the saved map itself when that map already covers every
        // label.
        val info = context.applicationInfo
        val files: List<String> = mutableListOf(info.sourceDir).apply {
            info.splitSourceDirs?.let { addAll(it) }
        }
        val essence = ClassMapStore(context, PREFS_NAME)
        return scanDexFiles(essence, *files.toTypedArray())
    }

    /**
     * Reads the cache first, then scans every dex entry of the given APK files class by class,
     * collecting candidate names per label in sets. It resolves the shared home-card base class
     * from two of the results, reduces every set to one stored string, saves the map and returns
     * it without empty values. IOException comes from opening or reading the zip files.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun scanDexFiles(et: ClassMapStore, vararg files: String): HashMap<String, String> {
        // Only the current version is checked here. Maps saved under an older version are ignored
        // by the scan, which then rebuilds the map and saves it under the new key.
        val key = ClassMapStore.digest("ohealth-ui-v$ESSENTIALS_VERSION", files)
        val essentials = et.loadAll(key)

        // Label to set of candidate names. Every label that later code reads with !! must be put
        // here first, or that read throws. Its keys also act as the list of strings that the found
        // check compares against string constants in each class.
        val valuesIconDrawableMap = HashMap<String, MutableSet<String>>()
        // Dotted class name to the drawable field names that the class's icon setup methods
        // reference. It is matched to the menu class chosen for each label only after the scan.
        val menuIcons = HashMap<String, HashSet<String>>()
        // Sees every scanned class through scanClass and writes its own labels into the candidate
        // map through fillResults just before the reduction.
        val builder = PanelRegistry()
        // Checks only that the keys are present, not what their values are. A saved map whose
        // entries are "!unavailable", or empty and later removed, still passes and is returned
        // without a rescan.
        if (essentials.keys.containsAll(featureClassNames) && menuKeys.stream().allMatch { essentials.containsKey("DeviceMenu:$it") }) {
            // version updated but names map persist
            return removeEmptyValues(essentials)
        } else {
            // Seeds an empty set for every feature label and for each menu label under the
            // "DeviceMenu:" prefix. HrvRepository and WristTemperatureCard are already in
            // featureClassNames, so putting them again just replaces one empty set with another.
            valuesIconDrawableMap.apply {
                for (field in featureClassNames) {
                    put(field, HashSet())
                }
                for (field in menuKeys) {
                    put(GeneralUtils.concat("DeviceMenu:", field), HashSet())
                }
                put("HrvRepository", HashSet())
                put("WristTemperatureCard", HashSet())
            }
        }

        // Home fragments
        val bindMethodParams = viewHolderDescriptors
        // Maps the dotted class name to the ClassDef of every class taken to be a home card. The
        // base-class resolution after the scan reads it by the dotted names stored for
        // WristTemperatureCard and HRVCard, and by their superclass name.
        var deviceSettingMenu = mutableMapOf<String, ClassDef>()

        // Each APK is opened in turn and closed by use, even when reading a dex entry throws. All
        // files feed the same candidate sets.
        for (file in files) {
            ZipFile(file).use {
                val entries = it.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    // The whole entry name must match. "classes.dex" and "classes12.dex" qualify,
                    // while "assets/classes.dex" or "classes.dex.bak" are skipped.
                    if (!entry.name.matches(Regex("classes(?:[0-9]+)?\\.dex"))) continue
                    BufferedInputStream(it.getInputStream(entry)).use { input ->
                        val dex = DexFile.read(input)
                        for (type in dex.classes) {
                            // The three registry scanners run on every class before the checks
                            // below and write into the same candidate map.
                            builder.scanClass(type)
                            EcgCardRegistry.collectCardRoutes(type, valuesIconDrawableMap)
                            PhoneStepScanner.collectPhoneStepMethods(type, valuesIconDrawableMap)

                            // The sleep score entry point is looked for only in this one class, by
                            // its flags, return type and parameter list.
                            if (type.name == "Lcom/heytap/health/sleepcheck/jni/SleepAnalysisAlgorithm;") {
                                for (method in type.methods) {
                                    // static native methods only
                                    if ((method.accessFlags and 0x108) != 264) continue
                                    if (method.returnType != "Lcom/heytap/health/sleepcheck/result/SleepCheckAndSleepScoreResult;") continue
                                    if (method.parameters != GeneralUtils.sleepScoreParams()) continue
                                    // Turns a type descriptor into a dotted name and adds
                                    // "#method". For example, "Lcom/x/Algo;" with method "a"
                                    // becomes "com.x.Algo#a". The same conversion is used for
                                    // nearly every entry below.
                                    valuesIconDrawableMap["SleepScoreAlgorithm"]!! += "${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}"
                                }
                            }

                            //handle card fragments
                            var isCard = false
                            // A class counts as a card if it sits in the card package or declares
                            // a void method with the (ViewHolder, int, Context) bind signature.
                            // Either test alone is enough.
                            if (type.name.startsWith("Lcom/heytap/health/main/card/")) isCard = true
                            for (method in type.methods) {
                                if (method.returnType == "V" && method.parameters == bindMethodParams) isCard = true
                            }
                            if (isCard) {
                                // Stored under the dotted name, because the candidate sets hold
                                // dotted names and the later lookups use those as keys.
                                deviceSettingMenu[type.name.substring(1, type.name.length - 1).replace('/', '.')] = type
                            }

                            // handle device settings icons
                            for (method in type.methods) {
                                // Only void methods with the icon setup parameter list are
                                // searched. Methods without code, such as abstract or native ones,
                                // are skipped by the elvis continue.
                                if (method.parameters != GeneralUtils.iconSetupParams() || method.returnType != "V") continue
                                val code = method.code ?: continue
                                for (insn in code.instructions) {
                                    if (insn !is InvokeInsn) continue
                                    val ref = insn.reference
                                    if (ref !is FieldRef) continue
                                    // Only field references into the drawable resource class are
                                    // recorded, each under the dotted name of the class that uses
                                    // it. The set removes repeats.
                                    if (ref.owner == "Lcom/heytap/health/device_settings/impl/R\$drawable;") {
                                        menuIcons.getOrPut(type.name.substring(1, type.name.length - 1).replace('/', '.')) { hashSetOf() }.add(ref.name)
                                    }
                                }
                            }

                            // Account getter
                            val sleepDayMethods = mutableListOf<String>()
                            // Collects every ApiCall reference seen in this class's methods. The
                            // DevicesAbility and HrvDetailRepository checks read it after the
                            // per-method loop.
                            val devicesAbilityRefs = mutableListOf<ApiCall>()
                            // Holds the labels that appear as exact string constants in this
                            // class, for example a constant "HRVCard". Later checks use it to
                            // narrow their search to such classes.
                            val found = hashSetOf<String>()
                            for (method in type.methods) {
                                if (method.code == null) continue
                                // Bit 8 is ACC_STATIC, so only static methods with no parameters
                                // are searched for the account getter.
                                if (method.parameters.isNotEmpty() || (method.accessFlags and 8) == 0) continue
                                for (insn in method.code!!.instructions) {
                                    if (insn is InvokeInsn) {
                                        val ref = insn.reference
                                        if (ref is ApiCall) {
                                            if (type.name.startsWith("Lcom/heytap/health/wallet/utils/")) {
                                                // A static, non-void method that calls getAccount in
                                                // a class from the wallet utils package. Several
                                                // such calls in one method add the same string,
                                                // which the set keeps once.
                                                if (ref.name == "getAccount" && method.returnType != "V") {
                                                    valuesIconDrawableMap["UiAccount"]!! += "${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}"
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            for (method in type.methods) {
                                // Both preview checks apply only to instance methods of this chart
                                // class. Bit 8 clear means the method is not static.
                                if (type.name == "Lcom/heytap/health/core/widget/charts/GluCombineChart;") {
                                    if ((method.accessFlags and 8) == 0 && method.returnType == "V" && method.parameters == GeneralUtils.hrvPreviewModeParams()) {
                                        valuesIconDrawableMap["HrvPreviewMode"]!!.add("${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}")
                                    }
                                }
                                if (type.name == "Lcom/heytap/health/core/widget/charts/GluCombineChart;") {
                                    if ((method.accessFlags and 8) == 0 && method.returnType == "V" && method.parameters == GeneralUtils.hrvPreviewDataParams() && method.code != null) {
                                        val strings = hashSetOf<String>()
                                        for (insn in method.code!!.instructions) {
                                            if (insn is InvokeInsn) {
                                                val ref = insn.reference
                                                if (ref is StringRef) {
                                                    strings.add(ref.value)
                                                }
                                            }
                                        }
                                        // A method counts as the data setter only if every string
                                        // in hrvPreviewStrings occurs among its string constants.
                                        if (strings.containsAll(CollectionFactory.chartDataNames())) {
                                            valuesIconDrawableMap["HrvPreviewData"]!!.add("${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}")
                                        }
                                    }
                                }
                                // Field references inside ComposeView.setContent are told apart by
                                // field type: a MutableState field is the battery content and a
                                // boolean field is the attach flag. The owner of the field, not
                                // this class, gives the stored "owner#field" name.
                                if (type.name == "Landroidx/compose/ui/platform/ComposeView;" && method.name == "setContent" && method.code != null) {
                                    for (insn in method.code!!.instructions) {
                                        if (insn !is InvokeInsn) continue
                                        val ref = insn.reference
                                        if (ref !is FieldRef) continue
                                        val fieldKey = when (ref.type) {
                                            "Landroidx/compose/runtime/MutableState;" -> "DeviceBatteryContent"
                                            "Z" -> "DeviceBatteryAttach"
                                            else -> null
                                        }
                                        if (fieldKey != null) {
                                            valuesIconDrawableMap[fieldKey]!!.add("${ref.owner.substring(1, ref.owner.length - 1).replace('/', '.')}#${ref.name}")
                                        }
                                    }
                                }
                                if (method.code != null) {
                                    for (insn in method.code!!.instructions) {
                                        if (insn !is InvokeInsn) continue
                                        val ref = insn.reference
                                        if (ref !is StringRef) continue
                                        if (ref.value == "Sync all when home tab pull to refresh") {
                                            // The log string alone is not enough. It must appear
                                            // in HomeFragment in an instance method that takes no
                                            // parameters and returns void.
                                            if (type.name == "Lcom/heytap/health/home/HomeFragment;" && method.parameters.isEmpty() && method.returnType == "V" && (method.accessFlags and 8) == 0) {
                                                valuesIconDrawableMap["HomePullRefresh"]!!.add("com.heytap.health.home.HomeFragment#${method.name}")
                                            }
                                        }
                                        // A toString that returns "Self" together with a field
                                        // INSTANCE of the class's own type marks the singleton
                                        // event class. Both conditions must hold in the same
                                        // class.
                                        if (ref.value == "Self" && method.name == "toString") {
                                            for (field in type.fields) {
                                                if (field.name == "INSTANCE" && field.descriptor == type.name) {
                                                    valuesIconDrawableMap["DeviceSelfEvent"]!! += type.name.substring(1, type.name.length - 1).replace('/', '.')
                                                }
                                            }
                                        }
                                        if (method.name == "<init>") {
                                            // A constructor in the device tab item view package
                                            // that uses any of the deviceItemStrings. The class
                                            // itself is recorded, and several classes can match.
                                            if (type.name.startsWith("Lcom/heytap/health/device/tab/itemview/") && CollectionFactory.menuItemNames().contains(ref.value)) {
                                                valuesIconDrawableMap["DeviceItems"]!! += type.name.substring(1, type.name.length - 1).replace('/', '.')
                                            }
                                        }
                                        if (ref.value == "FlexItemMetadata(group=" && method.name == "toString") {
                                            valuesIconDrawableMap["DeviceItemMetadata"]!! += type.name.substring(1, type.name.length - 1).replace('/', '.')
                                        }
                                        // Same dotted form as above, worked out once so the checks
                                        // below can share it.
                                        val typeFixed = type.name.substring(1, type.name.length - 1).replace('/', '.')
                                        // Device battery levels
                                        if (ref.value.startsWith("com.heytap.health.device.tab.itemview.wearable.DeviceInfoItem.updateDeviceConnectState.<anonymous>") && type.interfaces.contains("Lkotlin/jvm/functions/Function2;")) {
                                            valuesIconDrawableMap["DeviceBatteryRenderer"]!! += typeFixed
                                        }
                                        // Needs the exact log prefix, the controller class, a void
                                        // return and exactly one parameter.
                                        if (ref.value == "refreshView by " && type.name == "Lcom/heytap/health/device/tab/controller/DeviceTabAdapterController;" && method.returnType == "V" && method.parameters.size == 1) {
                                            valuesIconDrawableMap["DeviceRefresh"]!! += "$typeFixed#${method.name}"
                                        }
                                        // Records the type that a no-parameter method returns, not
                                        // the class that contains the method. Return types such as
                                        // arrays or primitives do not start with "L" and are
                                        // skipped.
                                        if (ref.value == "null cannot be cast to non-null type com.heytap.health.device.tab.bean.WearableDevice" && method.parameters.isEmpty() && method.returnType.startsWith("L")) {
                                            valuesIconDrawableMap["DeviceWrapper"]!! += method.returnType.substring(1, method.returnType.length - 1).replace('/', '.')
                                        }
                                        if (ref.value == "getTrackPointsFromMapData begin" && method.parameters == CollectionFactory.preferenceSignature() && method.returnType == "Ljava/util/ArrayList;") {
                                            valuesIconDrawableMap["SportGpsRead"]!! += "$typeFixed#${method.name}"
                                        }
                                        // The method counts only if its class has at least one
                                        // boolean field. Several boolean fields add the same
                                        // string, which the set keeps once.
                                        if (ref.value.startsWith("fetch wrist history stat data end")) {
                                            for (field in type.fields) {
                                                if (field.descriptor == "Z") {
                                                    valuesIconDrawableMap["WristStatMapper"]!! += "$typeFixed#${method.name}"
                                                }
                                            }
                                        }
                                        if (ref.value.startsWith("fetch wrist LastData end")) {
                                            valuesIconDrawableMap["WristLastMapper"]!! += "$typeFixed#${method.name}"
                                        }
                                        // Both the error text and the exact String return type and
                                        // parameter list must match for the sport file writer.
                                        if (ref.value.contains("save sport record pb file error") && method.returnType == "Ljava/lang/String;" && method.parameters == CollectionFactory.keyAndBytesList()) {
                                            valuesIconDrawableMap["SportFileWrite"]!!.add("${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}")
                                        }
                                        if (ref.value.contains("Parse sport record file to PB error") && method.returnType == "Lcom/heytap/databaseengine/model/OneTimeSport;" && method.parameters == CollectionFactory.descriptorList()) {
                                            valuesIconDrawableMap["SportFileRead"]!!.add("${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}")
                                        }
                                    }
                                }
                                // Only classes under the androidx package are searched for a
                                // String to SQLiteStatement method. All matches are kept and later
                                // joined.
                                if (type.name.startsWith("Landroidx/")) {
                                    if (method.code != null && method.parameters == CollectionFactory.descriptorList() && method.returnType == "Landroidx/sqlite/SQLiteStatement;") {
                                        valuesIconDrawableMap["SqlPrepare"]!!.add("${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}")
                                    }
                                }

                                // Parameters are compared through their toString form against
                                // hrvRepositoryParams. Any class may match as long as the method
                                // returns an RxJava 3 Observable.
                                if (method.parameters.map { it.toString() } == CollectionFactory.hrvFieldTypes() && method.returnType == "Lio/reactivex/rxjava3/core/Observable;") {
                                    valuesIconDrawableMap["HrvRepository"]!!.add("${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}")
                                }

                                // Void methods with a single SleepDayBean parameter are collected
                                // here. The sleep card checks after this loop use the name only
                                // when exactly one was found in the class.
                                if (method.returnType == "V" && method.parameters.size == 1 && method.parameters[0] == "Lcom/heytap/health/sleep/bean/SleepDayBean;") {
                                    sleepDayMethods.add(method.name)
                                }
                                if (method.code == null) continue
                                for (insn in method.code!!.instructions) {
                                    if (insn !is InvokeInsn) continue
                                    val ref = insn.reference
                                    if (ref is StringRef) {
                                        // A string constant counts only when it equals a label
                                        // already seeded in the candidate map.
                                        if (valuesIconDrawableMap.containsKey(ref.value)) {
                                            found += ref.value
                                        }
                                    }
                                    if (ref is ApiCall) {
                                        devicesAbilityRefs += ref
                                    }
                                }
                            }
                            if (type.name == "Lcom/heytap/health/device/tab/NewDeviceFragment;") {
                                for (method in type.methods) {
                                    if (method.parameters.isEmpty() && method.returnType == "V" && method.code != null) {
                                        for (insn in method.code!!.instructions) {
                                            if (insn !is InvokeInsn) continue
                                            val ref = insn.reference
                                            if (ref !is ApiCall) continue
                                            if (ref.owner.endsWith("/OTAUpgradeService;") && ref.parameters.isEmpty() && ref.returnType == "V") {
                                                valuesIconDrawableMap["DeviceResumeWork"]!! += "${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}"
                                            }
                                        }
                                    }
                                }
                            }

                            // Menu item constructors: register contents are tracked up to each call
                            for (method in type.methods) {
                                if (method.code == null) continue
                                // hashMap maps a register to the type from its last new-instance,
                                // and hashMap1 maps a register to its last string constant.
                                // Instructions are read in order and branches are ignored, so the
                                // last write before a call wins.
                                val hashMap = hashMapOf<Int, String>()
                                val hashMap1 = hashMapOf<Int, String>()
                                for (insn in method.code!!.instructions) {
                                    if (insn is InvokeInsn && insn is Countable) {
                                        // Only new-instance instructions give a register its type.
                                        // Other instructions of the same kind that carry a string
                                        // reference fill the string map below.
                                        if ((insn as DexInstruction).opcode == Opcode.NEW_INSTANCE) {
                                            val ref = insn.reference
                                            if (ref is TypeRef) {
                                                hashMap[insn.registerA] = ref.type
                                            }
                                        }
                                        val ref = insn.reference
                                        if (ref is StringRef) {
                                            hashMap1[insn.registerA] = ref.value
                                        }
                                    }
                                    if (insn is InvokeInsn) {
                                        val ref = insn.reference
                                        // In the 35c invoke layout, registerC holds the receiver
                                        // and registerE the second declared argument. The
                                        // constructor's object comes from C and its label string
                                        // from E.
                                        if (ref is ApiCall && ref.name == "<init>" && ref.parameters == CollectionFactory.deviceTabSignature() && insn is Insn35c) {
                                            val label = hashMap1[insn.registerE]
                                            var menuItemName = hashMap[insn.registerC]
                                            // Inside a constructor, a receiver with no
                                            // new-instance is taken to be this object, as in a
                                            // super or this call, so the current class is used.
                                            if (menuItemName == null && method.name == "<init>") {
                                                menuItemName = type.name
                                            }
                                            // Example: with new-instance v0 of "La/B;",
                                            // const-string v2 "MenuClockView" and invoke-direct
                                            // {v0, v1, v2} on a matching constructor, "a.B" is
                                            // added under DeviceMenu:MenuClockView. Labels that
                                            // are not menu keys are ignored.
                                            if (menuItemName != null && label != null && menuKeys.contains(label)) {
                                                valuesIconDrawableMap["DeviceMenu:" + label]!!.add(
                                                    menuItemName
                                                        .substring(1, menuItemName.length - 1)
                                                        .replace(
                                                            '/',
                                                            '.',
                                                        ),
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            // Item visibility toggles in classes whose constructor uses "tab_"
                            var hasTabPrefix = false
                            // The toggle search below runs only for classes where some constructor
                            // loads the exact string "tab_".
                            for (method in type.methods) {
                                if (method.name != "<init>" || method.code == null) continue
                                for (insn in method.code!!.instructions) {
                                    if (insn !is InvokeInsn) continue
                                    val ref = insn.reference
                                    if (ref !is StringRef) continue

                                    if (ref.value == "tab_") {
                                        hasTabPrefix = true
                                    }
                                }
                            }
                            if (hasTabPrefix) {
                                for (method in type.methods) {
                                    if (method.returnType == "V" && method.parameters.isEmpty() && method.code != null) {
                                        // Records the last literal loaded into each register, so
                                        // the argument passed to the visibility call can be read
                                        // back.
                                        val hashMap = hashMapOf<Int, Int>()
                                        for (insn in method.code!!.instructions) {
                                            if (insn is CountedSource && insn is Countable) {
                                                hashMap[insn.registerA] = insn.literal
                                            }
                                            if (insn !is InvokeInsn) continue
                                            val ref = insn.reference
                                            if (ref !is ApiCall) continue
                                            // registerD is the first argument after the receiver.
                                            // A literal 0 marks the method as the show toggle and
                                            // 1 as the hide toggle. Any other value, or a register
                                            // with no known literal, is skipped.
                                            if (ref.parameters == GeneralUtils.itemVisibilityParams(type.name) && insn is Insn35c) {
                                                val result = hashMap[insn.registerD] ?: continue
                                                if (result != 0 && result != 1) continue
                                                valuesIconDrawableMap[if (result == 0) "DeviceItemShow" else "DeviceItemHide"]!!.add("${type.name.substring(1, type.name.length - 1).replace('/', '.')}#${method.name}")
                                            }
                                        }
                                    }
                                }
                            }

                            // The ECG preview style method must call both setDragEnabled and
                            // setYAxisMinimum and read exactly one EcgLineChart field through
                            // iget-object.
                            if (type.name == "Lcom/heytap/health/export/HealthServiceImpl;") {
                                for (method in type.methods) {
                                    if (method.parameters == GeneralUtils.ecgPreviewParams() && method.returnType == "V" && method.code != null) {
                                        val fields = hashSetOf<String>()
                                        var foundDrag = false
                                        var foundYMinimum = false
                                        for (insn in method.code!!.instructions) {
                                            if (insn !is InvokeInsn) continue
                                            val ref = insn.reference
                                            if (ref is ApiCall) {
                                                foundDrag = foundDrag or ("setDragEnabled" == ref.name)
                                                foundYMinimum = foundYMinimum or ("setYAxisMinimum" == ref.name)
                                            }
                                            if ((insn as DexInstruction).opcode == Opcode.IGET_OBJECT) {
                                                val mRef = insn.reference
                                                if (mRef !is FieldRef) continue
                                                if (mRef.owner == "Lcom/heytap/health/core/widget/charts/EcgLineChart;") {
                                                    fields += mRef.name
                                                }
                                            }
                                        }
                                        // If two different chart fields are read, the size check
                                        // fails and neither label gets a value from this method.
                                        if (foundDrag && foundYMinimum && fields.size == 1) {
                                            valuesIconDrawableMap["EcgPreviewBorder"]!! += fields.iterator().next()
                                            valuesIconDrawableMap["EcgPreviewStyle"]!! += "com.heytap.health.export.HealthServiceImpl#${method.name}"
                                        }
                                    }
                                }
                            }

                            // Holds the field types of this class. The wrist temperature, ECG, HRV
                            // and sleep card checks below test these types.
                            val fieldTypes = hashSetOf<String>()
                            for (field in type.fields) {
                                val desc = field.descriptor
                                val flags = field.accessFlags
                                fieldTypes += desc
                                // Bit 8 clear limits both ECG checks to instance fields. The
                                // ArrayList field gives EcgPoints and the float field gives
                                // EcgHorizontalOffset.
                                if ((flags and 8) == 0 && type.name == "Lcom/heytap/health/healthecg/view/ECGChart;" && field.descriptor == "Ljava/util/ArrayList;") {
                                    valuesIconDrawableMap["EcgPoints"]!! += field.name
                                }
                                if ((flags and 8) == 0 && type.name == "Lcom/heytap/health/healthecg/ui/ECGDetailHorizontalActivity;" && field.descriptor == "F") {
                                    valuesIconDrawableMap["EcgHorizontalOffset"]!! += field.name
                                }
                            }

                            // The class must name the label as a string and also hold both the
                            // history view model field and the stat field.
                            if (found.contains("WristTemperatureCard") && fieldTypes.contains("Lcom/heytap/health/wrist_temperature/viewmodel/WristHistoryViewModel;") && fieldTypes.contains(
                                    "Lcom/heytap/databaseengine/model/wristtemperature/WristTemperatureStat;",
                                )
                            ) {
                                valuesIconDrawableMap["WristTemperatureCard"]!! += type.name.substring(1, type.name.length - 1).replace('/', '.')
                            }

                            // ECG
                            if (type.name.startsWith("Lcom/heytap/health/operation/ecg/data/") && fieldTypes.contains("Ljava/util/ArrayList;")) {
                                for (method in type.methods) {
                                    // An ECG data class with an ArrayList field counts once one of
                                    // its onBindViewHolder overloads takes four parameters.
                                    if (method.name == "onBindViewHolder" && method.parameters.size == 4) {
                                        valuesIconDrawableMap["EcgPreview"]!! += type.name.substring(1, type.name.length - 1).replace('/', '.')
                                    }
                                }
                            }

                            // HRV
                            if (found.contains("HRVCard") || found.contains("WristTemperatureCard")) {
                                // Only boolean calls whose parameter list matches
                                // devicesAbilityParams are recorded, as "owner#name" of the called
                                // method. The class must mention HRVCard or WristTemperatureCard.
                                for (ref in devicesAbilityRefs) {
                                    if (ref.returnType != "Z") continue
                                    if (ref.parameters.map { it.toString() } == GeneralUtils.devicesAbilityParams()) {
                                        valuesIconDrawableMap["DevicesAbility"]!! += "${ref.owner.substring(1, ref.owner.length - 1).replace('/', '.')}#${ref.name}"
                                    }
                                }
                            }
                            if (found.contains("HRVCard") && fieldTypes.contains("Lcom/heytap/health/hrv/viewmodel/StressDataChartVM;")) {
                                valuesIconDrawableMap["HRVCard"]!! += type.name.substring(1, type.name.length - 1).replace('/', '.')
                            }

                            // The name must not contain "$", which excludes nested and anonymous
                            // classes. At least one call in the class must take a single
                            // Observable.
                            if (found.contains("HrvDetailRepository") && type.name.startsWith("Lcom/heytap/health/hrv/model/") && !type.name.contains("$") && devicesAbilityRefs.stream().anyMatch {
                                    it.parameters.map { p -> p.toString() } == listOf("Lio/reactivex/rxjava3/core/Observable;")
                                }
                            ) {
                                valuesIconDrawableMap["HrvDetailRepository"]!! += type.name.substring(1, type.name.length - 1).replace('/', '.')
                            }

                            // Sleep cards with a single SleepDayBean binder
                            if (sleepDayMethods.size == 1) {
                                // Each of the two sleep labels needs its own view model or view
                                // pager field type. The stored value is the class plus its single
                                // SleepDayBean method.
                                for (name in found) {
                                    if (name != "SleepSignsCard" && name != "SleepDayViewPageCard") continue
                                    if (fieldTypes.contains(
                                            if (name == "SleepSignsCard") "Lcom/heytap/health/sleep/day/viewmodel/SignsViewModel;"
                                            else "Lcom/heytap/health/sleep/day/view/SleepDayViewPage2;",
                                        )
                                    ) {
                                        valuesIconDrawableMap[name]!! += type.name.substring(1, type.name.length - 1).replace('/', '.') + "#" + sleepDayMethods[0]
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolve the common base class of the home cards
        if (valuesIconDrawableMap["WristTemperatureCard"]!!.size == 1 && valuesIconDrawableMap["HRVCard"]!!.size == 1) {
            // The single dotted names stored for WristTemperatureCard and HRVCard are looked up
            // among the detected cards. If either class was not detected as a card, the lookup
            // gives null and this step adds nothing.
            val wt = deviceSettingMenu[valuesIconDrawableMap["WristTemperatureCard"]!!.iterator().next()]
            val hrv = deviceSettingMenu[valuesIconDrawableMap["HRVCard"]!!.iterator().next()]
            // Both cards must extend the same superclass, and that superclass must not be Object.
            // Otherwise the base card stays unresolved.
            if (wt != null && hrv != null && wt.superName == hrv.superName && wt.superName != null && wt.superName != "Ljava/lang/Object;") {
                val baseClass = wt.superName!!.substring(1, wt.superName!!.length - 1).replace('/', '.')
                // The base class must itself be in the card map, by package or by having the bind
                // method, or no base card results are added.
                val parentClass = deviceSettingMenu[baseClass]
                if (parentClass != null) {
                    valuesIconDrawableMap["HomeBaseCard"]!! += baseClass
                    for (method in parentClass.methods) {
                        if (method.returnType != "V") continue
                        if (method.parameters == bindMethodParams) {
                            valuesIconDrawableMap["HomeBaseCardBind"]!! += method.name
                        }
                        // public abstract, not static
                        if (method.parameters.isEmpty() && (method.accessFlags and 0x409) == 1025) {
                            valuesIconDrawableMap["HomeBaseCardRefresh"]!! += method.name
                        }
                    }

                    // Collect the concrete card classes extending the base card
                    for (cls in deviceSettingMenu.values) {
                        if (!cls.name.startsWith("Lcom/heytap/health/main/card/")) continue
                        if (cls.name.contains("$")) continue // Ignore inner classes
                        if ((cls.accessFlags and 0x400) != 0) continue // Is an abstract class
                        // Only direct subclasses of the base card are collected. A card that
                        // extends another card class is not listed.
                        if (parentClass.name != cls.superName) continue
                        valuesIconDrawableMap["HomeCardClasses"]!! += cls.name.substring(1, cls.name.length - 1).replace('/', '.')
                    }
                }
            }
        }

        val map = HashMap<String, String>()
        // The panel registry's labels go into the same map here, so the reduction below applies to
        // them as well.
        // resolvePanels reports only the panels with a single name, as plain strings, so each
        // goes in as a one-name set and the others keep their empty set.
        val panels = HashMap<String, String>()
        builder.resolvePanels(panels)
        for ((panel, name) in panels) {
            valuesIconDrawableMap[panel] = hashSetOf(name)
        }
        for (entry in valuesIconDrawableMap.entries) {
            map[entry.key] =
                if ((entry.key.equals("SqlPrepare") || entry.key.equals("DeviceItems") || entry.key.equals("HomeCardClasses")) && !entry.value.isEmpty()) {
                    TreeSet(entry.value).joinToString(separator = ";")
                } else {
                    if (entry.value.size == 1) {
                        entry.value.iterator().next()
                    } else {
                        "!unavailable"
                    }
                }
        }
        // Menu
        val crateMenuBase = TreeSet<String>()
        // Gathers the menu classes that resolved to a single name. Labels that are missing or
        // start with "!" are skipped.
        for (key in menuKeys) {
            val fin = map["DeviceMenu:$key"] ?: continue
            if (fin.startsWith("!")) continue
            crateMenuBase.add(fin)
        }
        // Replaces the DeviceItems value from the reduction with the sorted menu classes. If none
        // resolved, it becomes "", which the returned map drops but the saved map keeps as a key.
        map["DeviceItems"] = crateMenuBase.joinToString(separator = ";")
        for (key in menuKeys) {
            // The icon for each menu label comes from the drawable names recorded for its resolved
            // class. It is stored under "DeviceIcon:" only when that class referenced exactly one
            // drawable.
            val icons = menuIcons[map["DeviceMenu:$key"] ?: continue] ?: continue
            if (icons.size == 1) {
                map[GeneralUtils.concat("DeviceIcon:", key)] = icons.iterator().next()
            }
        }

        // The map is saved before empty values are removed, so the key check at the top of this
        // method sees every label on the next call.
        et.saveAll(key, map)
        return removeEmptyValues(map)
    }
}
