/*
 * Returns a one-argument callback that configures the RequestBuilder it is given. It sets flag 1,
 * applies the host's configuration, and finishes the builder unless skipFinish is true.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigApplier implements Function1 {

    public final byte kind;

    public final ContentHost host;

    public final boolean skipFinish;

    public ConfigApplier(ContentHost contentHost, boolean skipFinish, byte kind) {
        this.kind = kind;
        this.host = contentHost;
        this.skipFinish = skipFinish;
    }

    @Override
    public final Object invoke(Object object) {
        byte kind = this.kind;
        boolean skipFinish = this.skipFinish;
        ContentHost contentHost = this.host;
        RequestBuilder requestBuilder = (RequestBuilder)object;
        switch (kind) {
            case 0: {
                RequestBuilderUtil.setFlag(requestBuilder, 1);
                RequestBuilderUtil.applyConfig(requestBuilder, contentHost);
                // The steps run in a fixed order: flag, then config, then finish. A builder that
                // gets finished therefore already carries the flag and the host's configuration.
                if (!skipFinish) {
                    RequestBuilderUtil.finish(requestBuilder);
                }
                return Unit.INSTANCE;
            }
        }
        RequestBuilderUtil.setFlag(requestBuilder, 1);
        RequestBuilderUtil.applyConfig(requestBuilder, contentHost);
        if (!skipFinish) {
            RequestBuilderUtil.finish(requestBuilder);
        }
        return Unit.INSTANCE;
    }
}
