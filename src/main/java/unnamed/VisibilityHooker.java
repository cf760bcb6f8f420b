/*
 * Xposed hooker whose action byte picks one of two interceptions, both reading a reflected field
 * and consulting EcgResultsHook. Action 0 reads a View from the first argument's field, lets
 * the original call run, then collapses that view when the controller is enabled. Any other action
 * runs the original first, finds a card view from the hooked object and, for the controller's own
 * device, starts a query that binds text to that view. Every throwable is rethrown unchanged.
 */
package unnamed;

import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;
import java.util.Objects;

public final class VisibilityHooker implements XposedInterface.Hooker {
	public final byte action;
	public final EcgResultsHook state;
	public final Field field;
	
	public VisibilityHooker(EcgResultsHook state, Field field, byte action) {
		super();
		this.action = action;
		this.state = state;
		this.field = field;
	}
	
	@Override
	public final Object intercept(XposedInterface.Chain chain) {
		try {
			byte b = action;
			Field field = this.field;
			EcgResultsHook controller = state;
			Objects.requireNonNull(controller);
			switch (b) {
				case 0: {
					View view = (View) field.get(chain.getArg(0));
					controller.markView(view);
					// The original method runs before the collapse, so its own visibility changes
					// cannot undo the hide.
					Object proceed = chain.proceed();
					if (controller.isEnabled()) {
						controller.hideView(view);
						// collapse the view completely
						view.setVisibility(View.GONE);
						view.setMinimumHeight(0);
						// Layout params may be null when the view has no parent yet; only then is
						// the height left alone.
						if (view.getLayoutParams() != null) {
							view.getLayoutParams().height = 0;
							view.requestLayout();
						}
					}
					return proceed;
				}
				default: {
					Object proceed = chain.proceed();
					AccountProvider provider = controller.sessionProvider;
					Object thisObject = chain.getThisObject();
					Objects.requireNonNull(provider);
					View view = AccountProvider.findCommonCardView(thisObject);
					Object fieldValue = field.get(chain.getThisObject());
					// All three conditions must hold; a null card view simply skips the query.
					if (view != null && controller.isEnabled() && controller.isOwnDevice(fieldValue)) {
						controller.queryFromRecord(view, fieldValue, new TextBinder(controller, view, (byte)2));
					}
					return proceed;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
