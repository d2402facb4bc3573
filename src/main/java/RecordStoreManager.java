/*
 * Keeps an app's configuration entries and its group names and login settings in MIDP record stores
 * behind a single static instance. The "longda" store holds one encoded ConfigRecord per record,
 * and each record's store ID is kept in its recordId field so that later updates and deletes can
 * find it. The "longda2" store holds exactly two records: record 1 is the group-name list and record
 * 2 the login settings. loadRecords must run first, because it creates "longda" and fills
 * the records cache that addRecords checks for duplicates. The stream fields are shared by every
 * method and are replaced on each call.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * 记录集管理类
 */
public final class RecordStoreManager {
	/** 唯一实例 */
	private static RecordStoreManager instance;
	/** 记录集 */
	private RecordStore store;
	/** 全部条目 */
	private Vector records;
	/**
	 * Enumeration over "longda" that lives only inside loadRecords; it is destroyed before that
	 * method returns.
	 */
	private RecordEnumeration enumeration;
	/**
	 * Shared stream fields that decodeEntry and the group-name and login-settings methods overwrite;
	 * encodeEntry uses its own local streams instead.
	 */
	private ByteArrayOutputStream byteOut;
	private ByteArrayInputStream byteIn;
	private DataOutputStream dataOut;
	private DataInputStream dataIn;

	/**
	 * Private, so the static initializer below creates the only instance.
	 */
	private RecordStoreManager() {

	};

	static {
		// 初始化
		instance = new RecordStoreManager();
	}

	/**
	 * Rebuilds the cache from scratch on every call, so entries cached earlier by addRecords are
	 * dropped and read again from the store.
	 */
	public static Vector loadRecords() {
		instance.records = new Vector();
		try {
			// Opening with create set to true makes the store on first run; openStore later opens
			// with create set to false and depends on this.
			instance.store = RecordStore.openRecordStore("longda", true);
			// A null filter selects every record, and keepUpdated set to false gives a fixed
			// snapshot ordered by RecordKeyComparator. The comparator gets the instance so it can
			// use the stream accessors at the end of the class.
			instance.enumeration = instance.store.enumerateRecords(null, new RecordKeyComparator(instance), false);
			while (instance.enumeration.hasNextElement())
				instance.records.addElement(instance.decodeEntry(instance.enumeration.nextRecord()));
			// The second pass walks the same snapshot in the same order, so the i-th record ID
			// belongs to the i-th decoded entry. For example, if IDs 5, 2 and 9 are sorted that
			// way, entry 0 gets recordId 5.
			instance.enumeration.reset();
			int i = 0;
			while (instance.enumeration.hasNextElement()) {
				int recordId = instance.enumeration.nextRecordId();
				((ConfigRecord) instance.records.elementAt(i)).recordId = recordId;
				i++;
			}
			instance.store.closeRecordStore();
			// Any failure here, including a decode error, reaches the catch below and leaves only
			// the fixed message, with the cause discarded.
			instance.enumeration.destroy();
		} catch (Exception exception) {
			RecordStoreManager.closeStore();
			if (instance.enumeration != null)
				instance.enumeration.destroy();
			throw new RuntimeException("本地数据库异常");
		}
		return instance.records;
	}

	/**
	 * Returns how many entries were actually inserted, not a record ID.
	 */
	public static int addRecords(Vector recs, DialogBox log) {
		int insertedCount = 0;
		RecordStoreManager.openStore();
		try {
			insertedCount = instance.insertRecords(recs, log);
		} finally {
			RecordStoreManager.closeStore();
		}
		return insertedCount;
	}

	/**
	 * Returns the new record ID. Nothing here writes it into rec.recordId or adds rec to the
	 * records cache, so the caller keeps it if later updates or deletes are needed.
	 */
	public static int addRecord(ConfigRecord rec) {
		int recordId = 0;
		RecordStoreManager.openStore();
		try {
			recordId = RecordStoreManager.insertRecord(rec);
		} finally {
			RecordStoreManager.closeStore();
		}
		return recordId;
	}

