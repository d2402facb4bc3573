import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

public final class ContactManager {

	private ContactList contactList;
	private Contact contact;
	private Enumeration items;

	public final Vector readContacts() {
		Vector records = new Vector();

		try {
			this.contactList = (ContactList) PIM.getInstance()
					.openPIMList(1, 1, PIM.getInstance().listPIMLists(1)[0]);
			this.items = this.contactList.items();

			while (this.items.hasMoreElements()) {
				ConfigRecord record = new ConfigRecord();
				this.contact = (Contact) this.items.nextElement();
				String firstPart = null;
				String secondPart = null;

				try {
					if (this.contactList.isSupportedArrayElement(106, 0)) {
						firstPart = this.contact.getStringArray(106, 0)[0];
					}
				} catch (Exception e) {
					firstPart = null;
				}

				try {
					if (this.contactList.isSupportedArrayElement(106, 1)) {
						secondPart = this.contact.getStringArray(106, 0)[1];
					}
				} catch (Exception e) {
					secondPart = null;
				}

				try {
					if (firstPart == null && secondPart == null) {
						if (this.contactList.isSupportedField(105)) {
							record.name = this.contact.getString(105, 0);
						}
					} else {
						StringBuffer nameBuffer = new StringBuffer();
						if (firstPart != null) {
							nameBuffer.append(firstPart);
						}

						if (secondPart != null) {
							nameBuffer.append(secondPart);
						}

						record.name = nameBuffer.toString();
						if (record.name.length() > 5) {
							record.name = record.name.substring(0, 5);
						}
					}

					if (this.contactList.isSupportedField(115)) {
						record.author = this.contact.getString(115, 0);
						if (record.author.length() > 20) {
							record.author = record.author.substring(0, 20);
						}
					}

					records.addElement(record);
				} catch (Exception e) {
				}
			}

			this.contactList.close();
		} catch (Exception e) {
			try {
				this.contactList.close();
			} catch (Exception ce) {
			}
			throw new RuntimeException("本地出错");
		}

		try {
			this.contactList = (ContactList) PIM.getInstance()
					.openPIMList(1, 1, PIM.getInstance().listPIMLists(1)[1]);
			this.items = this.contactList.items();

			while (this.items.hasMoreElements()) {
				ConfigRecord record = new ConfigRecord();
				this.contact = (Contact) this.items.nextElement();
				String firstPart = null;
				String secondPart = null;

				try {
					if (this.contactList.isSupportedArrayElement(106, 0)) {
						firstPart = this.contact.getStringArray(106, 0)[0];
					}
				} catch (Exception e) {
					firstPart = null;
				}

				try {
					if (this.contactList.isSupportedArrayElement(106, 1)) {
						secondPart = this.contact.getStringArray(106, 0)[1];
					}
				} catch (Exception e) {
					secondPart = null;
				}

				try {
					if (firstPart == null && secondPart == null) {
						if (this.contactList.isSupportedField(105)) {
							record.name = this.contact.getString(105, 0);
						}
					} else {
						StringBuffer nameBuffer = new StringBuffer();
						if (firstPart != null) {
							nameBuffer.append(firstPart);
						}

						if (secondPart != null) {
							nameBuffer.append(secondPart);
						}

						record.name = nameBuffer.toString();
						if (record.name.length() > 5) {
							record.name = record.name.substring(0, 5);
						}
					}

					if (this.contactList.isSupportedField(115)) {
						record.author = this.contact.getString(115, 0);
						if (record.author.length() > 20) {
							record.author = record.author.substring(0, 20);
						}
					}

					records.addElement(record);
				} catch (Exception e) {
				}
			}

			this.contactList.close();
		} catch (Exception e) {
			try {
				this.contactList.close();
			} catch (Exception ce) {
			}
			if (records.size() == 0) {
				throw new RuntimeException("本地出错");
			}
		}

		return records;
	}

	public final void writeContacts(Vector records, DialogBox dialog) {
		try {
			this.contactList = (ContactList) PIM.getInstance()
					.openPIMList(1, 2, PIM.getInstance().listPIMLists(1)[0]);
			dialog.reset();
			dialog.setMax(records.size());
			dialog.setLabel("正在同步");
			String[] nameParts = new String[this.contactList.stringArraySize(106)];

			for (int index = 0; index < records.size(); ++index) {
				this.contact = this.contactList.createContact();
				String name = ((ConfigRecord) records.elementAt(index)).name;
				String author = ((ConfigRecord) records.elementAt(index)).author;
				if (name != null && author != null) {
					if (this.contactList.isSupportedArrayElement(106, 0)) {
						nameParts[0] = name;
					}

					this.contact.addStringArray(106, 0, nameParts);
					if (this.contactList.isSupportedField(115)) {
						this.contact.addString(115, 0, author);
					}

					this.contact.commit();
					dialog.draw();
				} else {
					dialog.draw();
				}
			}

			this.contactList.close();
		} catch (Exception e) {
			try {
				this.contactList.close();
			} catch (Exception ce) {
			}
			throw new RuntimeException(e.getMessage());
		}
	}

}
