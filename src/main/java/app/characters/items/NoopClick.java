/*
 * Provides a shared click callback for character items that does nothing.
 */
package app.characters.items;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import xyz.selnevio.arknightstools.data.Character;

public final class NoopClick extends Lambda<Unit> implements Function2<View, Character, Unit> {

    public static final NoopClick INSTANCE = new NoopClick();

    @Override
    public Unit invoke(View view, Character character) {
        // Both arguments must be non-null even though they are ignored.
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(character, "<anonymous parameter 1>");

        return Unit.INSTANCE;
    }

    public NoopClick() {
        // The value 2 is the arity passed to Kotlin's Lambda base class.
        super(2);
    }
}
