/*
 * Builds transition specs in a static initializer that runs when the class loads. It first makes
 * two tween enter/exit pairs: 300 and 250 with a MutationOwner mode 3 easing, then 300 and 150
 * with the default easing. It then builds an enter spec and an exit spec, each combining a base
 * with a spring-driven size change anchored at BottomEnd. Only defaultSpring is kept in a field.
 */
package unnamed;

import java.util.Map;

public abstract class MotionSpecs {
    public static final EmptyMarker defaultSpring = new EmptyMarker((byte) 24);

    static {
        TransitionFactory.enter(TimeWindows.tween(300, new MutationOwner((byte) 3), 2), 2);
        TransitionFactory.exit(TimeWindows.tween(250, new MutationOwner((byte) 3), 2), 2);
        EasingCurve easing = ChannelFactory.defaultEasing;
        TransitionFactory.enter(TimeWindows.tween(300, easing, 2), 2);
        TransitionFactory.exit(TimeWindows.tween(150, easing, 2), 2);

        EnterSpec enterBase = TransitionFactory.enter(null, 3);
        Map enterDefaults = DefaultSliderValues.defaults;
        // Enter and exit use the same spring arguments, 0.0f and 400.0f with the same packed size,
        // and the same anchor. They differ only in the Lookup they pass.
        SpringMotion enterSpring = TimeWindows.spring(0.0f, 400.0f, new PackedSize(4294967297L), 1);
        Anchor enterAnchor = UpdateChecker.BottomEnd;
        Lookup enterSize = Lookup.forEnter;
        SizeChange enterChange = new SizeChange(enterAnchor, enterSize, enterSpring);
        TransitionParams enterParams = new TransitionParams(null, null, enterChange, null, null, 123);
        EnterSpec enterTarget = new EnterSpec(enterParams);
        enterBase.combine(enterTarget);

        ExitSpec exitBase = TransitionFactory.exit(null, 3);
        Map exitDefaults = DefaultSliderValues.defaults;
        SpringMotion exitSpring = TimeWindows.spring(0.0f, 400.0f, new PackedSize(4294967297L), 1);
        Anchor exitAnchor = UpdateChecker.BottomEnd;
        Lookup exitSize = Lookup.forExit;
        SizeChange exitChange = new SizeChange(exitAnchor, exitSize, exitSpring);
        TransitionParams exitParams = new TransitionParams(null, null, exitChange, null, null, 123);
        ExitSpec exitTarget = new ExitSpec(exitParams);
        exitBase.combine(exitTarget);
    }
}
