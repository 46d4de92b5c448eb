/*
 * No-op Kotlin zero-argument callback with three shared instances, kinds 0, 1 and 2, each of which
 * returns Unit with no side effects. A callback built with any other kind is accepted by the
 * constructor but throws a NullPointerException when invoked, since throwing null does that.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitCallbackWithKind extends Lambda<Unit> implements Function0<Unit> {
    public static final UnitCallbackWithKind CALLBACK_FIRST = new UnitCallbackWithKind(0);
    public static final UnitCallbackWithKind CALLBACK_SECOND = new UnitCallbackWithKind(1);
    public static final UnitCallbackWithKind CALLBACK_THIRD = new UnitCallbackWithKind(2);

    public final int kind;

    public UnitCallbackWithKind(int kind) {
        // Arity zero, matching Function0.
        super(0);
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
        }
        throw null;
    }
}
