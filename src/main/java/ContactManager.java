/*
 * Copies contacts between the device's PIM contact lists and ConfigRecord objects. readContacts
 * walks the first contact list and then the second, building one record per contact with a short
 * name and a phone number. writeContacts creates a contact in the first list for each record and
 * advances a progress dialog as it goes. Both methods share the contactList and contact fields, so
 * they must not run at the same time on one instance. Each method closes the list it opened before
 * returning or throwing.
 */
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

		// A failure while opening or walking the first list is fatal: the list is closed and a
		// RuntimeException with a fixed message is thrown.
		try {
			this.contactList = (ContactList) PIM.getInstance()
					.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, PIM.getInstance().listPIMLists(PIM.CONTACT_LIST)[0]);
			this.items = this.contactList.items();

			while (this.items.hasMoreElements()) {
				ConfigRecord record = new ConfigRecord();
				this.contact = (Contact) this.items.nextElement();
				String firstPart = null;
				String secondPart = null;

				try {
					// Family and given names are read in separate try blocks, so one unsupported
					// or failing part still leaves the other usable.
					if (this.contactList.isSupportedArrayElement(Contact.NAME, Contact.NAME_FAMILY)) {
						firstPart = this.contact.getStringArray(Contact.NAME, 0)[Contact.NAME_FAMILY];
					}
				} catch (Exception e) {
					firstPart = null;
				}

				try {
					if (this.contactList.isSupportedArrayElement(Contact.NAME, Contact.NAME_GIVEN)) {
						secondPart = this.contact.getStringArray(Contact.NAME, 0)[Contact.NAME_GIVEN];
					}
				} catch (Exception e) {
					secondPart = null;
				}

				try {
					// With neither part found, the formatted name is used as it is, with no
					// truncation. Otherwise the parts are joined with no separator and cut to 5
					// characters: family "Zhang" and given "Wei" give "ZhangWei", which is stored
					// as "Zhang".
					if (firstPart == null && secondPart == null) {
						if (this.contactList.isSupportedField(Contact.FORMATTED_NAME)) {
							record.name = this.contact.getString(Contact.FORMATTED_NAME, 0);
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

					// Only the first TEL value is kept, and it is cut to at most 20 characters.
					if (this.contactList.isSupportedField(Contact.TEL)) {
						record.mobilePhone1 = this.contact.getString(Contact.TEL, 0);
						if (record.mobilePhone1.length() > 20) {
							record.mobilePhone1 = record.mobilePhone1.substring(0, 20);
						}
					}

					// A contact whose name or phone read throws is skipped without being added,
					// and the loop carries on with the next one.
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

		// The second list is optional. If listPIMLists returns fewer than two lists, or reading
		// fails, the records from the first list are still returned. The error is only thrown when
		// no record was read at all.
		try {
			this.contactList = (ContactList) PIM.getInstance()
					.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, PIM.getInstance().listPIMLists(PIM.CONTACT_LIST)[1]);
			this.items = this.contactList.items();

			while (this.items.hasMoreElements()) {
				ConfigRecord record = new ConfigRecord();
				this.contact = (Contact) this.items.nextElement();
				String firstPart = null;
				String secondPart = null;

				try {
					if (this.contactList.isSupportedArrayElement(Contact.NAME, Contact.NAME_FAMILY)) {
						firstPart = this.contact.getStringArray(Contact.NAME, 0)[Contact.NAME_FAMILY];
					}
				} catch (Exception e) {
					firstPart = null;
				}

				try {
					if (this.contactList.isSupportedArrayElement(Contact.NAME, Contact.NAME_GIVEN)) {
						secondPart = this.contact.getStringArray(Contact.NAME, 0)[Contact.NAME_GIVEN];
					}
				} catch (Exception e) {
					secondPart = null;
				}

				try {
					if (firstPart == null && secondPart == null) {
						if (this.contactList.isSupportedField(Contact.FORMATTED_NAME)) {
							record.name = this.contact.getString(Contact.FORMATTED_NAME, 0);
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

					if (this.contactList.isSupportedField(Contact.TEL)) {
						record.mobilePhone1 = this.contact.getString(Contact.TEL, 0);
						if (record.mobilePhone1.length() > 20) {
							record.mobilePhone1 = record.mobilePhone1.substring(0, 20);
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

	/**
	 * A record is written only when it has both a name and a phone. The dialog is drawn once per
	 * record either way, against a maximum of records.size().
	 */
	public final void writeContacts(Vector records, DialogBox dialog) {
		try {
			this.contactList = (ContactList) PIM.getInstance()
					.openPIMList(PIM.CONTACT_LIST, PIM.WRITE_ONLY, PIM.getInstance().listPIMLists(PIM.CONTACT_LIST)[0]);
			dialog.reset();
			dialog.setMax(records.size());
			dialog.setLabel("正在同步");
			// The name array is sized for this list and reused for every contact. Only its family
			// slot is filled, and it receives the whole stored name.
			String[] nameParts = new String[this.contactList.stringArraySize(Contact.NAME)];

			for (int index = 0; index < records.size(); ++index) {
				this.contact = this.contactList.createContact();
				String name = ((ConfigRecord) records.elementAt(index)).name;
				String phoneNumber = ((ConfigRecord) records.elementAt(index)).mobilePhone1;
				if (name != null && phoneNumber != null) {
					if (this.contactList.isSupportedArrayElement(Contact.NAME, Contact.NAME_FAMILY)) {
						nameParts[Contact.NAME_FAMILY] = name;
					}

					this.contact.addStringArray(Contact.NAME, 0, nameParts);
					if (this.contactList.isSupportedField(Contact.TEL)) {
						this.contact.addString(Contact.TEL, 0, phoneNumber);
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
			// Any failure, including one during a commit, ends the whole write with the cause's
			// message; contacts committed before it are not removed.
			throw new RuntimeException(e.getMessage());
		}
	}

}
