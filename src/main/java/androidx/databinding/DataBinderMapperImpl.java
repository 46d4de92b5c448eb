package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; it registers the app's mapper, which brings in
 * the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Adding the app mapper here makes its layouts resolvable as soon as this mapper exists.
     */
    DataBinderMapperImpl() {
        addMapper(new xyz.selnevio.arknightstools.DataBinderMapperImpl());
    }
}
