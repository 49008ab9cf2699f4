/*
 * Assigns each bindable property name a fixed int id, which binding code uses in place of the
 * name. The 37 ids run from 0 to 36 with no gaps or repeats, and the fields are listed by name,
 * not by value.
 */
package dk.briletro.aps;

public class BR {
  /**
   * Zero is the data binding library's id for all properties at once. The other values must stay
   * in step with the id-to-name table in DataBinderMapperImpl, where, for example, 31 maps back to
   * "viewModel".
   */
  public static final int _all = 0;

  public static final int adapter = 17;

  public static final int avatar = 22;

  public static final int btnName = 1;

  public static final int btnTitle = 10;

  public static final int chipListener = 16;

  public static final int closeBottomSheet = 11;

  public static final int closeBy = 5;

  public static final int closeByData = 3;

  public static final int closeByItems = 34;

  public static final int closeByListViewModel = 29;

  public static final int colorText = 14;

  public static final int companyRequest = 20;

  public static final int email = 12;

  public static final int fieldValues = 7;

  public static final int filter = 25;

  public static final int followItemStatusListener = 9;

  public static final int followViewModel = 13;

  public static final int followedItems = 24;

  public static final int item = 15;

  public static final int items = 36;

  public static final int logOut = 35;

  public static final int manager = 19;

  public static final int message = 23;

  public static final int name = 30;

  public static final int nearByMapViewModel = 27;

  public static final int nearestCompany = 33;

  public static final int onEmailChange = 32;

  public static final int openNotific = 8;

  public static final int personRequest = 6;

  public static final int phone = 26;

  public static final int tabClickListener = 2;

  public static final int updateViewModel = 18;

  public static final int userListViewModel = 4;

  public static final int viewModel = 31;

  public static final int viewModelInclude = 21;

  public static final int viewModelUpdate = 28;
}
