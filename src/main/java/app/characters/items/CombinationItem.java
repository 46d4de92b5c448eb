/*
 * A list item type for character combinations; its only constructor leaves the model null.
 */
package app.characters.items;

import xyz.selnevio.arknightstools.data.CharacterCombination;

public final class CombinationItem extends ModelItem<CharacterCombination> {

    protected CombinationItem() {
        super(null);
    }
}
