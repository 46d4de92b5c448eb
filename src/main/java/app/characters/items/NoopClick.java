package app.characters.items;

import android.view.View;

import f.q_2;
import f.w.b.p_2;
import f.w.c.j_2;
import f.w.c.l_2;

import xyz.selnevio.arknightstools.data.Character;

/**
 * Shared click callback that checks both arguments are non-null and does nothing else.
 */
public final class NoopClick extends l_2 implements p_2<View, Character, q_2> {

    public static final NoopClick INSTANCE = new NoopClick();

    @Override
    public q_2 invoke(View view, Character character) {
        j_2.e(view, "<anonymous parameter 0>");
        j_2.e(character, "<anonymous parameter 1>");

        return q_2.a;
    }

    public NoopClick() {
        // 2 is the number of parameters the callback takes.
        super(2);
    }
}
