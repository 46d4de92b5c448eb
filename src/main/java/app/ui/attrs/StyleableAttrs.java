package app.ui.attrs;

/**
 * Holds only constant int arrays of attribute ids. Each array lists its ids in ascending order,
 * and an id's position is set by the order written here, so inserting or removing an entry moves
 * every later entry to a new position. The same id can appear in several arrays, and no array
 * refers to another, so editing one array leaves the others unchanged.
 */
public final class StyleableAttrs {

    // Attribute id arrays for reading styled attributes.

    public static final int[] ViewStateAttrs = {
        2130969191,
        2130969192
    };

    /**
     * A new id belongs where its value fits in the ascending order, not at the end.
     */
    public static final int[] LayoutAttrs = {
        16843065,
        2130969045,
        2130969078,
        2130969279,
        2130969450,
        2130969452,
        2130969642,
        2130969645,
        2130969647
    };

    /**
     * Ends with the same two ids that make up ShapeAttrs, in the same order.
     */
    public static final int[] ElevationAttrs = {
        16843039,
        16843840,
        2130968677,
        2130968688,
        2130968689,
        2130968690,
        2130968691,
        2130968692,
        2130968694,
        2130968695,
        2130968696,
        2130969033,
        2130969346,
        2130969348,
        2130969349,
        2130969352,
        2130969443,
        2130969446
    };

    public static final int[] MinSizeAttrs = {
        16843071,
        16843072,
        2130968732,
        2130968733,
        2130968734,
        2130968736,
        2130968737,
        2130968738,
        2130968849,
        2130968850,
        2130968852,
        2130968853,
        2130968855
    };

