package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; it hands on to the app's mapper (and, through
 * its dependencies, to the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanvarel.shimeji.live.shimejilife.DataBinderMapperImpl());
  }
}
