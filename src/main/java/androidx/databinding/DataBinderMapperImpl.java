package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. It hands on to the app's mapper,
 * com.lanvarel.shimeji.live.shimejilife.DataBinderMapperImpl (and through its dependencies to the
 * base adapters' mapper), which the runtime loads by its package name on the first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.lanvarel.shimeji.live.shimejilife");
  }
}
