/*
 * No-op Kotlin zero-argument callback, with super(0) giving arity zero. Both shared instances,
 * kind 0 and kind 1, return Unit with no side effects. Any other kind throws a
 * NullPointerException on invoke, as throwing null does.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final UnitCallback CALLBACK_FIRST = new UnitCallback(0);
    public static final UnitCallback CALLBACK_SECOND = new UnitCallback(1);

    public final int kind;

    public UnitCallback(int kind) {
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
        }
        throw null;
    }
}
