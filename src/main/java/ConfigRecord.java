/*
 * One contact. The 33 String fields keep the names of the record template they came from; their
 * order is the order RecordStoreManager writes them in, and the meaning of each is the key
 * ContactsCanvas maps it to: name = 姓名, author = 手机号码1, tag = 图片, phone = 分组 (the group),
 * fax = 备注, and so on. selected is the mark flag (not stored) and version the record ID in the
 * record store. serialize/deserialize use the record store's layout (per field a present flag, then
 * the UTF text) for the records sent to and restored from the server.
 */
import java.util.Vector;

public final class ConfigRecord {
	public String name;
	public String title;
	public String author;
	public String publisher;
	public String isbn;
	public String category;
	public String summary;
	public String language;
	public String edition;
	public String keywords;
	public String remark;
	public String location;
	public String owner;
	public String contact;
	public String notes;
	public String extra;
	public String tag;
	public String code;
	public String label;
	public String description;
	public String url;
	public String source;
	public String group;
	public String region;
	public String series;
	public String sortKey;
	public String alias;
	public String prefix;
	public String suffix;
	public String address;
	public String phone;
	public String email;
	public String fax;

	/** Marked in a list; not stored. */
	public boolean selected;
	/** Record ID in the "longda" record store, set by loadRecords and addRecords. */
	public int version;

	/** Counts of the contacts in AppContext.contacts that are marked and not marked. */
	public static int selectedCount;
	public static int unselectedCount;

	public static void updateCounts() {
		Vector list = AppContext.contacts;
		selectedCount = 0;
		unselectedCount = 0;
		for (int i = 0; i < list.size(); i++) {
			if (((ConfigRecord) list.elementAt(i)).selected)
				selectedCount++;
			else
				unselectedCount++;
		}
	}

	/** True when a contact of this name is stored on the server. */
	public boolean isListed() {
		return AppContext.uploadedNames.contains(this.name);
	}

	public static byte[] serialize(ConfigRecord rec) {
		return RecordStoreManager.encode(rec);
	}

	public static ConfigRecord deserialize(byte[] bytes) {
		return RecordStoreManager.decode(bytes);
	}
}