	/**
	 * rec.recordId must hold the record's store ID, as set by loadRecords or insertRecords.
	 */
	public static void updateRecord(ConfigRecord rec) {
		// 更新字段
		RecordStoreManager.openStore();
		byte[] bytes = instance.encodeEntry(rec);
		try {
			// 修改记录
			instance.store.setRecord(rec.recordId, bytes, 0, bytes.length);
		} catch (RecordStoreFullException rece) {
			RecordStoreManager.closeStore();
			throw new RuntimeException("数据库已满");
		} catch (Exception re) {
			RecordStoreManager.closeStore();
			throw new RuntimeException();
		}
		RecordStoreManager.closeStore();
	}

	/**
	 * Does not open the store itself, so the caller brackets it with open() and close(). Without
	 * that, store is either the closed handle from an earlier call or null.
	 */
	public static void deleteRecord(ConfigRecord rec) {
		try {
			try {
				// 删除记录
				instance.store.deleteRecord(rec.recordId);
				return;
			} catch (RecordStoreNotOpenException rsnoe) {
				throw new RuntimeException("记录集没有打开");
			} catch (InvalidRecordIDException irie) {
				throw new RuntimeException("无效的记录ID");
			} catch (RecordStoreException rse) {
				throw new RuntimeException("一般记录集异常");
			} catch (SecurityException se) {
				throw new RuntimeException("安全异常");
			}
		} catch (RuntimeException re) {
			// Re-wraps any runtime exception and keeps only its message, so every failure leaves
			// with a fixed message and no cause.
			throw new RuntimeException(re.getMessage());
		}
	}

	/**
	 * Public pair for callers that need the store held open across calls such as deleteRecord.
	 */
	public static void open() {
		RecordStoreManager.openStore();
	}

	public static void close() {
		RecordStoreManager.closeStore();
	}

	public static Vector getGroupNames() {
		return instance.readGroupNames();
	}

	/**
	 * Overwrites group-name record 1, which only readGroupNames creates, so getGroupNames must have run
	 * at least once on this device first.
	 */
	public static void saveGroupNames(Vector groupNames) {
		RecordStoreManager manager = instance;
		Vector list = groupNames;
		try {
			manager.store = RecordStore.openRecordStore("longda2", true);
			manager.byteOut = new ByteArrayOutputStream();
			manager.dataOut = new DataOutputStream(manager.byteOut);
			// n counts the display-only entries: "全部" when it is first and "搜索" when it is last.
			// Each is taken off the stored count.
			int n = 0;
			// 全部
			if (((String) list.firstElement()).equals("全部"))
				n++;
			// 搜索
			if (((String) list.lastElement()).equals("搜索"))
				n++;
			// For example, ["全部", "a", "b", "搜索"] gives n = 2 and writes count 2 followed by "a"
			// and "b". An empty list makes firstElement throw, and the catch below reports that as
			// "数据库异常".
			manager.dataOut.writeInt(list.size() - n);

			// Skips both display entries wherever they sit, so for the count above to match, they
			// must appear only in the first and last positions.
			for (int i = 0; i < list.size(); i++) {
				if (!((String) list.elementAt(i)).equals("全部") && !((String) list.elementAt(i)).equals("搜索"))
					manager.dataOut.writeUTF((String) list.elementAt(i));
			}

			manager.dataOut.flush();
			manager.byteOut.flush();
			byte[] encodedBytes = manager.byteOut.toByteArray();
			manager.dataOut.close();
			manager.byteOut.close();
			manager.store.setRecord(1, encodedBytes, 0,
					encodedBytes.length);

			manager.store.closeRecordStore();

			return;
		} catch (RecordStoreFullException rece) {
			RecordStoreManager.closeStore();
			throw new RuntimeException("数据库已满");
		} catch (Exception re) {
			RecordStoreManager.closeStore();
			throw new RuntimeException("数据库异常");
		}
	}

