/*
 * Checks VTDictionary built from JSON text: its typed getters convert strings and booleans, fall
 * back to defaults for missing, null or unparseable values, and return nested dictionaries that
 * stay attached to their parent. Other tests round-trip a dictionary holding a long, a list and a
 * nested dictionary through saveToFile and loadDictFromFile, convert a plist with
 * VTDictionaryUtils, and write values with xDataOutput before reading them back in the same order
 * with xDataInput.
 */
package zenrira.com.livekara.xlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.model.data.utils.VTDictionaryUtils;

/** The data layer the whole app rests on: VTDictionary's lenient reading and its file round trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreLayerTest {

    @Test
    public void lenientGettersGiveDefaultsForMissingAndMistypedKeys() {
        // Numbers stored as strings, an unparseable string, a JSON boolean, a nested object and a
        // null.
        VTDictionary d = VTDictionary.createDictionary(
                "{\"n\":\"12\",\"f\":\"2.5\",\"bad\":\"abc\",\"b\":\"1\",\"t\":true,\"obj\":{\"x\":1},\"nil\":null}");
        assertEquals(12, d.objectForKeyAsInt("n"));
        assertEquals(2.5f, d.objectForKeyAsFloat("f"), 0);
        // "2.5" read as an int truncates to 2.
        assertEquals(2, d.objectForKeyAsInt("f"));
        assertTrue(d.objectForKeyAsBoolean("b"));
        // JSON true reads as the int 1.
        assertEquals(1, d.objectForKeyAsInt("t"));

        assertEquals(0, d.objectForKeyAsInt("missing"));
        // "abc" cannot be parsed, so the long getter falls back to 0.
        assertEquals(0, d.objectForKeyAsLong("bad"));
        assertFalse(d.objectForKeyAsBoolean("missing"));
        assertEquals(7, d.getValueInt("bad", 7));
        // Both an unparseable value and a JSON null give the supplied default, 7.
        assertEquals(7, d.getValueInt("nil", 7));
        assertEquals("dflt", d.getValueString("missing", "dflt"));
        assertNull(d.objectForKeyAsString("missing"));
        // A string value read as a dictionary gives null, not a parsed dictionary.
        assertNull(d.objectForKeyAsDictionary("n"));
        // An object read as an array gives null, the same as a missing key.
        assertNull(d.getArrayDictionary("obj"));
        assertNull(d.getArrayDictionary("missing"));

        // a parsed nested object read as a dictionary stays the one in the parent
        d.objectForKeyAsDictionary("obj").setValueInt(5, "x");
        assertEquals(5, d.objectForKeyAsDictionary("obj").objectForKeyAsInt("x"));

        VTDictionary broken = VTDictionary.createDictionary("not json");
        // Text that is not JSON still yields a dictionary object; isValid reports the failure.
        assertNotNull(broken);
        assertFalse(broken.isValid());
    }

    @Test
    public void saveAndLoadKeepNestedDictionariesAndLists() {
        String folder = RuntimeEnvironment.getApplication().getFilesDir().getPath() + "/core";
        VTDictionary item = new VTDictionary();
        // A Vietnamese value checks that non-ASCII text survives the file round trip.
        item.setValueString("Hồi tưởng", "Name");
        ArrayList<VTDictionary> list = new ArrayList<>();
        list.add(item);
        VTDictionary d = new VTDictionary();
        // 1234567890123 is above the int range, so a cut to 32 bits would fail the read-back.
        d.setValueLong(1234567890123L, "id");
        d.setValueArrayDictionary(list, "items");
        d.setValue(VTDictionary.createDictionary("k", 3), "inner");
        d.saveToFile(folder, "d.dat");

        // The list and the nested dictionary come back as dictionaries, which the chained getters
        // below rely on.
        VTDictionary loaded = VTDictionary.loadDictFromFile(folder, "d.dat");
        assertEquals(1234567890123L, loaded.objectForKeyAsLong("id"));
        assertEquals("Hồi tưởng", loaded.getArrayDictionary("items").get(0).objectForKeyAsString("Name"));
        assertEquals(3, loaded.objectForKeyAsDictionary("inner").objectForKeyAsInt("k"));

        // A missing file gives an empty dictionary from loadDictFromFile but null from
        // loadFromFile.
        assertEquals(0, VTDictionary.loadDictFromFile(folder, "none.dat").count());
        assertNull(VTDictionary.loadFromFile(folder, "none.dat"));
        // The delete removes the file and also shows it was written at folder/d.dat.
        assertTrue(new File(folder, "d.dat").delete());
    }

    @Test
    public void plistBecomesDictionariesAndLists() throws Exception {
        String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>ULevels</key><array><dict><key>Exps</key><integer>150</integer></dict></array>"
                + "<key>On</key><true/></dict></plist>";
        VTDictionary d = VTDictionaryUtils.convertPlistToDictionary(plist.getBytes("UTF-8"));
        // A plist array becomes an ArrayList of VTDictionary.
        ArrayList<VTDictionary> levels = (ArrayList<VTDictionary>) d.get("ULevels");
        // The integer element is read back with optInt as 150.
        assertEquals(150, levels.get(0).optInt("Exps"));
        assertTrue(d.objectForKeyAsBoolean("On"));
        // nothing decoded: empty, so the level and reward tables stay as they are
        assertEquals(0, VTDictionaryUtils.convertPlistToDictionary(null).count());
        assertEquals(0, VTDictionaryUtils.convertPlistToArrayList(null).size());
    }

    @Test
    public void dataOutputIsReadBackByDataInput() {
        xDataOutput out = new xDataOutput(4, 4);
        out.writeInt(-5);
        out.writeUTF("tên");
        out.writeBoolean(true);
        out.writeLongS(1L << 40);
        out.writeDouble(0.25);
        // getBytes may hold more than was written, so size() limits the input to the written
        // bytes.
        xDataInput in = new xDataInput(out.getBytes(), 0, out.size());
        // Values must be read in the order and with the types they were written.
        assertEquals(-5, in.readInt());
        assertEquals("tên", in.readUTF());
        assertTrue(in.readBoolean());
        assertEquals(1L << 40, in.readLongS());
        assertEquals(0.25, in.readDouble(), 0);
        // Nothing is left over, so the reads consumed exactly the bytes written.
        assertEquals(0, in.available());
    }
}
