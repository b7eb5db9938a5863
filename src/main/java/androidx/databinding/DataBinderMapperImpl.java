package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: the app's mapper and, through its dependencies,
 * those of the modules.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norbelio.mistakebook.DataBinderMapperImpl());
    }
}
