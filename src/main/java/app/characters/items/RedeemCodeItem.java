/*
 * A list item type for redeem codes; its model is always null.
 */
package app.characters.items;

import xyz.selnevio.arknightstools.data.RedeemCode;

public final class RedeemCodeItem extends ModelItem<RedeemCode> {

    protected RedeemCodeItem() {
        super(null);
    }
}
