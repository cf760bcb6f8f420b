/*
 * The ECG result hooks of EcgResultsHook that act on a card view rather than a list row, the
 * mode picking the hooked method:
 * 0 EcgServiceLayout's record binder (one ECGRecord): for a record of the user's own synced
 *   device the layout gets the record's time through TextBinder's service-card kind
 *   (bindServiceCard); for any other record the views it altered are restored.
 * 1 BottomTipDecoration.onDrawOver: the expert list's footer tip is not drawn while the results
 *   hook is enabled (the expert headers are hidden then too).
 * 2 HealthCommonCardView.setDataModel: the card is reset for new data, so its time mark and the
 *   changes made to it are dropped.
 * 3 HealthCommonCardView.setDataNoticeToTime(long): an ECG card (its title is the host's ECG
 *   title) remembers the time in viewMarkers, so TitleRefreshTask can query it again, and queries
 *   the record of that time now.
 * Every throwable is rethrown unchanged.
 */
package unnamed;

import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.util.Collections;

public final class CardHook implements XposedInterface.Hooker {
    public final EcgResultsHook hook;
    public final byte mode;

    public CardHook(EcgResultsHook hook, byte mode) {
        this.hook = hook;
        this.mode = mode;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        try {
            EcgResultsHook hook = this.hook;
            switch (this.mode) {
                case 0: {
                    Object result = chain.proceed();
                    View layout = (View) chain.getThisObject();
                    Object record = chain.getArg(0);
                    if (hook.isEnabled() && hook.isOwnDevice(record)) {
                        hook.queryFromRecord(layout, record, new TextBinder(hook, layout, (byte) 4));
                    } else {
                        hook.releaseView(layout);
                    }
                    return result;
                }
                case 1:
                    if (hook.isEnabled()) {
                        return null;
                    }
                    return chain.proceed();
                case 2: {
                    View card = (View) chain.getThisObject();
                    hook.viewMarkers.remove(card);
                    hook.releaseView(card);
                    return chain.proceed();
                }
                default: {
                    Object result = chain.proceed();
                    View card = (View) chain.getThisObject();
                    long time = ((Number) chain.getArg(0)).longValue();
                    if (hook.ecgTitle != null && hook.ecgTitle.equals(DatabaseHandle.invokeReflective(card, "getTitle", new Class[0]))) {
                        hook.viewMarkers.put(card, time);
                        if (hook.isEnabled()) {
                            hook.submitQuery(card, time, Collections.EMPTY_SET, new TextBinder(hook, card, (byte) 0));
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection failures without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
