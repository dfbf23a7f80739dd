/*
 * Holds one radio station record of 28 fields, each with a field number constant and a private
 * backing field that starts at an empty string, zero or the shared si6.e value. The getters return
 * the backing fields directly. All other machinery goes through k, which maps an operation code
 * through xj1.y and returns the default instance, a new instance, an eh3 wrapper, a field table or
 * the lazily built parser. The static initializer creates the default instance and registers it
 * with g83.r before any of this can run.
 */
package unnamed;

public final class RadioInfo2 extends g83 {
	/**
	 * The single shared default instance; k returns it for code 5 and wraps it in codes 2, 4 and
	 * 6.
	 */
	private static final RadioInfo2 DEFAULT_INSTANCE;
	/**
	 * The field numbers run from 1 to 28, and each one is used exactly once.
	 */
	public static final int ACTIVE_FIELD_NUMBER = 26;
	public static final int AVG_RATE_FIELD_NUMBER = 12;
	public static final int CID_FIELD_NUMBER = 9;
	public static final int COMMENT_CNT_FIELD_NUMBER = 20;
	public static final int COUNTRY_FIELD_NUMBER = 5;
	public static final int EXTRAS_FIELD_NUMBER = 25;
	public static final int FORMAT_FIELD_NUMBER = 8;
	public static final int GENRE_FIELD_NUMBER = 6;
	public static final int H_FLAG_FIELD_NUMBER = 18;
	public static final int ICON_HASH_FIELD_NUMBER = 16;
	public static final int ICON_URL_FIELD_NUMBER = 15;
	public static final int IMAGE_HASH_FIELD_NUMBER = 14;
	public static final int IMAGE_URL_FIELD_NUMBER = 13;
	public static final int LANG_FIELD_NUMBER = 4;
	public static final int N_FLAG_FIELD_NUMBER = 17;
	/**
	 * Built lazily by k for code 6; it is volatile, so a parser stored under the lock is seen by
	 * threads that read it without locking.
	 */
	private static volatile z26 PARSER;
	public static final int PODCAST_DAYS_FIELD_NUMBER = 27;
	public static final int PODCAST_FLAG_FIELD_NUMBER = 23;
	public static final int PODCAST_TMPL_FIELD_NUMBER = 24;
	public static final int PORT_FIELD_NUMBER = 28;
	public static final int PROGRAM_FIELD_NUMBER = 3;
	public static final int RADIO_ID_FIELD_NUMBER = 1;
	public static final int RATE_CNT_FIELD_NUMBER = 11;
	public static final int SID_FIELD_NUMBER = 10;
	public static final int TITLE_FIELD_NUMBER = 2;
	public static final int UPDATE_TIME_FIELD_NUMBER = 19;
	public static final int URL_FIELD_NUMBER = 7;
	public static final int USER_RATING_FIELD_NUMBER = 21;
	public static final int VIEW_TMPL_ID_FIELD_NUMBER = 22;
	private int active_;
	private String avgRate_ = "";
	private int cid_;
	private int commentCnt_;
	private String country_ = "";
	/**
	 * Starts out pointing at the shared si6.e value instead of a per-instance object.
	 */
	private a54 extras_ = si6.e;
	private String format_ = "";
	private String genre_ = "";
	private int hFlag_;
	private String iconHash_ = "";
	private String iconUrl_ = "";
	private String imageHash_ = "";
	private String imageUrl_ = "";
	private String lang_ = "";
	private int nFlag_;
	private int podcastDays_;
	private int podcastFlag_;
	private int podcastTmpl_;
	private int port_;
	private String program_ = "";
	private long radioId_;
	private int rateCnt_;
	private int sid_;
	private String title_ = "";
	private String updateTime_ = "";
	private String url_ = "";
	private int userRating_;
	private int viewTmplId_;

	static {
		// Runs when the class loads, so DEFAULT_INSTANCE exists before any call to k.
		g83.r(RadioInfo2.class, DEFAULT_INSTANCE = new RadioInfo2());
	}

	public final String getIconUrl() {
		return this.iconUrl_;
	}

	public final String getImageUrl() {
		return this.imageUrl_;
	}

	public final String getLang() {
		return this.lang_;
	}

	public final int getNFlag() {
		return this.nFlag_;
	}

	public final int getPodcastFlag() {
		return this.podcastFlag_;
	}

	public final int getPort() {
		return this.port_;
	}

	public final String getProgram() {
		return this.program_;
	}

	public final long getRadioId() {
		return this.radioId_;
	}

	public final int getRateCnt() {
		return this.rateCnt_;
	}

	public final int getSid() {
		return this.sid_;
	}

	public final String getTitle() {
		return this.title_;
	}

	public final String getUpdateTime() {
		return this.updateTime_;
	}

	public final String getUrl() {
		return this.url_;
	}

	public final int getUserRating() {
		return this.userRating_;
	}

	public final int getViewTmplId() {
		return this.viewTmplId_;
	}

	@Override
	public final Object k(final int n) {
		Object o = null;
		Object result;
		switch (xj1.y(n)) {
			default: {
				mp6.b();
				return o;
			}
			case 6: {
				// Double-checked locking: the unlocked read skips the monitor once a parser
				// exists, and the re-read inside synchronized makes sure only one e83 is stored
				// when two threads race here.
				o = RadioInfo2.PARSER;
				result = o;
				if (o == null) {
					synchronized (RadioInfo2.class) {
						final Object parser = RadioInfo2.PARSER;
						o = parser;
						if ((result = parser) == null) {
							result = new e83(RadioInfo2.DEFAULT_INSTANCE);
							RadioInfo2.PARSER = (z26)result;
						}
					}
					return result;
				}
				return result;
			}
			case 5: {
				return RadioInfo2.DEFAULT_INSTANCE;
			}
			case 4: {
				return new eh3(RadioInfo2.DEFAULT_INSTANCE);
			}
			case 3: {
				return new RadioInfo2();
			}
			case 2: {
				// The field table is built from the default instance, with RadioExtra.class placed
				// right after extras_ in the name array.
				return new rp6(RadioInfo2.DEFAULT_INSTANCE, "", new Object[] { "radioId_", "title_", "program_", "lang_", "country_", "genre_", "url_", "format_", "", "", "rateCnt_", "avgRate_", "imageUrl_", "imageHash_", "iconUrl_", "iconHash_", "nFlag_", "hFlag_", "updateTime_", "commentCnt_", "userRating_", "", "podcastFlag_", "podcastTmpl_", "extras_", RadioExtra.class, "active_", "podcastDays_", "port_" });
			}
			case 1: {
				return o;
			}
			case 0: {
				// Returns 1 boxed as a byte.
				return (byte)1;
			}
		}
	}

	public final String getAvgRate() {
		return this.avgRate_;
	}

	public final int getCid() {
		return this.cid_;
	}

	public final int getCommentCnt() {
		return this.commentCnt_;
	}

	public final String getCountry() {
		return this.country_;
	}

	public final String getFormat() {
		return this.format_;
	}

	public final String getGenre() {
		return this.genre_;
	}

	public final int getHFlag() {
		return this.hFlag_;
	}
}
