package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates. It merges the app module's mapper, which
 * in turn brings in the mapper of the base adapters library.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new dk.briletro.aps.DataBinderMapperImpl());
  }
}
