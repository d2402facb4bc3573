/*
 * Stand-in for JSR 75 (javax.microedition.pim), which no library here provides. It keeps the
 * phone's contacts in a plain UTF-8 text file named by the system property "misp.pim.file", one
 * contact a line:
 *
 *     name<TAB>phone
 *
 * The name is the contact's NAME (family and given parts joined); a line without a TAB, or with
 * an empty phone, is a contact with no TEL; an empty name means no NAME. Two contact lists exist:
 * "Phone" (index 0) is the file, read each time the list opens and rewritten whole on every
 * commit; "SIM" (index 1) is always empty. Without the property the "Phone" list lives in memory
 * for the run. Only the members the program calls are here.
 */
package javax.microedition.pim;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;
    public static final int WRITE_ONLY = 2;

    private static final PIM INSTANCE = new PIM();
    /** The "Phone" list while no file is named. */
    private static final List<String[]> memory = new ArrayList<String[]>();

    protected PIM() {
    }

    public static PIM getInstance() {
        return INSTANCE;
    }

    public String[] listPIMLists(int pimListType) {
        if (pimListType != CONTACT_LIST) {
            return new String[0];
        }
        return new String[] {"Phone", "SIM"};
    }

    public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
        if (pimListType != CONTACT_LIST) {
            throw new PIMException("unsupported list type " + pimListType);
        }
        if ("Phone".equals(name)) {
            return new StoreList(true);
        }
        if ("SIM".equals(name)) {
            return new StoreList(false);
        }
        throw new PIMException("no list " + name);
    }

    private static Path file() {
        String p = System.getProperty("misp.pim.file");
        return p == null ? null : Paths.get(p);
    }

    /** Reads the file: each element is {name, phone}, either may be null. */
    static synchronized List<String[]> load() throws PIMException {
        Path f = file();
        if (f == null) {
            return new ArrayList<String[]>(memory);
        }
        List<String[]> rows = new ArrayList<String[]>();
        if (!Files.exists(f)) {
            return rows;
        }
        try {
            for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                if (line.length() == 0) {
                    continue;
                }
                int tab = line.indexOf('\t');
                String name = tab < 0 ? line : line.substring(0, tab);
                String phone = tab < 0 ? "" : line.substring(tab + 1);
                rows.add(new String[] {name.isEmpty() ? null : name, phone.isEmpty() ? null : phone});
            }
        } catch (IOException e) {
            throw new PIMException(e.toString());
        }
        return rows;
    }

    static synchronized void save(List<String[]> rows) throws PIMException {
        Path f = file();
        if (f == null) {
            memory.clear();
            memory.addAll(rows);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String[] r : rows) {
            sb.append(clean(r[0])).append('\t').append(clean(r[1])).append('\n');
        }
        try {
            Files.write(f, sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new PIMException(e.toString());
        }
    }

    private static String clean(String s) {
        return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    }

    /** An open contact list; the "Phone" one is backed by the file. */
    private static final class StoreList implements ContactList {
        private final boolean stored;
        private final List<String[]> rows;

        StoreList(boolean stored) throws PIMException {
            this.stored = stored;
            this.rows = stored ? load() : new ArrayList<String[]>();
        }

        public Enumeration items() {
            List<Contact> list = new ArrayList<Contact>();
            for (String[] r : rows) {
                list.add(new StoreContact(this, r));
            }
            return Collections.enumeration(list);
        }

        public boolean isSupportedField(int field) {
            return field == Contact.FORMATTED_NAME || field == Contact.NAME || field == Contact.TEL;
        }

        public boolean isSupportedArrayElement(int field, int element) {
            return field == Contact.NAME && (element == Contact.NAME_FAMILY || element == Contact.NAME_GIVEN);
        }

        public int stringArraySize(int field) {
            return field == Contact.NAME ? 5 : 0;
        }

        public Contact createContact() {
            return new StoreContact(this, null);
        }

        public void close() {
        }

        void commit(StoreContact c) throws PIMException {
            if (c.row == null) {
                c.row = new String[2];
                rows.add(c.row);
            }
            c.row[0] = c.name;
            c.row[1] = c.tel;
            if (stored) {
                save(rows);
            }
        }
    }

    /** One contact: a NAME (family, given) and one TEL. */
    private static final class StoreContact implements Contact {
        private final StoreList list;
        String[] row;
        String name;
        String tel;

        StoreContact(StoreList list, String[] row) {
            this.list = list;
            this.row = row;
            if (row != null) {
                this.name = row[0];
                this.tel = row[1];
            }
        }

        public String getString(int field, int index) {
            String v = null;
            if (field == Contact.TEL) {
                v = tel;
            } else if (field == Contact.FORMATTED_NAME) {
                v = name;
            }
            if (v == null || index != 0) {
                throw new IndexOutOfBoundsException("no value");
            }
            return v;
        }

        public void addString(int field, int attributes, String value) {
            if (field == Contact.TEL) {
                tel = value;
            } else if (field == Contact.FORMATTED_NAME) {
                name = value;
            }
        }

        public String[] getStringArray(int field, int index) {
            if (field != Contact.NAME || name == null || index != 0) {
                throw new IndexOutOfBoundsException("no value");
            }
            String[] parts = new String[5];
            parts[Contact.NAME_FAMILY] = name;
            return parts;
        }

        public void addStringArray(int field, int attributes, String[] value) {
            if (field == Contact.NAME) {
                StringBuilder sb = new StringBuilder();
                if (value[Contact.NAME_FAMILY] != null) {
                    sb.append(value[Contact.NAME_FAMILY]);
                }
                if (value.length > 1 && value[Contact.NAME_GIVEN] != null) {
                    sb.append(value[Contact.NAME_GIVEN]);
                }
                name = sb.length() == 0 ? null : sb.toString();
            }
        }

        public void commit() throws PIMException {
            list.commit(this);
        }
    }
}
