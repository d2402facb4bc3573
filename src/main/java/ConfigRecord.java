/*
 * One contact. The 33 String fields are named for the key ContactsCanvas maps each to (groupName =
 * "grouping", remark = "remark", and so on); their order is the order RecordStoreManager writes
 * them in. reserved is stored but never set or shown. selected is the mark flag (not stored) and
 * recordId the record ID in the record store. serialize/deserialize use the record store's layout
 * (per field a present flag, then the UTF text) for the records sent to and restored from the
 * server.
 */
import java.util.Vector;

public final class ConfigRecord {
	public String name;
	public String position;
	public String mobilePhone1;
	public String mobilePhone2;
	public String mobilePhone3;
	public String officePhone1;
	public String officePhone2;
	public String officePhone3;
	public String fax;
	public String companyUrl;
	public String companyAddress;
	public String homeAddress;
	public String homePhone;
	public String birthday;
	public String anniversary;
	public String nickName;
	public String photo;
	public String ringTone;
	public String idCard;
	public String bankAccount1;
	public String bankAccount2;
	public String bankAccount3;
	public String bankAccount4;
	public String bankAccount5;
	public String clientId;
	public String qq;
	public String msn;
	public String icq;
	public String longAccount;
	public String email;
	public String groupName;
	public String reserved;
	public String remark;

	/** Marked in a list; not stored. */
	public boolean selected;
	/** Record ID in the "longda" record store, set by loadRecords and addRecords. */
	public int recordId;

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
