/*
 * Wraps a character for a list cell, with a click callback, an image address and a fixed
 * background colour. The click method forwards the tapped view and this item's model to the
 * supplied callback.
 */
package app.characters.items;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import xyz.selnevio.arknightstools.MainApplication;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.Character;

public final class CharacterItem extends ModelItem<Character> {

    @NonNull
    public final Function2<View, Character, Unit> onClick;

    @ColorInt
    public final int backgroundColor;

    @NonNull
    public final String imageUrl;

    public CharacterItem(
            @NonNull Character character,
            @NonNull Function2<? super View, ? super Character, Unit> onClick
    ) {
        super(character);

        Intrinsics.checkNotNullParameter(character, "character");
        Intrinsics.checkNotNullParameter(onClick, "onClick");

        // The cast narrows the wildcard type so the field can be invoked with a View and a
        // Character.
        this.onClick = (Function2<View, Character, Unit>) onClick;

        // The address is a fixed remote image folder, followed by the model's imageName and a .jpg
        // suffix with a raw query.
        this.imageUrl = "https://github.com/example-dev/example-resources/blob/main/images/character/"
                + model.imageName + ".jpg?raw=true";
        // Needs the application singleton to exist before any item is built.
        this.backgroundColor = MainApplication.getInstance().getColor(R.color.transparent);
    }

    public void click(@NonNull View view) {
        onClick.invoke(view, model);
    }
}
