/*
 * The WeChat takeover's say on a staged push before it is replayed to the watch
 * (HealthDisconnectNotifier.wechatFilter, read by DisconnectNotifyTask): a WeChat push, a proxy
 * copy made by the module or a native com.tencent.mm push, is replayed only when test passes it.
 * The takeover's owner implements it; while none is set, proxy copies are not replayed at all.
 */
package unnamed;

import android.os.Bundle;

import java.util.function.Predicate;

public interface WeChatFilter extends Predicate<Bundle> {
}
