package androidx.databinding;

/**
 * The app's data-binding mapper, which Android's build generates and DataBindingUtil looks up by this name: it merges
 * the mappers of the modules that use data binding (the image picker plugin's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dorvinia.lizhifm.plugin.imagepicker.DataBinderMapperImpl());
    }
}
