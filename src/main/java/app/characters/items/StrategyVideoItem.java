/*
 * A list item type for strategy videos; its model is always null.
 */
package app.characters.items;

import xyz.selnevio.arknightstools.data.StrategyVideo;

public final class StrategyVideoItem extends ModelItem<StrategyVideo> {

	protected StrategyVideoItem() {
		super(null);
    }
}