	private static void openStore() {
		try {
			// With create set to false this fails when "longda" does not exist yet, and that
			// failure surfaces as a RuntimeException with no message.
			instance.store = RecordStore.openRecordStore("longda", false);
			return;
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}

	/**
	 * Close errors are swallowed so that a closing step never hides the result of the work done
	 * before it.
	 */
	private static void closeStore() {
		try {
			instance.store.closeRecordStore();
		} catch (Exception e) {

		}
	}

	/**
	 * Needs records to be non-null, which means loadRecords must have run. The log is sized to
	 * every candidate and is advanced once per candidate, skipped or not.
	 */
	private int insertRecords(Vector recs, DialogBox log) {
		int insertedCount = 0;
		log.setMax(recs.size());
		log.reset();
		for (int i = 0; i < recs.size(); i++) {
			byte[] bytes = null;
			// 确保配施不重复
			boolean repeat = false;
			// Compares against the cache, which grows inside this loop, so duplicates within one
			// batch are also skipped. For example, with cache [B] and batch A, B, A, only the
			// first A is inserted and the method returns 1.
			for (int j = 0; j < records.size(); j++) {
				// 不插入重复的配施
				if (((ConfigRecord) recs.elementAt(i)).name
						.equals(((ConfigRecord) records
								.elementAt(j)).name)) {
					repeat = true;
					break;
				}
			}
			if (repeat == false) {
				insertedCount++;
				records.addElement(recs
						.elementAt(i)); // 缓存
				bytes = instance.encodeEntry((ConfigRecord) recs.elementAt(i));
				try {
					((ConfigRecord) recs
							.elementAt(i)).recordId = instance.store.addRecord(
							bytes, 0, bytes.length);
				} catch (RecordStoreFullException rece) {
					throw new RuntimeException("数据库已满");
				} catch (Exception re) {
					throw new RuntimeException("数据库异常");
				}
			}
			// 更新日志面板
			log.draw();
			try {
				// Pauses 100 ms after each entry, which paces the progress display; a batch of 50
				// therefore takes at least 5 seconds.
				Thread.sleep(100);
			} catch (Exception exp) {

			}
		}
		return insertedCount;
	}

	private static int insertRecord(ConfigRecord rec) {
		byte[] bytes = instance.encodeEntry(rec);
		int versionId = 0;
		try {
			// 获得记录ID
			versionId = instance.store.addRecord(bytes, 0, bytes.length);
		} catch (RecordStoreFullException rece) {
			throw new RuntimeException("数据库已满");
		} catch (Exception re) {
			throw new RuntimeException();
		}
		return versionId;
	}

	/**
	 * Record 1 holds an int count followed by that many UTF strings. The returned list always
	 * starts with "全部", followed by the stored group names in order.
	 */
	private Vector readGroupNames() {
		Vector groupNames = new Vector();
		try {
			store = RecordStore.openRecordStore("longda2", true);
			// 无记录时
			if (store.getNumRecords() == 0) {
				// 无关键字
				byteOut = new ByteArrayOutputStream();
				dataOut = new DataOutputStream(byteOut);
				dataOut.writeInt(0);
				dataOut.flush();
				byteOut.flush();
				byte[] groupNameBytes = byteOut.toByteArray();
				dataOut.close();
				byteOut.close();
				// 默认状态记录
				byteOut = new ByteArrayOutputStream();
				dataOut = new DataOutputStream(byteOut);
				dataOut.writeBoolean(false);
				dataOut.writeBoolean(false);
				dataOut.flush();
				byteOut.flush();
				byte[] stateBytes = byteOut.toByteArray();
				dataOut.close();
				byteOut.close();
				// On a freshly created store these two adds get IDs 1 and 2, the fixed IDs that
				// the group-name and login-settings methods read and overwrite. Record 2 starts as
				// autoLogin false and rememberPassword false, with no strings.
				store.addRecord(groupNameBytes, 0, groupNameBytes.length);
				store.addRecord(stateBytes, 0, stateBytes.length);
				store.closeRecordStore();
				groupNames.addElement("全部");
				return groupNames;
			}
			byte[] recordBytes = store.getRecord(1);
			byteIn = new ByteArrayInputStream(recordBytes);
			dataIn = new DataInputStream(byteIn);
			int n = dataIn.readInt();
			// A stored count of zero skips the loop and returns just ["全部"].
			String[] storedNames = new String[n];
			groupNames.addElement("全部");
			for (int i = 0; i < storedNames.length; i++) {
				storedNames[i] = dataIn.readUTF();
				groupNames.addElement(storedNames[i]);
			}
			dataIn.close();
			byteIn.close();
			store.closeRecordStore();
			return groupNames;
		} catch (RecordStoreFullException rece) {
			RecordStoreManager.closeStore();
			throw new RuntimeException("数据库已满");
		} catch (Exception re) {

			RecordStoreManager.closeStore();
			throw new RuntimeException(
					"数据库异常");
		}
	}

	/**
	 * Writes to record 2, which only readGroupNames creates. Its layout is two booleans, then the
	 * user name and password hash as UTF strings only when either flag is true.
	 */
	public static void saveLoginSettings(String userName, String passwordHash) {
		RecordStoreManager manager = instance;
		try {
			manager.store = RecordStore.openRecordStore("longda2", true);
			manager.byteOut = new ByteArrayOutputStream();
			manager.dataOut = new DataOutputStream(manager.byteOut);
			// 同步模式
			manager.dataOut.writeBoolean(AppContext.autoLogin);
			manager.dataOut.writeBoolean(AppContext.rememberPassword);
			// loadLoginSettings uses the same condition to decide whether the two strings follow, so
			// the two must change together.
			if(AppContext.autoLogin==true || AppContext.rememberPassword==true)
			{
				manager.dataOut.writeUTF(userName);
				manager.dataOut.writeUTF(passwordHash);
			}
			manager.dataOut.flush();
			manager.byteOut.flush();
			byte[] encodedBytes = manager.byteOut.toByteArray();
			manager.dataOut.close();
			manager.byteOut.close();
			manager.store.setRecord(2, encodedBytes, 0,
					encodedBytes.length);

			manager.store.closeRecordStore();

			return;
		} catch (RecordStoreFullException rece) {
			RecordStoreManager.closeStore();
			throw new RuntimeException("数据库已满");
		} catch (Exception re) {
			RecordStoreManager.closeStore();
			throw new RuntimeException("数据库异常");
		}
	}

	/**
	 * Reads record 2 back into AppContext and shares its layout with saveLoginSettings.
	 */
	public static void loadLoginSettings() {
		RecordStoreManager manager = instance;

		try {
			manager.store = RecordStore.openRecordStore("longda2", true);
			// 获取缓存的记录
			byte[] recordBytes = manager.store.getRecord(2);
			manager.byteIn = new ByteArrayInputStream(recordBytes);
			manager.dataIn = new DataInputStream(manager.byteIn);
		
			AppContext.autoLogin = manager.dataIn.readBoolean();
			AppContext.rememberPassword = manager.dataIn.readBoolean();
			if(AppContext.autoLogin==true || AppContext.rememberPassword==true)
			{
				// The first string stored, which saveLoginSettings writes from its userName argument,
				// goes to userName; the second, from its passwordHash argument, goes to passwordHash.
				AppContext.userName = manager.dataIn.readUTF();
				AppContext.passwordHash = manager.dataIn.readUTF();
			}
			manager.dataIn.close();
			manager.byteIn.close();
			manager.store.closeRecordStore();
			return;
		} catch (RecordStoreFullException rece) {
			throw new RuntimeException("数据库已满");
		} catch (Exception re) {
			RecordStoreManager.closeStore();
			throw new RuntimeException("数据库异常");
		}
	}

	/**
	 * For each of the 33 fields there is a boolean presence flag, followed by a UTF value only
	 * when that flag is true. Absent fields keep ConfigRecord's defaults. The field order must
	 * match encodeEntry exactly, or every later field is read from the wrong bytes.
	 */
	private ConfigRecord decodeEntry(byte[] record) {
		ConfigRecord entry = new ConfigRecord();
		try {
			byteIn = new ByteArrayInputStream(record);
			dataIn = new DataInputStream(byteIn);
			// 名称
			if (dataIn.readBoolean())
				entry.name = dataIn
						.readUTF();
			// 标题
			if (dataIn.readBoolean())
				entry.position = dataIn
						.readUTF();
			// 作者
			if (dataIn.readBoolean())
				entry.mobilePhone1 = dataIn
						.readUTF();
			// 出版商
			if (dataIn.readBoolean())
				entry.mobilePhone2 = dataIn
						.readUTF();
			// ISBN
			if (dataIn.readBoolean())
				entry.mobilePhone3 = dataIn
						.readUTF();
			// 类别
			if (dataIn.readBoolean())
				entry.officePhone1 = dataIn
						.readUTF();
			// 摘要
			if (dataIn.readBoolean())
				entry.officePhone2 = dataIn
						.readUTF();
			// 语言
			if (dataIn.readBoolean())
				entry.officePhone3 = dataIn
						.readUTF();
			// 版本
			if (dataIn.readBoolean())
				entry.fax = dataIn
						.readUTF();
			// 关键字
			if (dataIn.readBoolean())
				entry.companyUrl = dataIn
						.readUTF();
			// 备注
			if (dataIn.readBoolean())
				entry.companyAddress = dataIn
						.readUTF();
			// 位置
			if (dataIn.readBoolean())
				entry.homeAddress = dataIn
						.readUTF();
			// 所有者
			if (dataIn.readBoolean())
				entry.homePhone = dataIn
						.readUTF();
			// 联系人
			if (dataIn.readBoolean())
				entry.birthday = dataIn
						.readUTF();
			// 注意事项
			if (dataIn.readBoolean())
				entry.anniversary = dataIn
						.readUTF();
			// 额外内容
			if (dataIn.readBoolean())
				entry.nickName = dataIn
						.readUTF();
			// 标记
			if (dataIn.readBoolean())
				entry.photo = dataIn
						.readUTF();
			// 代码
			if (dataIn.readBoolean())
				entry.ringTone = dataIn
						.readUTF();
			// 标签
			if (dataIn.readBoolean())
				entry.idCard = dataIn
						.readUTF();
			// 描述
			if (dataIn.readBoolean())
				entry.bankAccount1 = dataIn
						.readUTF();
			// URL
			if (dataIn.readBoolean())
				entry.bankAccount2 = dataIn
						.readUTF();
			// 来源
			if (dataIn.readBoolean())
				entry.bankAccount3 = dataIn
						.readUTF();
			// 组
			if (dataIn.readBoolean())
				entry.bankAccount4 = dataIn
						.readUTF();
			// 区域
			if (dataIn.readBoolean())
				entry.bankAccount5 = dataIn
						.readUTF();
			// 系列
			if (dataIn.readBoolean())
				entry.clientId = dataIn
						.readUTF();
			// 排序键
			if (dataIn.readBoolean())
				entry.qq = dataIn
						.readUTF();
			// 别名
			if (dataIn.readBoolean())
				entry.msn = dataIn
						.readUTF();
			// 前缀
			if (dataIn.readBoolean())
				entry.icq = dataIn
						.readUTF();
			// 后缀
			if (dataIn.readBoolean())
				entry.longAccount = dataIn
						.readUTF();
			// 地址
			if (dataIn.readBoolean())
				entry.email = dataIn
						.readUTF();
			// 电话
			if (dataIn.readBoolean())
				entry.groupName = dataIn
						.readUTF();
			// 邮箱
			if (dataIn.readBoolean())
				entry.reserved = dataIn
						.readUTF();
			// 传真
			if (dataIn.readBoolean())
				entry.remark = dataIn
						.readUTF();
			// A truncated or mismatched record ends in the catch below and becomes a
			// RuntimeException with no message.
			dataIn.close();
			byteIn.close();
			return entry;
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}

	/**
	 * A record with only name set to "ab" encodes to 37 bytes: 1 flag byte, 2 length bytes and 2
	 * character bytes for the name, then 32 false flags. writeUTF fails when a value encodes to
	 * more than 65535 bytes, and that surfaces as a RuntimeException.
	 */
	private byte[] encodeEntry(ConfigRecord rec) {
		ConfigRecord config = rec;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		try {
			if (config.name != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.name);
			} else
				dout.writeBoolean(false);
			if (config.position != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.position);
			} else
				dout.writeBoolean(false);
			if (config.mobilePhone1 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.mobilePhone1);
			} else
				dout.writeBoolean(false);
			if (config.mobilePhone2 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.mobilePhone2);
			} else
				dout.writeBoolean(false);
			if (config.mobilePhone3 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.mobilePhone3);
			} else
				dout.writeBoolean(false);
			if (config.officePhone1 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.officePhone1);
			} else
				dout.writeBoolean(false);
			if (config.officePhone2 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.officePhone2);
			} else
				dout.writeBoolean(false);
			if (config.officePhone3 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.officePhone3);
			} else
				dout.writeBoolean(false);
			if (config.fax != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.fax);
			} else
				dout.writeBoolean(false);
			if (config.companyUrl != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.companyUrl);
			} else
				dout.writeBoolean(false);
			if (config.companyAddress != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.companyAddress);
			} else
				dout.writeBoolean(false);
			if (config.homeAddress != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.homeAddress);
			} else
				dout.writeBoolean(false);
			if (config.homePhone != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.homePhone);
			} else
				dout.writeBoolean(false);
			if (config.birthday != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.birthday);
			} else
				dout.writeBoolean(false);
			if (config.anniversary != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.anniversary);
			} else
				dout.writeBoolean(false);
			if (config.nickName != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.nickName);
			} else
				dout.writeBoolean(false);
			if (config.photo != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.photo);
			} else
				dout.writeBoolean(false);
			if (config.ringTone != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.ringTone);
			} else
				dout.writeBoolean(false);
			if (config.idCard != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.idCard);
			} else
				dout.writeBoolean(false);
			if (config.bankAccount1 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.bankAccount1);
			} else
				dout.writeBoolean(false);
			if (config.bankAccount2 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.bankAccount2);
			} else
				dout.writeBoolean(false);
			if (config.bankAccount3 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.bankAccount3);
			} else
				dout.writeBoolean(false);
			if (config.bankAccount4 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.bankAccount4);
			} else
				dout.writeBoolean(false);
			if (config.bankAccount5 != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.bankAccount5);
			} else
				dout.writeBoolean(false);
			if (config.clientId != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.clientId);
			} else
				dout.writeBoolean(false);
			if (config.qq != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.qq);
			} else
				dout.writeBoolean(false);
			if (config.msn != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.msn);
			} else
				dout.writeBoolean(false);
			if (config.icq != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.icq);
			} else
				dout.writeBoolean(false);
			if (config.longAccount != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.longAccount);
			} else
				dout.writeBoolean(false);
			if (config.email != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.email);
			} else
				dout.writeBoolean(false);
			if (config.groupName != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.groupName);
			} else
				dout.writeBoolean(false);
			if (config.reserved != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.reserved);
			} else
				dout.writeBoolean(false);
			if (config.remark != null) {
				dout.writeBoolean(true);
				dout.writeUTF(config.remark);
			} else
				dout.writeBoolean(false);
			dout.flush();
			bout.flush();
			byte[] encodedBytes = bout.toByteArray();
			dout.close();
			bout.close();
			return encodedBytes;
		} catch (Exception e) {
			throw new RuntimeException();
		}
	};

	// 供ConfigRecord.serialize/deserialize使用的记录编解码
	static byte[] encode(ConfigRecord rec) {
		return instance.encodeEntry(rec);
	}

	static ConfigRecord decode(byte[] bytes) {
		return instance.decodeEntry(bytes);
	}

	// 供记录比较器使用的输入流访问方法
	static ByteArrayInputStream setByteInput(RecordStoreManager manager, ByteArrayInputStream in) {
		// Static and package-level, taking the manager explicitly, so the comparator can share the
		// instance's input streams without reaching the private fields.
		manager.byteIn = in;
		return in;
	}

	static DataInputStream setDataInput(RecordStoreManager manager, DataInputStream in) {
		manager.dataIn = in;
		return in;
	}

	static ByteArrayInputStream getByteInput(RecordStoreManager manager) {
		return manager.byteIn;
	}

	static DataInputStream getDataInput(RecordStoreManager manager) {
		return manager.dataIn;
	}
}
