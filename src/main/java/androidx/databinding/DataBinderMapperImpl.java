package androidx.databinding;

/**
 * The app's mapper, which the data-binding compiler generates into the app and DataBindingUtil
 * creates: it merges the app module's mapper, which brings in those of its library modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The epg and reel modules' mappers; the app module's (com.syrabex.createv2), which also brings
    // in these and the sports one, joins when its bindings are in the build.
    addMapper(new com.syrabex.epg.DataBinderMapperImpl());
    addMapper(new com.syrabex.reel.DataBinderMapperImpl());
    addMapper(new com.syrabex.createv2.DataBinderMapperImpl());
  }
}
