/*
 * Builds the endpoint path and request parameters for a family of radio server calls, with the
 * integer type set at construction selecting both. getLabel maps the type to a fixed server path,
 * or for type 14 and unknown types returns value itself as the path. getAttributes builds the
 * matching parameter map from value and, for most types, passes it to signParams on the inherited
 * state cast to MultiTypeHolder before returning it.
 */
package unnamed;

import java.util.HashMap;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RadioRequest4 extends BasePlayer {
  /**
   * Selects both the path in getLabel and the parameter set in getAttributes; it is set once and
   * never changes.
   */
  public final int type;
  /**
   * The single per-request input, read as an id, user name, suggestion text or, for type 14 and
   * unknown types, as the path itself.
   */
  public String value;

  /**
   * Every branch stores str the same way, so i only affects type.
   */
  public RadioRequest4(String str, int i) {
    super(1);
    this.type = i;
    // Throws NullPointerException when str is null, so this constructor never leaves value null.
    str.getClass();
    switch (i) {
      case 4:
        this.value = str;
        return;
      case 6:
        this.value = str;
        return;
      case 7:
        this.value = str;
        return;
      case 8:
        this.value = str;
        return;
      case 11:
        this.value = str;
        return;
      default:
        this.value = str;
        return;
    }
  }

  /**
   * Unlike the first constructor, this one accepts a null str; z is not read.
   */
  public RadioRequest4(String str, int i, boolean z) {
    super(1);
    this.type = i;
    this.value = str;
  }

  /**
   * Leaves value null, which only type 9 replaces with a default; other types put null into their
   * maps or, for type 14, return it as the path.
   */
  public RadioRequest4(int i) {
    super(1);
    this.type = i;
  }

  @Override // unnamed.BasePlayer
  public final String getLabel() {
    // Types 8 and 9 share one path, as do types 10 to 13; the act parameter from getAttributes
    // tells them apart.
    switch (this.type) {
      case 0:
        return "/ajax/radio/set_group.php";
      case 1:
        return "/ajax/radio/get_emoticon_v2.php";
      case 2:
        return "/ajax/radio/report_userview.php";
      case 3:
        return "/ajax/radio/resetpwd_mail.php";
      case 4:
        return "/ajax/radio/seed.php";
      case 5:
        return "/ajax/liveradio/new_suggest.php";
      case 6:
        return "/ajax/radio/set_server.php";
      case 7:
        return "/ajax/radio/user_image_history.php";
      case 8:
        return "/ajax/radio/get_group.php";
      case 9:
        return "/ajax/radio/get_group.php";
      case 10:
        return "/ajax/radio/uploadv2.php";
      case 11:
        return "/ajax/radio/uploadv2.php";
      case 12:
        return "/ajax/radio/uploadv2.php";
      case 13:
        return "/ajax/radio/uploadv2.php";
      case 14:
        return this.value;
      default:
        return this.value;
    }
  }

  @Override // unnamed.BasePlayer
  public final HashMap getAttributes() {
    // Every branch except type 6 passes the finished map to signParams, so signing sees all of the
    // request's keys.
    switch (this.type) {
      case 0: {
        HashMap mapOf = MapsKt.hashMapOf(new Pair("act", "9"), new Pair("rec_id", this.value));
        ((MultiTypeHolder) this.state).signParams(mapOf);
        return mapOf;
      }
      case 1: {
        HashMap mapOf2 = MapsKt.hashMapOf(new Pair("act", "3"), new Pair("cid", this.value));
        ((MultiTypeHolder) this.state).signParams(mapOf2);
        return mapOf2;
      }
      case 2: {
        HashMap hashMap = new HashMap();
        hashMap.put("pal_id", this.value);
        ((MultiTypeHolder) this.state).signParams(hashMap);
        return hashMap;
      }
      case 3: {
        String str = this.value;
        // The key is derived from the same user name that is sent alongside it.
        String genKey12 = RuntimeUtil.genKey12(str);
        HashMap mapOf3 = MapsKt.hashMapOf(new Pair("user_nm", str), new Pair("key", genKey12));
        ((MultiTypeHolder) this.state).signParams(mapOf3);
        return mapOf3;
      }
      case 4: {
        HashMap hashMap2 = new HashMap();
        TimeZone.getDefault().getID();
        hashMap2.put("unm", this.value);
        ((MultiTypeHolder) this.state).signParams(hashMap2);
        return hashMap2;
      }
      case 5: {
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.state;
        AuthSettings authSettings = (AuthSettings) multiTypeHolder.secondary;
        // Device and os come from the AuthSettings held as the holder's secondary object.
        HashMap mapOf4 = MapsKt.hashMapOf(new Pair("suggest", this.value), new Pair("device", authSettings.device), new Pair("os", authSettings.os));
        multiTypeHolder.signParams(mapOf4);
        return mapOf4;
      }
      case 6:
        // Returned without signParams, carrying only user_id.
        return MapsKt.hashMapOf(new Pair("user_id", this.value));
      case 7: {
        HashMap mapOf5 = MapsKt.hashMapOf(new Pair("act", "2"), new Pair("image_id", this.value));
        ((MultiTypeHolder) this.state).signParams(mapOf5);
        return mapOf5;
      }
      case 8: {
        HashMap mapOf6 = MapsKt.hashMapOf(new Pair("act", "8"), new Pair("group_id", this.value));
        ((MultiTypeHolder) this.state).signParams(mapOf6);
        return mapOf6;
      }
      case 9: {
        String str2 = this.value;
        // For example, new RadioRequest4(9) sends rec_id "0" with act 4 and s_flag 1.
        if (str2 == null) {
          str2 = "0";
        }
        HashMap mapOf7 = MapsKt.hashMapOf(new Pair("act", "4"), new Pair("rec_id", str2), new Pair("s_flag", "1"));
        ((MultiTypeHolder) this.state).signParams(mapOf7);
        return mapOf7;
      }
      case 10: {
        HashMap mapOf8 = MapsKt.hashMapOf(new Pair("act", "20"), new Pair("grp_id", this.value));
        ((MultiTypeHolder) this.state).signParams(mapOf8);
        return mapOf8;
      }
      case 11: {
        HashMap hashMap3 = MapHelper.singletonHashMap("act", "7");
        hashMap3.put("album_id", this.value);
        ((MultiTypeHolder) this.state).signParams(hashMap3);
        return hashMap3;
      }
      case 12: {
        HashMap mapOf9 = MapsKt.hashMapOf(new Pair("act", "6"), new Pair("rec_id", this.value));
        ((MultiTypeHolder) this.state).signParams(mapOf9);
        return mapOf9;
      }
      case 13: {
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.state;
        // data_key is genKey22 applied to appKey, then the AccountSession accountId, then value,
        // joined as strings in that order; a different order gives a different key.
        HashMap mapOf10 = MapsKt.hashMapOf(new Pair("act", "19"), new Pair("rec_id", this.value), new Pair("data_key", RuntimeUtil.genKey22(((AuthSettings) multiTypeHolder.secondary).appKey + ((AccountSession) multiTypeHolder.tertiary).accountId + this.value)));
        multiTypeHolder.signParams(mapOf10);
        return mapOf10;
      }
      case 14: {
        HashMap mapOf11 = MapsKt.hashMapOf(new Pair("act", "1"));
        ((MultiTypeHolder) this.state).signParams(mapOf11);
        return mapOf11;
      }
      default: {
        // Unknown types still get a signed map with no other keys.
        HashMap hashMap4 = new HashMap();
        ((MultiTypeHolder) this.state).signParams(hashMap4);
        return hashMap4;
      }
    }
  }
}
