// Stand-in for the data-binding runtime (androidx.databinding, not served here): the app-level mapper that the
// data-binding compiler would make; it starts from the app module's mapper, which brings in its dependencies.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.belravel.nba.mobileapp.DataBinderMapperImpl");
  }
}
