/*
 * Holds the ad unit id and one layout resource id per ad network as an immutable value object. The
 * constructor can replace some layouts with -1 according to a bit mask. Equality, hashing and the
 * string form all cover the id and the four layout fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class AdUnitParameters {

    public final String unitId;
    public final int mopubLayoutResource;
    public final int adMobLayoutResource;
    public final int flurryLayoutResource;
    public final int facebookLayoutResource;

    // set bits of defaultsMask mark layout resources left at their default of -1
    public AdUnitParameters(String unitId, int cacheSize, int adMobLayoutResource, int flurryLayoutResource, int facebookLayoutResource, int defaultsMask) {
        this.unitId = unitId;
        // Bit 2 selects mopub. For example, defaultsMask 0x12 sets bits 2 and 16, so
        // mopubLayoutResource and facebookLayoutResource become -1 and the passed values are
        // dropped. The adMob value is always stored as given.
        this.mopubLayoutResource = (defaultsMask & 2) != 0 ? -1 : cacheSize;
        this.adMobLayoutResource = adMobLayoutResource;
        this.flurryLayoutResource = (defaultsMask & 8) != 0 ? -1 : flurryLayoutResource;
        this.facebookLayoutResource = (defaultsMask & 0x10) != 0 ? -1 : facebookLayoutResource;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof AdUnitParameters) {
                AdUnitParameters adUnitParameters = (AdUnitParameters) other;
                // Intrinsics.areEqual accepts a null unitId on either side, so two instances with
                // null ids and equal layouts compare equal.
                if (Intrinsics.areEqual(this.unitId, adUnitParameters.unitId) && this.mopubLayoutResource == adUnitParameters.mopubLayoutResource && this.adMobLayoutResource == adUnitParameters.adMobLayoutResource && this.flurryLayoutResource == adUnitParameters.flurryLayoutResource && this.facebookLayoutResource == adUnitParameters.facebookLayoutResource) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        String str = this.unitId;
        // A null unitId hashes as 0, which matches equals treating two nulls as equal. Each later
        // field is folded in with the usual factor of 31.
        return ((((str != null ? str.hashCode() : 0) * 31 + this.mopubLayoutResource) * 31 + this.adMobLayoutResource) * 31 + this.flurryLayoutResource) * 31 + this.facebookLayoutResource;
    }

    @Override
    public String toString() {
        // Produces the form AdUnitParameters(unitId=..., mopubLayoutResource=..., ...), listing
        // all five fields.
        StringBuilder builder = (new StringBuilder()).append("AdUnitParameters(unitId=").append(this.unitId).append(", mopubLayoutResource=").append(this.mopubLayoutResource).append(", adMobLayoutResource=").append(this.adMobLayoutResource).append(", flurryLayoutResource=").append(this.flurryLayoutResource).append(", facebookLayoutResource=");
        return builder.append(this.facebookLayoutResource).append(")").toString();
    }
}
