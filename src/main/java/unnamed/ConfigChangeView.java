/*
 * View that runs its ConfigRunner every time its configuration changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import java.util.Objects;

public final class ConfigChangeView extends View {
    public final ConfigRunner onChange;

    public ConfigChangeView(ConfigRunner onChange, Context context) {
        super(context);
        this.onChange = onChange;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        // requireNonNull makes a null configuration throw before the runner is called.
        Objects.requireNonNull(config);
        this.onChange.run();
    }
}
