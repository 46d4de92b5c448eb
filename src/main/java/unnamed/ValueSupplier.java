/*
 * Zero-argument function that returns the stored value cast to n0 as an h0, the same for kinds 0
 * and 1. A value that is not an n0 fails with ClassCastException on invoke, not at construction,
 * and any other kind throws NullPointerException.
 */
package unnamed;

import f.a.a.a.v0.c.h0;
import f.a.a.a.v0.c.n0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueSupplier extends Lambda<h0> implements Function0<h0> {
    public final int kind;
    public final Object value;

    public ValueSupplier(int kind, Object value) {
        super(0);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final h0 invoke() {
        switch (kind) {
            case 0:
                return ((n0) value);
            case 1:
                return ((n0) value);
        }
        throw null;
    }
}
