package androidx.databinding;

/**
 * The app's data binding mapper, which DataBindingUtil creates by this name: it joins the mappers of
 * the modules whose layouts use data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syrabex.reel.DataBinderMapperImpl());
  }
}
