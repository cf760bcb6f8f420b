package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class NotificationParser {
    public static final Set<String> hostPackageKeys;
    public static final Set<String> serviceIdKeys;
    public static final Set<String> trustedPackages;
    public static final Set<Long> systemNoticeIds;
    public static final Set<String> timerKeys;
    public static final Set<String> systemServicePackages;
    public static final Set<String> gamePackages;
    public static final Pattern pickupPattern;
    public static final Pattern taxiPattern;
    public static final Pattern deliveryPattern;
    public static final Pattern queuePattern;
    public static final Pattern downloadPattern;
    public static final Pattern flightPattern;
    public static final Pattern trainPattern;
    public static final Pattern moviePattern;
    public static final Pattern gameFlashbackPattern;
    public static final Pattern silentModePattern;
    public static final Pattern flightNumberPattern;
    public static final Pattern trainNumberPattern;
    public static final Pattern boardingGatePattern;
    public static final Pattern timePattern;
    public static final Set<String> contentKeys;
    public static final List<String> textKeys;

    static  {
        hostPackageKeys = Set.of(
                "hostPackage",
                "host_package",
                "launchPackage",
                "targetPackage",
                "appPackage",
                "pkgName",
                "packageName"
        );
        serviceIdKeys = Set.of(
                "serviceId",
                "service_id",
                "serviceInstanceId",
                "instanceId"
        );
        trustedPackages = Set.of(
                "com.heytap.market",
                "com.coloros.alarmclock",
                "com.android.deskclock",
                "com.oneplus.deskclock",
                "com.heytap.speechassist",
                "com.huawei.health",
                "io.github.exampledev.watchlink"
        );
        systemNoticeIds = Set.of(
                268451854L,
                268451943L,
                268451930L,
                268451950L
        );
        timerKeys = Set.of(
                "timer_time",
                "timer_runing",
                "timer_running",
                "timer_status",
                "timer_label",
                "stopwatch_time",
                "stopwatch_runing",
                "stopwatch_running",
                "stopwatch_status",
                "countdown_time",
                "countdown_status"
        );
        systemServicePackages = Set.of(
                "com.oplus.pantanal.ums",
                "com.oplus.exsystemservice",
                "com.oplus.sceneservice",
                "com.oplus.cardservice"
        );
        gamePackages = Set.of(
                "com.oplus.games",
                "com.coloros.gamespace",
                "com.coloros.gamespaceui",
                "com.nearme.gamecenter",
                "com.tencent.tmgp.sgame",
                "com.tencent.tmgp.pubgmhd",
                "com.tencent.af"
        );
        pickupPattern = NotificationParser.buildPattern("pickup|pick_up|meal_pickup|parcel_pickup");
        taxiPattern = NotificationParser.buildPattern("taxi|ride_hailing|ridehailing");
        deliveryPattern = NotificationParser.buildPattern("takeout|takeaway|delivery|express|parcel|logistics");
        queuePattern = NotificationParser.buildPattern("queue|queuing");
        downloadPattern = NotificationParser.buildPattern("download|downloading|install|installing|app_update|software_update");
        flightPattern = NotificationParser.buildPattern("flight|aviation|airport|boarding|baggage");
        trainPattern = NotificationParser.buildPattern("train|railway|highspeed|high_speed_rail");
        moviePattern = NotificationParser.buildPattern("movie|cinema|film");
        gameFlashbackPattern = NotificationParser.buildPattern("game_flashback|game_revive|game_assistant|gamespace|flashback_game");
        silentModePattern = NotificationParser.buildPattern("ringer|silent_mode|vibrate_mode|do_not_disturb|dnd|bookmark|favorite|collection");
        flightNumberPattern = Pattern.compile("(?<![a-zA-Z0-9])((?:[A-Z][A-Z0-9]|\\d[A-Z])\\d{3,4})(?![a-zA-Z0-9])", 2);
        trainNumberPattern = Pattern.compile("(?<![a-zA-Z0-9])([GDCZTKSY]\\d{1,4})(?![a-zA-Z0-9])", 2);
        boardingGatePattern = Pattern.compile("(?:登机口|检票口|行李转盘|行李盘|站台)\\s*(?:已)?(?:变更为|改为|更改为|调整为|改至|为)?\\s*[:：]?\\s*([A-Za-z]{0,3}\\d{1,4}[A-Za-z]?)(?![A-Za-z0-9])");
        timePattern = Pattern.compile("(?<!\\d)(?:[01]?\\d|2[0-3])[:：][0-5]\\d(?!\\d)");
        contentKeys = Set.of(
                "fluidTitle",
                "fluidContent",
                "capsuleTitle",
                "capsuleContent",
                "capsuleTextLeft",
                "capsuleTextRight",
                "mainContent",
                "subContent",
                "capsuleContent1",
                "capsuleContent2",
                "bigCardTitle",
                "smallCardTitle",
                "cardTitle",
                "mainTitle",
                "bigCardDescription",
                "smallCardDescription",
                "cardDescription",
                "subTitle",
                "title",
                "text",
                "content",
                "statusText",
                "desc",
                "description",
                "primaryText",
                "secondaryText",
                "extra_title",
                "extra_content",
                "waitTime",
                "waitText",
                "waitInfo",
                "waitCount",
                "etaText",
                "currentProgress",
                "totalProgress",
                "progress",
                "progressCount",
                "bigCardProgress",
                "bigCardProgressMax",
                "smallCardProgress",
                "smallCardProgressMax"
        );
        textKeys = List.of(
                "title",
                "text",
                "content",
                "desc",
                "description",
                "statusText",
                "name",
                "appName",
                "mainTitle",
                "subTitle",
                "mainContent",
                "subContent",
                "primaryText",
                "secondaryText",
                "fluidTitle",
                "fluidContent",
                "bigCardTitle",
                "smallCardTitle",
                "cardTitle",
                "bigCardDescription",
                "smallCardDescription",
                "cardDescription",
                "capsuleTitle",
                "capsuleContent",
                "capsuleContent1",
                "capsuleContent2",
                "capsuleTextLeft",
                "capsuleTextRight",
                "extra_title",
                "extra_content",
                "flightNo",
                "flightNumber",
                "trainNo",
                "trainNumber",
                "gate",
                "boardingGate",
                "checkPort",
                "ticketGate",
                "baggageBelt",
                "movieName",
                "filmName"
        );
    }

    public static String pickPackage(String launchPkg, String extrasPkg) {
        if (NotificationParser.isPackageName(launchPkg)) {
            return launchPkg.trim();
        }
        if (NotificationParser.isPackageName(extrasPkg)) {
            return extrasPkg.trim();
        }
        if (NotificationParser.isPackageFormat(launchPkg)) {
            return launchPkg.trim();
        }
        if (NotificationParser.isPackageFormat(extrasPkg)) {
            return extrasPkg.trim();
        }
        return "com.oplus.pantanal.ums";
    }

    public static Double readDouble(String key, Map<String, ?> fields) {
        if (!NotificationParser.hasText(key)) {
            return null;
        }
        Object value = fields.get(key);
        if (value instanceof Number) {
            return ((Number)value).doubleValue();
        }
        if (value instanceof String) {
            String text = ((String)value).trim();
            if (text.endsWith("%")) {
                text = text.substring(0, text.length() - 1).trim();
            }
            if (text.isEmpty()) {
                return null;
            }
            try {
                return Double.parseDouble(text);
            }
            catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    public static boolean isExcluded(String rawText, String normalizedText) {
        Locale locale = Locale.ROOT;
        String lowerNormalizedText = normalizedText.toLowerCase(locale);
        return silentModePattern.matcher(rawText).find()
                || downloadPattern.matcher(rawText).find()
                || NotificationParser.containsAny(normalizedText.toLowerCase(locale), "等待下载", "正在下载", "排队下载", "下载中", "下载进度", "下载完成", "下载失败", "暂停下载", "等待安装", "正在安装", "安装中", "安装进度", "安装完成", "安装失败", "应用更新", "软件更新", "download queued", "waiting to download", "downloading", "download complete", "installing")
                || NotificationParser.containsAny(lowerNormalizedText, "帮我取餐", "帮取餐码", "帮忙取餐", "帮我取件", "帮忙取件", "转发的取件码")
                || !NotificationParser.containsAny(lowerNormalizedText, "骑手", "配送员", "外卖员") && NotificationParser.containsAny(lowerNormalizedText, "已取走", "取件成功", "取餐成功", "已被取走", "已取件", "已取餐")
                || NotificationParser.containsAny(lowerNormalizedText, "响铃模式", "振动模式", "震动模式", "静音模式", "免打扰", "勿扰模式", "收藏", "摘录", "剪藏", "识屏", "小布助手", "文件传输", "文件已送达", "传输完成", "do not disturb", "ringer mode", "saved post", "bookmark", "已核销", "已过期", "已失效", "已过号", "行程结束", "行程已结束", "导航已结束", "导航结束", "结束导航", "已到达目的地")
                || NotificationParser.containsAny(lowerNormalizedText, "已取消", "订单取消", "行程取消", "取消成功", "已退款", "已退票")
                && !NotificationParser.containsAny(lowerNormalizedText, "航班", "列车", "车次")
                && !flightPattern.matcher(rawText).find()
                && !trainPattern.matcher(rawText).find();
    }

    public static Pattern buildPattern(String source) {
        return Pattern.compile("(?:^|[^a-z0-9])(?:" + source + ")(?:$|[^a-z0-9])", 2);
    }

    public static String resolvePackage(SafeParamMap extras) {
        final Set<String> conflictKeys = extras.conflictKeys;
        String resolved = "";
        for (String key : List.of("launchPackage", "targetPackage", "appPackage")) {
            if (conflictKeys.contains(key)) {
                return "";
            }
            String pkg = NotificationParser.firstText(extras, key);
            if (!NotificationParser.isPackageName(pkg)) continue;
            if (!resolved.isEmpty() && !resolved.equals(pkg)) {
                return "";
            }
            resolved = pkg;
        }
        if (!resolved.isEmpty()) {
            return resolved;
        }
        for (String key : List.of("pkgName", "packageName")) {
            if (conflictKeys.contains(key)) {
                return "";
            }
            String pkg = NotificationParser.firstText(extras, key);
            if (!NotificationParser.isPackageName(pkg)) continue;
            if (!resolved.isEmpty() && !resolved.equals(pkg)) {
                return "";
            }
            resolved = pkg;
        }
        return resolved;
    }

    public static String appendUnique(String base, String other, String addition) {
        return !addition.isEmpty() && !base.contains(addition) && !other.contains(addition) ? NotificationParser.joinWith(base, addition) : base;
    }

    public static String buildKey(long serviceId, String instanceId, String packageName) {
        String instance = instanceId == null ? "" : instanceId.trim();
        if (serviceId > 0L) {
            return "ums:" + serviceId + ":" + (instance.isEmpty() ? "default" : instance);
        }
        return "ums:pkg:" + ObjectsUtil.digest(packageName + "\u0000" + (instance.isEmpty() ? "default" : instance));
    }

    public static LiveWindowPayload buildCard(String type, String sourceKey, String packageName, int scenario, SafeParamMap extras) {
        String title = NotificationParser.firstText(extras, "fluidTitle", "mainContent", "bigCardTitle", "smallCardTitle", "cardTitle", "mainTitle", "title", "primaryText", "extra_title");
        String text = NotificationParser.firstText(extras, "fluidContent", "subContent", "bigCardDescription", "smallCardDescription", "cardDescription", "subTitle", "content", "text", "desc", "description", "secondaryText", "extra_content");
        String capsuleTitle = NotificationParser.firstText(extras, "capsuleTitle", "capsuleTextLeft", "capsuleContent1");
        String capsuleText = NotificationParser.firstText(extras, "capsuleContent", "capsuleTextRight", "capsuleContent2");
        boolean isUms = "UMS".equals(type);
        boolean capsuleTitleEmpty = !isUms || capsuleTitle.isEmpty();
        boolean capsuleContentEmpty = !isUms || capsuleText.isEmpty();
        String statusHint = NotificationParser.firstText(extras, "statusText", "etaText");
        String rawTitleForMove = HashUtil.join(title, " ", text);
        String pickupTitle = NotificationParser.firstText(extras, "merchantName", "shopName", "appName", "brandName");
        String pickupContent = NotificationParser.firstText(extras, "appName", "name", "merchantName", "shopName");
        int percent = NotificationParser.percentProgress(extras, "currentProgress", "totalProgress");
        if (percent < 0) {
            percent = NotificationParser.percentProgress(extras, "bigCardProgress", "bigCardProgressMax");
        }
        if (percent < 0) {
            percent = NotificationParser.percentProgress(extras, "smallCardProgress", "smallCardProgressMax");
        }
        if (percent < 0) {
            percent = NotificationParser.percentProgress(extras, "progress", "progressCount");
        }
        String pickupPercentContent = "";
        if (percent < 0) {
            percent = NotificationParser.percentProgress(extras, "progressPercent", "");
        }
        switch (HashUtil.ordinal(scenario)) {
            case 0:
            case 6: {
                String normalizedTitle = TextFormat.normalize(rawTitleForMove);
                boolean movieTitle = scenario == 7;
                String code = movieTitle ? NotificationParser.firstValue(extras, "ticketCode", "verifyCode", "pickupCode", "pickUpCode") : NotificationParser.firstValue(extras, "pickupCode", "pickUpCode", "takeCode", "mealCode", "parcelCode", "orderCode", "verifyCode");
                String normalizedCapsule = TextFormat.normalize(capsuleTitle + " " + capsuleText);
                String normalizedCode = TextFormat.normalize(code);
                String safeCode = NotificationParser.firstNonBlank(normalizedTitle, normalizedCapsule, normalizedCode.isEmpty() ? code.trim() : normalizedCode);
                if (movieTitle) {
                    pickupContent = NotificationParser.firstNonBlank(NotificationParser.firstText(extras, "movieName", "filmName"), "电影票");
                    statusHint = NotificationParser.joinWith(safeCode, NotificationParser.firstText(extras, "showTime", "startTime", "statusText"));
                    pickupPercentContent = "";
                } else {
                    pickupContent = NotificationParser.firstNonBlank(NotificationParser.firstText(extras, "goodsName", "productName", "dishName", "itemName"), pickupTitle, "取件提醒");
                    statusHint = NotificationParser.joinWith(safeCode, NotificationParser.firstText(extras, "waitTime", "waitText", "statusText"));
                    if (!safeCode.isEmpty() && !pickupTitle.isEmpty()) {
                        pickupPercentContent = NameUtils.buildName(packageName, safeCode, pickupTitle);
                    } else {
                        pickupPercentContent = "";
                    }
                }
                if (!safeCode.isEmpty()) {
                    String normalizedCapsuleText = TextFormat.normalize(capsuleText);
                    if (!normalizedTitle.isEmpty() && !normalizedCapsuleText.isEmpty() && !normalizedTitle.equalsIgnoreCase(normalizedCapsuleText)) {
                        capsuleTitle = title;
                        capsuleText = text;
                    } else if (capsuleContentEmpty && normalizedTitle.isEmpty() && !capsuleTitle.contains(safeCode)) {
                        capsuleText = NotificationParser.appendUnique(NotificationParser.firstNonBlank(capsuleText, text), capsuleTitle, safeCode);
                    }
                }
                break;
            }
            case 1: {
                String carNo = NotificationParser.firstText(extras, "plateNumber", "licensePlate", "carNo", "carNumber", "plateNo");
                pickupContent = NotificationParser.firstNonBlank(statusHint, pickupContent, capsuleTitle, "网约车");
                statusHint = NotificationParser.joinWith(carNo, statusHint);
                if (capsuleContentEmpty && !carNo.isEmpty() && !rawTitleForMove.contains(carNo) && !text.isEmpty()) {
                    capsuleText = NotificationParser.appendUnique(NotificationParser.firstNonBlank(capsuleText, text), capsuleTitle, carNo);
                }
                pickupPercentContent = "";
                break;
            }
            case 2: {
                String ticketCode = NotificationParser.firstValue(extras, "queueNo", "waitNo", "queueNumber", "tableNo");
                pickupContent = NotificationParser.firstNonBlank(pickupTitle, "排队进度");
                statusHint = NotificationParser.joinWith(ticketCode.isEmpty() ? "" : "排号 ".concat(ticketCode), NotificationParser.firstValue(extras, "waitInfo", "waitTime", "waitCount", "statusText"));
                if (capsuleContentEmpty && !ticketCode.isEmpty() && !rawTitleForMove.contains(ticketCode)) {
                    capsuleText = NotificationParser.appendUnique(NotificationParser.firstNonBlank(capsuleText, text), capsuleTitle, ticketCode);
                }
                pickupPercentContent = "";
                break;
            }
            case 4:
            case 5: {
                boolean isFlight = scenario == 5;
                Matcher typeNumberMatcher = (isFlight ? flightNumberPattern : trainNumberPattern).matcher(rawTitleForMove);
                String number = typeNumberMatcher.find() ? typeNumberMatcher.group(1) : "";
                String platform = isFlight ? NotificationParser.firstText(extras, "flightNo", "flightNumber") : NotificationParser.firstText(extras, "trainNo", "trainNumber");
                pickupContent = NotificationParser.firstNonBlank(number, platform);
                Matcher numberMatcher = boardingGatePattern.matcher(rawTitleForMove + " " + statusHint);
                String gate = numberMatcher.find() ? numberMatcher.group(1) : "";
                boolean platformsConflict = !number.isEmpty() && !platform.isEmpty() && !number.equalsIgnoreCase(platform);
                boolean cancelTitle = NotificationParser.containsAny(HashUtil.join(rawTitleForMove, " ", statusHint), "取消", "停运", "停飞");
                if (gate.isEmpty() && !platformsConflict && !cancelTitle && !NotificationParser.containsAny(HashUtil.join(rawTitleForMove, " ", statusHint), "变更", "已改", "待定")) {
                    gate = isFlight ? NotificationParser.firstValue(extras, "boardingGate", "gate", "baggageBelt", "carousel", "luggageCarousel") : NotificationParser.firstValue(extras, "checkPort", "ticketGate", "gate", "platform");
                }
                String operation = NotificationParser.appendUnique(statusHint, title, gate);
                if (cancelTitle) {
                    if (!NotificationParser.containsAny(statusHint, "取消", "停运", "停飞")) {
                        statusHint = NotificationParser.containsAny(text, "取消", "停运", "停飞") ? text : title;
                    }
                    if (!isUms || !NotificationParser.containsAny(rawTitleForMove, "取消", "停运", "停飞") || !gate.isEmpty()) {
                        title = NotificationParser.firstNonBlank(pickupContent, statusHint);
                        text = statusHint;
                    }
                    if (isUms && NotificationParser.containsAny(HashUtil.join(capsuleTitle, " ", capsuleText), "取消", "停运", "停飞")) {
                        Matcher capsuleMatcher = boardingGatePattern.matcher(capsuleTitle + " " + capsuleText);
                        if (!(capsuleMatcher.find() ? capsuleMatcher.group(1) : "").isEmpty()) {
                            capsuleTitle = title;
                            capsuleText = text;
                        }
                    } else {
                        capsuleTitle = title;
                        capsuleText = text;
                    }
                } else {
                    if (capsuleContentEmpty) {
                        capsuleText = NotificationParser.appendUnique(NotificationParser.appendUnique(NotificationParser.firstNonBlank(capsuleText, text, operation), title, gate), title, statusHint);
                    }
                    if (capsuleTitleEmpty) {
                        capsuleTitle = NotificationParser.appendUnique(NotificationParser.firstNonBlank(capsuleTitle, title), capsuleText, pickupContent);
                    }
                }
                statusHint = operation;
                pickupPercentContent = "";
                break;
            }
            case 7: {
                int countdownSeconds = NotificationParser.findCountdown(extras);
                if (countdownSeconds >= 0 && capsuleContentEmpty && CountdownNotifier.parseCountdownSeconds(text, title, capsuleText, statusHint) < 0 && !CountdownNotifier.isRevived(text, title, capsuleText, statusHint)) {
                    capsuleText = countdownSeconds + "秒";
                }
                String gameKey = sourceKey;
                if (sourceKey.isEmpty()) {
                    gameKey = "";
                } else if (!sourceKey.startsWith("game-fb:")) {
                    gameKey = "game-fb:".concat(sourceKey);
                }
                String mainTitle = NotificationParser.firstNonBlank(title, pickupContent);
                String mainText = NotificationParser.firstNonBlank(text, statusHint);
                int seconds = CountdownNotifier.parseCountdownSeconds(mainText, mainTitle, capsuleText);
                boolean revived = CountdownNotifier.isRevived(capsuleText, mainText, mainTitle);
                String status = CountdownNotifier.classifyStatus(mainTitle, mainText, capsuleTitle, capsuleText);
                String fallback = NotificationParser.firstNonBlank(mainText, mainTitle, capsuleText, capsuleTitle);
                String summary;
                if (revived) {
                    summary = TextFormat.compose(0, status, fallback);
                } else {
                    summary = TextFormat.compose(seconds, status, fallback);
                }
                String cardTitle;
                String cardText;
                if (isUms) {
                    cardTitle = NotificationParser.firstNonBlank(mainTitle, summary);
                    cardText = NotificationParser.firstNonBlank(mainText, summary);
                } else {
                    cardTitle = summary;
                    cardText = cardTitle;
                }
                String gameCapsuleTitle;
                if (seconds > 0) {
                    gameCapsuleTitle = status;
                } else {
                    gameCapsuleTitle = NotificationParser.firstNonBlank(capsuleTitle, status);
                }
                if (revived) {
                    summary = "已".concat(status);
                } else if (seconds > 0) {
                    summary = seconds + "秒";
                }
                if (isUms) {
                    gameCapsuleTitle = NotificationParser.firstNonBlank(capsuleTitle, mainTitle, gameCapsuleTitle);
                    summary = NotificationParser.firstNonBlank(capsuleText, mainText, summary);
                }
                LiveWindowPayload gamePayload = new LiveWindowPayload(type, gameKey, packageName, cardTitle, cardText, gameCapsuleTitle, summary, "QUEUE", percent, 0);
                return gamePayload.hasContent() ? gamePayload : null;
            }
            case 8: {
                title = NotificationParser.firstNonBlank(title, capsuleTitle);
                text = NotificationParser.firstNonBlank(text, statusHint, capsuleText);
                String instruction = NavigationTextParser.extractInstruction(title, text);
                if (!NavigationTextParser.hasTurnInstruction(instruction) && (!isUms || !NavigationTextParser.hasTurnInstruction(capsuleTitle + " " + capsuleText))) {
                    return null;
                }
                if (!isUms) {
                    capsuleTitle = instruction;
                    capsuleText = capsuleTitle;
                }
                break;
            }
            default:
                break;
        }
        String resultTitle = NotificationParser.firstNonBlank(title, pickupContent, capsuleTitle);
        String resultText = NotificationParser.firstNonBlank(text, statusHint, capsuleText);
        String style;
        switch (HashUtil.ordinal(scenario)) {
            case 0:
            case 6:
                style = "PICK_UP";
                break;
            case 1:
            case 4:
            case 5:
                style = "TAXI";
                break;
            case 2:
            case 7:
            case 8:
                style = "QUEUE";
                break;
            case 3:
                style = "DELIVERY";
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        String business;
        switch (scenario) {
            case 1:
                business = "PICK_UP";
                break;
            case 2:
                business = "TAXI";
                break;
            case 3:
                business = "QUEUE";
                break;
            case 4:
                business = "DELIVERY";
                break;
            case 5:
                business = "FLIGHT";
                break;
            case 6:
                business = "TRAIN";
                break;
            case 7:
                business = "MOVIE";
                break;
            case 8:
                business = "GAME_FLASHBACK";
                break;
            case 9:
                business = "NAVIGATION";
                break;
            default:
                throw null;
        }
        LiveWindowPayload payload = new LiveWindowPayload(type, sourceKey, packageName, resultTitle, resultText, capsuleTitle, capsuleText, style, percent, 0, pickupPercentContent, business);
        return payload.hasContent() ? payload : null;
    }

    public static ParsedCardRow parseNotification(long serviceId, String serviceInstanceId, String packageName, String title, String text, String resourceJson, String payloadJson) {
        SafeParamMap extras = NotificationParser.parseExtras(resourceJson);
        final Set<String> conflictKeys = extras.conflictKeys;
        SafeParamMap payloadParams = NotificationParser.parseExtras(payloadJson);
        boolean hasContentKey = contentKeys.stream().anyMatch(extras::containsKey);
        for (Map.Entry<String, Object> entry : payloadParams.entrySet()) {
            if (extras.containsKey(entry.getKey()) || hasContentKey && contentKeys.contains(entry.getKey())) continue;
            String key = entry.getKey();
            extras.putChecked(entry.getValue(), key);
            if (!payloadParams.conflictKeys.contains(entry.getKey())) continue;
            conflictKeys.add(entry.getKey());
        }
        extras.flagged = extras.flagged | payloadParams.flagged;
        extras.putChecked(serviceId, "serviceId");
        extras.putChecked(serviceInstanceId == null ? "" : serviceInstanceId, "serviceInstanceId");
        String launchPkg = NotificationParser.resolvePackage(extras);
        String packageNameStr = NotificationParser.pickPackage(launchPkg, packageName);
        String key = NotificationParser.buildKey(serviceId, serviceInstanceId, packageNameStr);
        String safeInstance = serviceInstanceId == null ? "" : serviceInstanceId;
        // without an instance id, an order id identifies the card
        if (safeInstance.isBlank() && !conflictKeys.contains("orderId")) {
            String orderId = NotificationParser.firstValue(extras, "orderId");
            if (!orderId.isEmpty() && NotificationParser.isPackageName(packageNameStr)) {
                key = "ums:order:" + ObjectsUtil.digest(serviceId + "\u0000" + packageNameStr + "\u0000" + orderId);
            }
        }
        String combined = (title == null ? "" : title) + " " + (text != null ? text : "");
        boolean timerNotification = extras.flagged
                || NotificationParser.isClockNotice(serviceId, packageName, launchPkg, text, title, "", extras)
                || NotificationParser.isExcluded(combined, NotificationParser.collectText(extras));
        LiveWindowPayload payload = null;
        if (!timerNotification) {
            int scenario = NotificationParser.classifyScenario(combined, packageNameStr, NotificationParser.collectText(extras), extras);
            if (scenario != 0) {
                payload = NotificationParser.buildCard("UMS", key, packageNameStr, scenario, extras);
            }
            payload = NotificationParser.finalizeCard(payload, extras, packageName);
        }
        return new ParsedCardRow(key, payload, timerNotification);
    }

    public static int classifyScenario(String rawText, String packageName, String text, Map<String, ?> fields) {
        if (NotificationParser.isMarketPackage(packageName) || NotificationParser.isExcluded(rawText, text)) {
            return 0;
        }
        if (NavigationTextParser.isMapApp(packageName) && NavigationTextParser.BACKGROUND_HINT.matcher(text).find()) {
            return 0;
        }
        if (!NavigationTextParser.BACKGROUND_HINT.matcher(text).find() && NavigationTextParser.hasTurnInstruction(text)
                && (NavigationTextParser.NAVIGATION_KEYWORDS.matcher(rawText).find() || NavigationTextParser.isMapApp(packageName)
                && (NavigationTextParser.DISTANCE.matcher(text).find() || NavigationTextParser.ROAD_WORD.matcher(text).find() || text.contains("\u5bfc\u822a")))) {
            return 9;
        }
        Locale locale = Locale.ROOT;
        String lower = text.toLowerCase(locale);
        boolean hasFlightNo = !NotificationParser.firstText(fields, "flightNo", "flightNumber").isEmpty() || flightNumberPattern.matcher(text).find();
        boolean hasTrainNo = !NotificationParser.firstText(fields, "trainNo", "trainNumber").isEmpty() || trainNumberPattern.matcher(text).find();
        boolean flightKeyword = flightPattern.matcher(rawText).find();
        boolean trainKeyword = trainPattern.matcher(rawText).find();
        boolean flightText = NotificationParser.containsAny(lower, "\u822a\u73ed", "\u767b\u673a", "\u503c\u673a", "\u822a\u7ad9\u697c",
                "\u884c\u674e\u8f6c\u76d8", "\u884c\u674e\u76d8", "\u8d77\u98de", "\u964d\u843d");
        boolean trainText = NotificationParser.containsAny(lower, "\u68c0\u7968", "\u5019\u8f66", "\u53d1\u8f66", "\u7ad9\u53f0", "\u9ad8\u94c1",
                "\u52a8\u8f66", "\u5217\u8f66", "\u8f66\u6b21");
        boolean hasGate = !NotificationParser.firstValue(fields, "gate", "boardingGate", "checkPort", "ticketGate", "platform", "baggageBelt").isEmpty()
                || boardingGatePattern.matcher(text).find();
        Pattern timeRegex = timePattern;
        boolean travelStatus = hasGate || NotificationParser.containsAny(lower, "\u767b\u673a\u4e2d", "\u767b\u673a\u53e3", "\u6b63\u5728\u767b\u673a",
                "\u5373\u5c06\u767b\u673a", "\u5f00\u59cb\u767b\u673a", "\u8d77\u98de", "\u5df2\u964d\u843d",
                "\u5df2\u5230\u8fbe", "\u503c\u673a", "\u68c0\u7968", "\u53d1\u8f66", "\u5019\u8f66",
                "\u7ad9\u53f0", "\u53d6\u6d88", "\u505c\u8fd0", "\u5ef6\u8bef", "\u665a\u70b9", "\u6539\u7b7e",
                "\u884c\u674e\u8f6c\u76d8", "\u884c\u674e\u76d8", "\u5230\u7ad9", "\u6b63\u70b9", "\u51c6\u70b9",
                "\u9884\u8ba1", "\u5df2\u51fa\u53d1", "\u5df2\u5f00\u8f66") || timeRegex.matcher(text).find();
        if (travelStatus && (hasFlightNo && (flightText || flightKeyword || !NotificationParser.firstText(fields, "flightNo", "flightNumber").isEmpty()) || flightKeyword && hasGate)) {
            return 5;
        }
        if (travelStatus && (hasTrainNo && (trainText || trainKeyword || !NotificationParser.firstText(fields, "trainNo", "trainNumber").isEmpty()) || trainKeyword && hasGate)) {
            return 6;
        }
        if (packageName != null) {
            String pkg = packageName.trim().toLowerCase(locale);
            if (gamePackages.contains(pkg) && !hasFlightNo && !flightKeyword && !trainKeyword
                    && !NotificationParser.containsAny(lower, "\u822a\u73ed", "\u767b\u673a", "\u673a\u7968")
                    && (NotificationParser.containsAny(lower, "\u590d\u6d3b", "\u8d77\u98de", "\u8df3\u4f1e", "\u822a\u7ebf\u51c6\u5907", "revived")
                    || gameFlashbackPattern.matcher(rawText).find() && NotificationParser.findCountdown(fields) >= 0
                    || NotificationParser.readDouble("reviveTime", fields) != null
                    || NotificationParser.readDouble("reviveSeconds", fields) != null)) {
                return 8;
            }
        }
        boolean noCode = TextFormat.normalize(text).isEmpty();
        if (!moviePattern.matcher(rawText).find() && NotificationParser.firstText(fields, "movieName", "filmName").isEmpty()
                && !NotificationParser.containsAny(lower, "\u7535\u5f71\u7968", "\u7535\u5f71", "\u5f71\u9662", "\u653e\u6620\u5385", "\u53d6\u7968\u7801")
                || NotificationParser.firstValue(fields, "ticketCode", "verifyCode", "pickupCode", "showTime", "startTime").isEmpty()
                && (noCode || !lower.contains("\u53d6\u7968\u7801"))
                && !NotificationParser.containsAny(lower, "\u5373\u5c06\u5f00\u573a", "\u5373\u5c06\u5f00\u59cb", "\u5373\u5c06\u653e\u6620")
                && (!timeRegex.matcher(text).find() || !lower.contains("\u653e\u6620\u5385"))) {
            if (!NotificationParser.containsAny(lower, "\u9a91\u624b", "\u914d\u9001\u5458", "\u5916\u5356\u5458")
                    || !NotificationParser.containsAny(lower, "\u53d6\u9910", "\u53d6\u8d27", "\u7b49\u9910", "\u5230\u5e97", "\u5907\u9910", "\u5df2\u53d6\u8d70")) {
                if (!NotificationParser.firstValue(fields, "pickupCode", "pickUpCode", "takeCode", "mealCode", "parcelCode").isEmpty()
                        || pickupPattern.matcher(rawText).find() && !NotificationParser.firstValue(fields, "orderCode", "verifyCode").isEmpty()
                        || !noCode && !lower.contains("\u53d6\u7968\u7801")
                        || NotificationParser.containsAny(lower, "\u8bf7\u53d6\u9910", "\u7b49\u5f85\u53d6\u9910", "\u5f85\u53d6\u9910", "\u53ef\u53d6\u9910",
                        "\u5f85\u53d6\u4ef6", "\u8bf7\u53d6\u4ef6", "\u53ef\u53d6\u4ef6", "ready for pickup")) {
                    return 1;
                }
                boolean etaText = NotificationParser.containsAny(lower, "\u5206\u949f", "\u516c\u91cc", "\u5df2\u63a5\u5355", "\u5373\u5c06\u5230\u8fbe",
                        "\u5df2\u5230\u8fbe", "\u9884\u8ba1", "\u5df2\u62b5\u8fbe", "\u8fd8\u9700");
                boolean noPlate = NotificationParser.firstText(fields, "plateNumber", "licensePlate", "carNo", "carNumber", "plateNo").isEmpty();
                if (taxiPattern.matcher(rawText).find()
                        && (etaText || !noPlate || NotificationParser.containsAny(lower, "\u884c\u7a0b\u5df2\u5f00\u59cb", "\u884c\u7a0b\u4e2d"))
                        || etaText && NotificationParser.containsAny(lower, "\u6253\u8f66", "\u7f51\u7ea6\u8f66", "\u4e13\u8f66", "\u53f8\u673a")
                        || NotificationParser.containsAny(lower, "\u53f8\u673a\u5df2", "\u53f8\u673a\u8ddd", "\u53f8\u673a\u6b63",
                        "\u53f8\u673a\u5373\u5c06", "\u53f8\u673a\u8fd8\u6709", "\u53f8\u673a\u63a5\u5355",
                        "\u6b63\u5728\u53eb\u8f66", "\u7b49\u5f85\u4e0a\u8f66", "\u8bf7\u4e0a\u8f66",
                        "\u6b63\u5728\u63a5\u9a7e", "\u63a5\u9a7e\u4e2d", "driver is arriving",
                        "driver has arrived", "driver is on the way")
                        || !noPlate && NotificationParser.containsAny(lower, "\u53f8\u673a", "\u63a5\u9a7e", "\u4e0a\u8f66", "\u7f51\u7ea6\u8f66")) {
                    return 2;
                }
                boolean noQueueNo = NotificationParser.firstValue(fields, "queueNo", "waitNo", "queueNumber").isEmpty();
                boolean noMerchant = NotificationParser.firstText(fields, "merchantName", "shopName").isEmpty();
                boolean queueText = NotificationParser.containsAny(lower, "\u7b49\u4f4d", "\u5019\u4f4d", "\u7b49\u5f85\u53eb\u53f7",
                        "\u524d\u65b9\u8fd8\u6709", "\u524d\u9762\u8fd8\u6709", "\u524d\u65b9\u7b49\u5f85",
                        "\u53eb\u53f7", "\u6392\u961f\u4e2d", "\u6392\u961f\u53f7", "\u6392\u53f7", "queue number");
                if (!noQueueNo && (!noMerchant || queueText || queuePattern.matcher(rawText).find())
                        || queueText && (!noMerchant || NotificationParser.containsAny(lower, "\u9910\u5385", "\u9910\u996e", "\u706b\u9505", "\u95e8\u5e97"))) {
                    return 3;
                }
                if ((!deliveryPattern.matcher(rawText).find() && !NotificationParser.containsAny(lower, "\u5916\u5356", "\u9a91\u624b", "\u914d\u9001", "\u5feb\u9012",
                        "\u6d3e\u4ef6", "\u8ba2\u5355") || !etaText && TextScore.score(text) <= 0 && !NotificationParser.containsAny(lower, "\u5df2\u9001\u8fbe",
                        "\u5df2\u7b7e\u6536", "\u9001\u8fbe\u4e2d", "\u6d3e\u9001\u4e2d")) && !NotificationParser.containsAny(lower,
                        "\u9a91\u624b\u5df2", "\u9a91\u624b\u6b63", "\u9a91\u624b\u8ddd",
                        "\u9a91\u624b\u5373\u5c06", "\u9a91\u624b\u63a5\u5355", "\u914d\u9001\u4e2d",
                        "\u6b63\u5728\u914d\u9001", "\u9884\u8ba1\u9001\u8fbe", "\u6b63\u5728\u6d3e\u9001",
                        "\u6b63\u5728\u5907\u9910", "\u5546\u5bb6\u5df2\u63a5\u5355", "\u6b63\u5728\u6d3e\u4ef6",
                        "\u6d3e\u4ef6\u4e2d", "\u5feb\u9012\u6d3e\u9001", "\u5feb\u9012\u5458\u6b63",
                        "\u5feb\u9012\u5458\u5df2", "\u5feb\u9012\u5373\u5c06\u9001\u8fbe", "out for delivery",
                        "order is on the way", "order is being prepared")) {
                    return 0;
                }
            }
            return 4;
        }
        return 7;
    }

    public static boolean containsAny(String source, String ... needles) {
        for (String item : needles) {
            if (!source.contains(item)) continue;
            return true;
        }
        return false;
    }

    public static LiveWindowPayload finalizeCard(LiveWindowPayload payload, SafeParamMap extras, String requestedPackage) {
        final Set<String> conflictKeys = extras.conflictKeys;
        if (payload == null) return null;
        String pkg = payload.packageName;
        boolean isPickUp = "PICK_UP".equals(payload.business);
        String tag;
        if (NotificationParser.isPackageName(pkg)) {
            String orderId = conflictKeys.contains("orderId") ? "" : NotificationParser.firstValue(extras, "orderId");
            if (!orderId.isEmpty()) {
                tag = ObjectsUtil.digest(pkg + "\u0000order:" + orderId);
            } else if (!isPickUp && !conflictKeys.stream().anyMatch(serviceIdKeys::contains)) {
                long serviceId = NotificationParser.firstLong(extras, "serviceId", "service_id");
                String serviceInstanceId = NotificationParser.firstValue(extras, "serviceInstanceId", "instanceId");
                tag = serviceId > 0L && !serviceInstanceId.isEmpty() ? ObjectsUtil.digest(pkg + "\u0000service:" + serviceId + ":" + serviceInstanceId) : "";
            } else {
                tag = "";
            }
        } else {
            tag = "";
        }
        LiveWindowPayload result = new LiveWindowPayload(payload.type, payload.sourceKey, payload.packageName, payload.title, payload.text,
                payload.shortTitle, payload.shortText, payload.event, payload.progress, payload.operation, payload.extra,
                payload.business, payload.tag, payload.ownerPackage, tag, payload.timestamp)
                .withTags(payload.tag, NotificationParser.hasText(requestedPackage) ? requestedPackage : pkg);
        String finalPkg = result.packageName;
        if (!"DELIVERY".equals(result.business)) {
            return result;
        }
        String finalOrderId = conflictKeys.contains("orderId") ? "" : NotificationParser.firstValue(extras, "orderId");
        String selected = "";
        if (NotificationParser.isPackageName(finalPkg) && finalPkg != null && !finalPkg.isBlank() && !"com.oplus.pantanal.ums".equals(finalPkg) && finalOrderId != null && !finalOrderId.isBlank() && finalOrderId.length() <= 256) {
            selected = ObjectsUtil.digest(finalPkg + '\u0000' + finalOrderId.trim());
        }
        return result.withTags(selected, NotificationParser.hasText(requestedPackage) ? requestedPackage : finalPkg);
    }

    public static String collectText(SafeParamMap params) {
        StringBuilder builder = new StringBuilder();
        for (String key : textKeys) {
            Object value = params.get(key);
            if (!(value instanceof String)) continue;
            builder.append((String)value).append(' ');
        }
        return builder.toString();
    }

    public static Map<String, Object> flattenMap(int depth, Object source) {
        if (depth > 5 || source == null) {
            return null;
        }
        if (source instanceof String) {
            String jsonString = (String)source;
            if (NotificationParser.isBracketed(jsonString.trim())) {
                return NotificationParser.flattenMap(depth + 1, OffsetApplier.parseJson(jsonString));
            }
        }
        Iterable<?> iterable;
        if (source instanceof Map) {
            Map<?, ?> map = (Map<?, ?>)source;
            boolean containsTextKey = false;
            Map<String, Object> containsExactValues = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object keyObj = entry.getKey();
                if (!(keyObj instanceof String)) continue;
                String entryKey = (String)keyObj;
                if (!contentKeys.contains(entryKey)) continue;
                Object rawValue = entry.getValue();
                if (rawValue instanceof String) {
                    String text = (String)rawValue;
                    if (!text.isBlank() && !NotificationParser.isBracketed(text.trim())) {
                        containsExactValues.put(entryKey, text);
                        containsTextKey = true;
                        continue;
                    }
                }
                if (!(rawValue instanceof Number) && !(rawValue instanceof Boolean)) continue;
                containsExactValues.put(entryKey, rawValue);
            }
            if (containsTextKey) {
                return containsExactValues;
            }
            iterable = map.values();
        } else if (source instanceof List) {
            List<?> list = (List<?>)source;
            iterable = list.subList(0, Math.min(8, list.size()));
        } else {
            return null;
        }
        Map<String, Object> found = null;
        for (Object item : iterable) {
            Map<String, Object> child = NotificationParser.flattenMap(depth + 1, item);
            if (child == null) continue;
            if (found != null && !found.equals(child)) {
                return null;
            }
            found = child;
        }
        return found;
    }

    public static int findCountdown(Map<String, ?> fields) {
        if (fields == null || fields.isEmpty()) {
            return -1;
        }
        for (String key : List.of("reviveTime", "reviveSeconds", "countdown", "countdownSeconds", "remainTime", "leftTime", "remainSec")) {
            Double value = NotificationParser.readDouble(key, fields);
            if (value == null || value < 0.0 || value > 600.0) continue;
            return (int)Math.round(value);
        }
        return -1;
    }

    public static int percentProgress(SafeParamMap fields, String progressKey, String totalKey) {
        Double current = NotificationParser.readDouble(progressKey, fields);
        if (current == null || current < 0.0) {
            return -1;
        }
        Double total = NotificationParser.hasText(totalKey) ? NotificationParser.readDouble(totalKey, fields) : null;
        if (total != null && total > 0.0) {
            if (total <= 1.0 && current <= 1.0) {
                return Math.max(0, Math.min(100, (int)Math.round(current * 100.0)));
            }
            if (current <= total) {
                return Math.max(0, Math.min(100, (int)Math.round(current * 100.0 / total)));
            }
        }
        if (current <= 1.0 && progressKey.toLowerCase(Locale.US).contains("ratio")) {
            return Math.max(0, Math.min(100, (int)Math.round(current * 100.0)));
        }
        if (current <= 100.0) {
            return Math.max(0, Math.min(100, (int)Math.round(current)));
        }
        return -1;
    }

    public static String firstText(Map<String, ?> fields, String ... keys) {
        int index = 0;
        while (index < keys.length) {
            Object obj = fields.get(keys[index]);
            if (obj instanceof String) {
                String str = ((String)obj).trim();
                if (!str.isEmpty() && !NotificationParser.isBracketed(str) && !"null".equalsIgnoreCase(str)) {
                    return str;
                }
            }
            ++index;
        }
        return "";
    }

    public static String firstNonBlank(String ... values) {
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return "";
    }

    public static void collectExtras(Object value, SafeParamMap destination, int depth) {
        if (value == null || depth > 5) {
            return;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>)value;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object keyObj = entry.getKey();
                if (!(keyObj instanceof String)) continue;
                String key = (String)keyObj;
                Object entryValue = entry.getValue();
                if (entryValue instanceof String) {
                    String text = (String)entryValue;
                    if (!text.isBlank() && !NotificationParser.isBracketed(text.trim())) {
                        destination.putChecked(text.trim(), key);
                        continue;
                    }
                }
                if (!(entryValue instanceof Number) && !(entryValue instanceof Boolean)) continue;
                destination.putChecked(entryValue, key);
            }
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object keyObj = entry.getKey();
                if (!(keyObj instanceof String)) continue;
                String key = (String)keyObj;
                Object entryValue = entry.getValue();
                if (entryValue == null) continue;
                if (entryValue instanceof String) {
                    String text = ((String)entryValue).trim();
                    if (depth < 4 && NotificationParser.isBracketed(text)) {
                        int nextDepth = depth + 1;
                        if (!text.isEmpty() && nextDepth <= 4) {
                            String nested = text.trim();
                            if (NotificationParser.isBracketed(nested)) {
                                NotificationParser.collectExtras(OffsetApplier.parseJson(nested), destination, nextDepth);
                            }
                        }
                        continue;
                    }
                    if (!text.isEmpty()) {
                        destination.putChecked(text, key);
                    }
                    continue;
                }
                if (!(entryValue instanceof Map) && !(entryValue instanceof List)) {
                    destination.putChecked(entryValue, key);
                    continue;
                }
                NotificationParser.collectExtras(entryValue, destination, depth + 1);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>)value;
            int limit = Math.min(list.size(), 8);
            for (int i = 0; i < limit; ++i) {
                NotificationParser.collectExtras(list.get(i), destination, depth + 1);
            }
        }
    }

    public static boolean isStatusHint(String text) {
        return NotificationParser.containsAny(text, "已到达", "抵达", "已接单", "登机", "检票", "站台", "起飞", "延误", "晚点", "取消", "停运", "候车", "即将开始", "改为", "还有", "即将叫号", "前面", "前方", "上车", "接驾") || CountdownNotifier.parseCountdownSeconds(text) >= 0;
    }

    public static String firstValue(Map<String, ?> fields, String ... keys) {
        for (String key : keys) {
            Object value = fields.get(key);
            if (value instanceof Number) {
                Number number = (Number)value;
                return number.toString();
            }
            String text = NotificationParser.firstText(fields, key);
            if (text.isEmpty()) continue;
            return text;
        }
        return "";
    }

    public static boolean isPackageName(String packageName) {
        if (NotificationParser.isPackageFormat(packageName)) {
            String lower = packageName.trim().toLowerCase(Locale.US);
            if (!systemServicePackages.contains(lower)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMarketPackage(String packageName) {
        return packageName != null && "com.heytap.market".equals(packageName.trim().toLowerCase(Locale.ROOT));
    }

    public static boolean isClockNotice(long serviceId, String hostPackage, String packageName, String contentTitle, String contentText, String key, SafeParamMap extras) {
        if (serviceId > 0L && systemNoticeIds.contains(serviceId)) {
            return true;
        }
        if (hostPackage != null && trustedPackages.contains(hostPackage.trim().toLowerCase(Locale.US))) {
            return true;
        }
        if (trustedPackages.contains(packageName.trim().toLowerCase(Locale.US))) {
            return true;
        }
        String title = contentTitle == null ? "" : contentTitle;
        String text = contentText == null ? "" : contentText;
        String packageKey = (title + " " + text + " " + key).trim().toLowerCase(Locale.US);
        if (packageKey.contains("alarmclock") || packageKey.contains("timer_card") || packageKey.contains("stopwatch_card") || packageKey.contains("clock_timer") || packageKey.contains("clock_stopwatch") || packageKey.equals("timer") || packageKey.equals("stopwatch")) {
            return true;
        }
        for (String extraKey : extras.keySet()) {
            String lower = extraKey.toLowerCase(Locale.US);
            if (!timerKeys.contains(lower) && !lower.startsWith("timer_") && !lower.startsWith("stopwatch_")) continue;
            return true;
        }
        return false;
    }

    public static boolean isPackageFormat(String packageName) {
        if (packageName == null) {
            return false;
        }
        String trimmed = packageName.trim();
        return trimmed.length() <= 96 && trimmed.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)+");
    }

    public static String joinWith(String first, String second) {
        return (first + " " + second).trim();
    }

    public static boolean isBracketed(String text) {
        return text.startsWith("{") && text.endsWith("}") || text.startsWith("[") && text.endsWith("]");
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static SafeParamMap parseExtras(String jsonString) {
        SafeParamMap safeParamMap = new SafeParamMap();
        if (jsonString == null) {
            return safeParamMap;
        }
        if (!jsonString.isBlank() && NotificationParser.isBracketed(jsonString.trim())) {
            Object parsedJson = OffsetApplier.parseJson(jsonString);
            NotificationParser.collectExtras(parsedJson, safeParamMap, 0);
            Map<String, Object> flattened = NotificationParser.flattenMap(0, parsedJson);
            if (flattened != null) {
                for (String key : contentKeys) {
                    safeParamMap.remove(key);
                }
                safeParamMap.putAll(flattened);
            }
        }
        return safeParamMap;
    }

    public static long firstLong(Map<String, ?> map, String ... keys) {
        for (String key : keys) {
            Double value = NotificationParser.readDouble(key, map);
            if (value == null || value <= 0.0) continue;
            return value.longValue();
        }
        return -1L;
    }

    public static LiveWindowPayload buildDaemonCard(String sourceText, String packageName, String titleText, int sourceKind, boolean liveStamped, String processedTitle, String processedContent, String processedMain, String processedSub, String processedCapTitle, String processedCapContent, String extrasContent, int sHeight, int tHeight, boolean navSwitch, String optionsContent) {
        String appLabel = titleText;
        String capsuleContent = extrasContent;
        if (!NotificationParser.hasText(sourceText) || !NotificationParser.hasText(packageName) || (sourceKind & 0x200) != 0 || trustedPackages.contains(packageName.trim().toLowerCase(Locale.US))) {
            return null;
        }
        boolean isProgressStyle = processedTitle != null && processedTitle.endsWith("ProgressStyle");
        boolean isJsonExtras = processedContent != null && processedContent.trim().startsWith("{");
        boolean isGamePackage = gamePackages.contains(packageName.trim().toLowerCase(Locale.US));
        boolean onlyOnGoing = (sourceKind & 2) != 0;
        if (!liveStamped && (!onlyOnGoing || !isProgressStyle && !isJsonExtras && !isGamePackage && !NavigationTextParser.isMapApp(packageName))) {
            return null;
        }
        SafeParamMap extras = isJsonExtras ? NotificationParser.parseExtras(processedContent) : new SafeParamMap();
        String launchPackage = NotificationParser.pickPackage(NotificationParser.resolvePackage(extras), packageName);
        if (extras.flagged || trustedPackages.contains(launchPackage.toLowerCase(Locale.ROOT))) {
            return null;
        }
        String mainText;
        String optionText;
        if (!packageName.equals(launchPackage)) {
            mainText = (processedMain == null ? "" : processedMain).equals(titleText) ? "" : processedMain;
            optionText = (optionsContent == null ? "" : optionsContent).equals(titleText) ? "" : optionsContent;
            appLabel = "";
        } else {
            mainText = processedMain;
            optionText = optionsContent;
        }
        String key = "daemon:" + sourceText.trim();
        String title = NotificationParser.firstNonBlank(mainText, optionText);
        String container = String.join(" ", title, processedSub == null ? "" : processedSub, processedCapTitle == null ? "" : processedCapTitle, processedCapContent == null ? "" : processedCapContent, extrasContent == null ? "" : extrasContent);
        if (NotificationParser.isExcluded("", container) || NavigationTextParser.isMapApp(launchPackage) && NavigationTextParser.BACKGROUND_HINT.matcher(container).find()) {
            return null;
        }
        int textScenario = NotificationParser.classifyScenario("", launchPackage, container, Collections.emptyMap());
        int extraScenario = NotificationParser.classifyScenario("", launchPackage, NotificationParser.collectText(extras), extras);
        int scenario = textScenario == 0 && NotificationParser.isStatusHint(container) ? NotificationParser.classifyScenario("", launchPackage, container, extras) : textScenario;
        if (scenario == 0 && extraScenario == 8 && CountdownNotifier.parseCountdownSeconds(container) >= 0) {
            scenario = 8;
        }
        // game flashback cards are only built for game packages
        if (scenario != 8 && (scenario != 0 || extraScenario != 8) || isGamePackage) {
            if (scenario == 0) {
                if (extraScenario != 0) {
                    int finalScenario = NotificationParser.classifyScenario("", launchPackage, NotificationParser.collectText(extras), extras);
                    return NotificationParser.finalizeCard(finalScenario == 0 ? null : NotificationParser.buildCard("DAEMON", key, launchPackage, finalScenario, extras), extras, packageName);
                }
            } else if (scenario == 8 || scenario == 9 && onlyOnGoing && NavigationTextParser.isMapApp(launchPackage) || liveStamped || isProgressStyle || isJsonExtras) {
                String shortText = NotificationParser.firstNonBlank(processedSub, processedCapTitle, processedCapContent, extrasContent);
                String capsuleText;
                if (scenario == 4) {
                    String[] candidates = new String[]{processedCapTitle, processedSub, extrasContent, processedCapContent};
                    shortText = "";
                    int bestPriority = 0;
                    for (String candidate : candidates) {
                        if (candidate == null || candidate.isBlank()) continue;
                        int priority = TextScore.score(candidate);
                        if (!shortText.isEmpty() && priority <= bestPriority) continue;
                        bestPriority = priority;
                        shortText = candidate;
                    }
                    if (TextScore.score(title) > 0 && TextScore.score(shortText) > TextScore.score(title)) {
                        title = shortText;
                    }
                    if (TextScore.score(shortText) > 0 && TextScore.score(shortText) < TextScore.score(title)) {
                        shortText = title;
                    }
                    if (NotificationParser.hasText(extrasContent) && packageName.equals(launchPackage) && (TextScore.score(extrasContent) == 0 || TextScore.score(extrasContent) >= TextScore.score(shortText))) {
                        capsuleText = NotificationParser.firstNonBlank(appLabel, title);
                    } else {
                        capsuleContent = "";
                        capsuleText = "";
                    }
                } else if (scenario == 9) {
                    String[] candidates = new String[]{processedCapTitle, extrasContent, processedCapContent};
                    if (!NavigationTextParser.hasTurnInstruction(shortText)) {
                        for (String candidate : candidates) {
                            if (!NotificationParser.hasText(candidate) || !NavigationTextParser.hasTurnInstruction(candidate)) continue;
                            shortText = candidate;
                            break;
                        }
                    }
                    capsuleContent = "";
                    capsuleText = "";
                } else if (scenario != 1 && scenario != 7) {
                    if (scenario == 8) {
                        if (extraScenario == scenario && !NotificationParser.containsAny(container, "复活", "起飞", "跳伞", "航线")) {
                            capsuleText = CountdownNotifier.classifyStatus(NotificationParser.collectText(extras));
                        } else {
                            capsuleText = "";
                        }
                        String[] candidates = new String[]{processedSub, processedCapTitle, extrasContent, processedCapContent};
                        for (String candidate : candidates) {
                            if (CountdownNotifier.parseCountdownSeconds(candidate) >= 0 || CountdownNotifier.isRevived(candidate)) {
                                shortText = candidate;
                                break;
                            }
                        }
                        capsuleContent = "";
                    } else if (NotificationParser.hasText(processedCapTitle) && (processedCapTitle.contains(shortText) || NotificationParser.isStatusHint(processedCapTitle) && !NotificationParser.isStatusHint(shortText))) {
                        capsuleContent = "";
                        capsuleText = "";
                        shortText = processedCapTitle;
                    } else {
                        capsuleContent = "";
                        capsuleText = "";
                    }
                } else {
                    String normalized = TextFormat.normalize(container);
                    Matcher match = TextFormat.CODE_PATTERN.matcher(container);
                    // codes that disagree make the card ambiguous
                    if (match.find()) {
                        String firstCode = match.group(1);
                        while (match.find()) {
                            if (!firstCode.equalsIgnoreCase(match.group(1))) {
                                return null;
                            }
                        }
                    }
                    if (!normalized.isEmpty() && !title.contains(normalized)) {
                        String[] candidates = new String[]{shortText, processedCapTitle, processedCapContent, extrasContent};
                        for (String candidate : candidates) {
                            if (!NotificationParser.hasText(candidate) || !candidate.contains(normalized)) continue;
                            shortText = candidate;
                            break;
                        }
                    }
                    capsuleContent = "";
                    capsuleText = "";
                }
                SafeParamMap cardExtras = new SafeParamMap();
                if (extraScenario == 0 || scenario == extraScenario) {
                    cardExtras.putAll(extras);
                    for (String contentKey : contentKeys) {
                        cardExtras.remove(contentKey);
                    }
                    for (String countdownKey : List.of("reviveTime", "reviveSeconds", "countdown", "countdownSeconds", "remainTime", "leftTime", "remainSec", "progressPercent")) {
                        cardExtras.remove(countdownKey);
                    }
                }
                cardExtras.put("title", NotificationParser.firstNonBlank(title, appLabel));
                cardExtras.put("text", shortText);
                cardExtras.put("capsuleTitle", capsuleText);
                cardExtras.put("capsuleContent", capsuleContent);
                if (!navSwitch && tHeight > 0 && sHeight >= 0) {
                    cardExtras.put("progressPercent", Math.min(100L, Math.round((double)sHeight * 100.0 / (double)tHeight)));
                }
                return NotificationParser.finalizeCard(NotificationParser.buildCard("DAEMON", key, launchPackage, scenario, cardExtras), extras, packageName);
            }
        }
        return null;
    }
}