    /**
     * Holds the ShapeAttrs pair in the middle rather than at the end, because five larger ids
     * follow it.
     */
    public static final int[] CheckableTextAttrs = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968755,
        2130968756,
        2130968759,
        2130968760,
        2130968762,
        2130968763,
        2130968764,
        2130968766,
        2130968767,
        2130968768,
        2130968769,
        2130968770,
        2130968771,
        2130968772,
        2130968777,
        2130968778,
        2130968779,
        2130968781,
        2130968796,
        2130968797,
        2130968798,
        2130968799,
        2130968800,
        2130968801,
        2130968802,
        2130968958,
        2130969046,
        2130969058,
        2130969063,
        2130969421,
        2130969443,
        2130969446,
        2130969454,
        2130969584,
        2130969593
    };

    /**
     * Shares the id after its fourth entry and its last id with ToggleGroupAttrs.
     */
    public static final int[] GroupAttrs = {
        2130968754,
        2130968773,
        2130968774,
        2130968775,
        2130969440,
        2130969461,
        2130969463
    };

    public static final int[] OffsetAttrs = {
        2130968792,
        2130968795
    };

    /**
     * The middle id here is the only id in BoundsAttrs.
     */
    public static final int[] ScrollAttrs = {
        2130968793,
        2130969258,
        2130969441
    };

    /**
     * The first id of this pair is the only entry of SingleColorAttrs.
     */
    public static final int[] ColorPairAttrs = {
        2130968686,
        2130968687
    };

    public static final int[] SingleColorAttrs = {
        2130968686
    };

    public static final int[] ScrimAttrs = {
        2130969106,
        2130969198
    };

    public static final int[] ItemAttrs = {
        16843017,
        16843264,
        2130969029
    };

    public static final int[] FlagAttrs = {
        2130969076,
        2130969080
    };

    public static final int[] InputTypeAttrs = {
        16843296
    };

    /**
     * Its second to fifth ids are the first four ids of InsetShapeAttrs, in the same order.
     */
    public static final int[] InsetButtonAttrs = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968677,
        2130968678,
        2130968865,
        2130968943,
        2130969057,
        2130969059,
        2130969060,
        2130969061,
        2130969064,
        2130969065,
        2130969421,
        2130969443,
        2130969446,
        2130969497,
        2130969498
    };

    /**
     * The last two ids also appear in GroupAttrs, where larger ids sit between them.
     */
    public static final int[] ToggleGroupAttrs = {
        2130968753,
        2130969440,
        2130969463
    };

    public static final int[] ProgressAttrs = {
        16843277,
        2130968892,
        2130968893,
        2130968894,
        2130968895,
        2130969330,
        2130969407,
        2130969694,
        2130969695,
        2130969696
    };

    /**
     * Starts with four ids shared with InsetButtonAttrs, then adds six of its own in ascending
     * order.
     */
    public static final int[] InsetShapeAttrs = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969090,
        2130969099,
        2130969100,
        2130969107,
        2130969108,
        2130969112
    };

    /**
     * Ends with the same last two ids as InsetButtonAttrs, with one extra id just before them.
     */
    public static final int[] CheckableShapeAttrs = {
        16843237,
        2130968735,
        2130968755,
        2130968757,
        2130968758,
        2130968759,
        2130969421,
        2130969443,
        2130969446,
        2130969491,
        2130969497,
        2130969498
    };

    /**
     * Has the same two ids as AltThemeOverlayAttrs, but the two are separate arrays, so a change
     * to one does not reach the other.
     */
    public static final int[] ThemeOverlayAttrs = {
        2130968730,
        2130969664
    };

    public static final int[] AltThemeOverlayAttrs = {
        2130968730,
        2130969664
    };

    /**
     * This pair also appears inside several larger arrays, including ElevationAttrs,
     * BackgroundTextAttrs and InputLayoutAttrs.
     */
    public static final int[] ShapeAttrs = {
        2130969443,
        2130969446
    };

    /**
     * Differs from TextAppearanceStyleAttrs only in its first id, and the last two ids match.
     */
    public static final int[] TextStyleAttrs = {
        16843958,
        16844159,
        2130969197
    };

    public static final int[] TextAppearanceStyleAttrs = {
        16842804,
        16844159,
        2130969197
    };

    public static final int[] MessageAttrs = {
        2130969323,
        2130969502,
        2130969619
    };

    /**
     * Ends with the ShapeAttrs pair, the same as ElevationAttrs.
     */
    public static final int[] BackgroundTextAttrs = {
        16842964,
        16842973,
        16843039,
        2130968943,
        2130969039,
        2130969089,
        2130969091,
        2130969093,
        2130969094,
        2130969095,
        2130969096,
        2130969099,
        2130969100,
        2130969101,
        2130969102,
        2130969103,
        2130969104,
        2130969105,
        2130969109,
        2130969112,
        2130969273,
        2130969443,
        2130969446
    };

    public static final int[] BoundsAttrs = {
        2130969258
    };

    public static final int[] CompatAttrs = {
        2130969085
    };

    public static final int[] ListAttrs = {
        2130968693
    };

    /**
     * The run of ids skips one value after the fifth entry, so the positions here do not follow
     * the id values one for one.
     */
    public static final int[] RangeAttrs = {
        2130968860,
        2130968861,
        2130968862,
        2130968863,
        2130968864,
        2130968866,
        2130968867,
        2130968868,
        2130968869,
        2130968870
    };

    public static final int[] MaxWidthAttrs = {
        16843039,
        2130968613,
        2130968633,
        2130968674,
        2130968677,
        2130968678,
        2130968943,
        2130969264
    };

    /**
     * Its single id is the second entry of both ThemeOverlayAttrs and AltThemeOverlayAttrs.
     */
    public static final int[] OverlayAttrs = {
        2130969664
    };

    public static final int[] TextAppearanceAttrs = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969017,
        2130969026,
        2130969554,
        2130969588
    };

    public static final int[] AccentAttrs = {
        2130969586
    };

    /**
     * The longest array in the class. It keeps the ShapeAttrs pair in the middle, so an id added
     * near that pair has to go on the correct side of it.
     */
    public static final int[] InputLayoutAttrs = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        2130968706,
        2130968707,
        2130968708,
        2130968709,
        2130968710,
        2130968711,
        2130968712,
        2130968713,
        2130968714,
        2130968715,
        2130968716,
        2130968871,
        2130968872,
        2130968873,
        2130968874,
        2130968875,
        2130968876,
        2130968950,
        2130968951,
        2130968952,
        2130968953,
        2130968954,
        2130968955,
        2130968962,
        2130968963,
        2130968964,
        2130968965,
        2130968966,
        2130968967,
        2130968968,
        2130968972,
        2130969041,
        2130969042,
        2130969043,
        2130969044,
        2130969049,
        2130969050,
        2130969051,
        2130969052,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969370,
        2130969371,
        2130969372,
        2130969393,
        2130969394,
        2130969395,
        2130969443,
        2130969446,
        2130969483,
        2130969484,
        2130969485,
        2130969486,
        2130969487,
        2130969506,
        2130969507,
        2130969508
    };

    /**
     * Starts with the same id as CheckableTextAttrs and TextAppearanceStyleAttrs.
     */
    public static final int[] TextAppearanceLinkAttrs = {
        16842804,
        2130968956,
        2130968957
    };
}
