/*
 * Stand-in host for Compose UI for Android (a renderer that can't be had here): setComposeContent
 * gives the activity a vertical scrolling list and composes the content into it with a
 * ComposerImpl. After every pass (the first one and each recomposition) the list is rebuilt from
 * the leaf elements that the pass emitted (LeafElements): text as TextView, switch as Switch,
 * checkbox as CheckBox, button (or clickable row) as Button, text field as EditText, slider as
 * SeekBar, icon/image as ImageView (missing art as a plain dot). A click or an edit calls the
 * element's own callback. The composition ends when the view leaves the window. Like Compose's own
 * host, it provides the Android locals of CompositionLocalDefaults: configuration, context,
 * density, lifecycle owner (the activity) and view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeViewInstaller {
    /** Steps of a slider's SeekBar between min and max. */
    static final int SLIDER_STEPS = 1000;

    private ComposeViewInstaller() {
    }

    /** Installs the list as the activity's content and composes content into it. */
    public static ComposerImpl setComposeContent(Activity activity, Function2 content) {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        ComposerImpl composer = new ComposerImpl();
        scroll.setTag(composer);
        android.content.res.Configuration configuration = activity.getResources().getConfiguration();
        composer.rootLocals = PersistentHashMapImpl.EMPTY_INSTANCE
                .put2(CompositionLocalDefaults.localConfiguration, new StaticHolder(configuration))
                .put2(CompositionLocalDefaults.localContext, new StaticHolder(activity))
                .put2(CompositionLocalDefaults.localDensity, new StaticHolder(new DensityImpl(activity.getResources().getDisplayMetrics().density, configuration.fontScale)))
                .put2(CompositionLocalDefaults.localLifecycle, new StaticHolder(activity))
                .put2(CompositionLocalDefaults.localView, new StaticHolder(scroll));
        composer.onApplied = () -> show(list, composer);
        scroll.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                composer.dispose();
            }
        });
        // The window draws edge to edge (ComposeScaffold.configureWindow): the list keeps clear of the system bars.
        scroll.setFitsSystemWindows(true);
        activity.setContentView(scroll);
        composer.setContent(content);
        return composer;
    }

    /** Replaces the list's views with the elements of the last pass. */
    static void show(LinearLayout list, ComposerImpl composer) {
        list.removeAllViews();
        for (Object element : composer.elements) {
            list.addView(viewOf(list, (LeafElements.Element) element));
        }
    }

    static View viewOf(LinearLayout list, LeafElements.Element element) {
        android.content.Context context = list.getContext();
        // A disabled control does nothing, as in the toolkit: it gets no callback.
        Object callback = element.enabled ? element.callback : null;
        View view;
        switch (element.kind) {
            case LeafElements.SWITCH:
            case LeafElements.CHECKBOX: {
                CompoundButton button = element.kind == LeafElements.SWITCH ? new Switch(context) : new CheckBox(context);
                button.setText(element.text);
                button.setChecked(element.checked);
                if (callback != null) {
                    button.setOnCheckedChangeListener((v, checked) -> ((Function1) callback).invoke(checked));
                }
                view = button;
                break;
            }
            case LeafElements.BUTTON: {
                Button button = new Button(context);
                button.setText(element.text);
                if (callback != null) {
                    button.setOnClickListener(v -> ((Function0) callback).invoke());
                }
                view = button;
                break;
            }
            case LeafElements.TEXT_FIELD: {
                EditText field = new EditText(context);
                field.setHint(element.text);
                field.setText(element.value);
                if (callback != null) {
                    field.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ((Function1) callback).invoke(s.toString());
                        }
                    });
                }
                view = field;
                break;
            }
            case LeafElements.SLIDER: {
                SeekBar bar = new SeekBar(context);
                float span = element.max - element.min;
                bar.setMax(SLIDER_STEPS);
                bar.setProgress(span == 0 ? 0 : Math.round((element.number - element.min) / span * SLIDER_STEPS));
                bar.setContentDescription(element.text);
                if (callback != null) {
                    bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (fromUser) {
                                ((Function1) callback).invoke(element.min + span * progress / SLIDER_STEPS);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                }
                view = bar;
                break;
            }
            case LeafElements.IMAGE: {
                ImageView image = new ImageView(context);
                image.setContentDescription(element.text);
                if (element.image instanceof Drawable) {
                    image.setImageDrawable((Drawable) element.image);
                } else if (element.image instanceof Bitmap) {
                    image.setImageBitmap((Bitmap) element.image);
                } else if (element.image instanceof Integer) {
                    image.setImageResource((Integer) element.image);
                } else {
                    // Missing art (a vector icon or none): a plain solid dot, dark grey on the light page.
                    ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                    dot.getPaint().setColor(0xFF5F6368);
                    int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
                    dot.setIntrinsicWidth(size);
                    dot.setIntrinsicHeight(size);
                    image.setImageDrawable(dot);
                }
                if (callback != null) {
                    image.setOnClickListener(v -> ((Function0) callback).invoke());
                }
                view = image;
                break;
            }
            default: {
                TextView text = new TextView(context);
                text.setText(element.text);
                view = text;
                break;
            }
        }
        view.setEnabled(element.enabled);
        return view;
    }
}
