package androidx.databinding;

/**
 * The app's mapper, which the data-binding compiler generates into the app and DataBindingUtil
 * creates: it merges the app module's mapper, which brings in those of its library modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app module's mapper (com.syrabex.createv2); it brings in the epg, reel and sports modules' ones.
    addMapper(new com.syrabex.createv2.DataBinderMapperImpl());
  }
}
