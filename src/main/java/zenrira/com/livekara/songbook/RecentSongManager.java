/*
 * Keeps a process-wide list of recently played songs and semi records, oldest first, and stores it
 * as a dictionary file in the app folder. getInstance creates the one instance on first use and
 * parks it in Global's variable store, and the constructor loads the file at once. The full add
 * methods drop an earlier copy of the same item, append the new one and rewrite the file; the
 * quick variants only append, for bulk filling while loading. getRecents hands out a reversed
 * copy, so callers see the newest entry first.
 */
package zenrira.com.livekara.songbook;

import java.util.ArrayList;
import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class RecentSongManager {
    final static String kRecentManager = "recentManager";
    /**
     * Written into every stored entry with the entry's Java class name, which load uses to
     * recreate the object by reflection.
     */
    final static String kClassName = "classname";
    /**
     * Oldest entry at index 0 and newest at the end; holds both MSSong and MSRecord objects.
     */
    Vector<VTBaseModel> arrayList;

    public static RecentSongManager getInstance() {
        RecentSongManager instance = (RecentSongManager) Global.vars().getObject(kRecentManager);
        if (instance == null) {
            instance = new RecentSongManager();
            Global.vars().setValue(instance, kRecentManager);
        }
        // Reads back from the store rather than returning the local, so the caller gets whatever
        // object the store holds under the key.
        return (RecentSongManager) Global.vars().getObject(kRecentManager);
    }

    public RecentSongManager() {
        load();
    }

    /**
     * Appends with no duplicate check and no save; used while converting the old file, whose
     * caller saves nothing either.
     */
    public void addSongToRecentQuick(MSSong song) {
        if (!song.isValid()) return;
        song.setValueString(MSSong.class.getName(), kClassName);
        arrayList.addElement(song);
    }

    public void addSongToRecent(MSSong song) {
        if (!song.isValid()) return;
        // Only the first entry with an equal Source is removed, so the song moves to the end
        // instead of appearing twice; e.g. with [A, B, C], adding B again gives [A, C, B].
        for (int i = 0; i < arrayList.size(); i++) {
            VTBaseModel song0 = arrayList.get(i);
            if (song0 instanceof MSSong && ((MSSong) song0).Source.equals(song.Source)) {
                arrayList.removeElementAt(i);
                break;
            }
        }
        // The class-name tag lets load rebuild this entry as an MSSong.
        song.setValue(MSSong.class.getName(), kClassName);
        arrayList.add(song);
        // Rewrites the whole file on every add.
        save();
    }

    public void addSongSemiToRecent(MSRecord record) {
        // An ID of 0 is rejected; a negative ID passes here but can never match below, since a
        // match needs both IDs above 0, so it is always appended as a new entry.
        if ((record.getID() == 0) || !record.Song.isValid()) return;
        for (int i = 0; i < arrayList.size(); i++) {
            VTBaseModel object = arrayList.get(i);
            if (object instanceof MSRecord) {
                MSRecord re = (MSRecord) object;
                if ((re.getID() > 0) && (record.getID() > 0) && re.getID() == record.getID()) {
                    arrayList.removeElementAt(i);
                    break;
                }
            }
        }
        record.setValueString(MSRecord.class.getName(), kClassName);
        arrayList.addElement(record);
        save();
    }

    /**
     * Unlike the full variant, does no ID or song validation.
     */
    public void addSongSemiToRecentQuick(MSRecord record) {
        record.setValueString(MSRecord.class.getName(), kClassName);
        arrayList.addElement(record);
    }

    /**
     * Each entry becomes a dictionary built from its getHashMap2 map, and the list is written in
     * order under the "array" key of recent.dat, so the oldest stays first.
     */
    void save() {
        VTDictionary info = new VTDictionary();
        ArrayList recent = new ArrayList();
        for (VTBaseModel record2 : arrayList) {
            recent.add(VTDictionary.createDictionary(record2.getHashMap2()));
        }
        info.setValue(recent, "array");
        info.saveToFile(Global.mAppFolder, "recent.dat");
    }

    /**
     * An entry is dropped if its class name is empty, it can't be instantiated, it isn't a song or
     * record, or it fails validation. An exception skips only that entry. A missing file is read
     * as the old recents.dat format.
     */
    void load() {
        VTDictionary recentsDict = VTDictionary.loadDictFromFile(Global.mAppFolder, "recent.dat");
        arrayList = new Vector<VTBaseModel>();
        if (recentsDict != null) {
            if (recentsDict.hasObject("array")) {
                ArrayList<VTDictionary> dicts = recentsDict.getArrayDictionary("array");
                if (dicts != null) {
                    for (VTDictionary d : dicts) {
                        try {
                            String classname = d.getValueString(kClassName, "");
                            if (!xUtils.isNullString(classname)) {
                                // Class.forName plus newInstance needs the stored class to have an
                                // accessible no-argument constructor.
                                Class obclass = Class.forName(classname);
                                Object ob = obclass.newInstance();
                                if (ob instanceof MSSong) {
                                    MSSong song = (MSSong) ob;
                                    song.setInfo(d);
                                    if (song.isValid()) {
                                        arrayList.add(song);
                                    }
                                } else if (ob instanceof MSRecord) {
                                    MSRecord record = (MSRecord) ob;
                                    record.setInfo(d);
                                    if ((record.getID()) > 0 && record.Song.isValid())
                                        arrayList.add(record);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // The old recents.dat is read only when recent.dat loaded but has no "array"
                // entry; if loadDictFromFile returns null, the list stays empty.
                loadRecentsOldVersion();
            }
        }
        // The cap of 50 is applied only here, dropping the oldest entries from the front, e.g. 53
        // loaded entries lose the first 3; adds after loading can grow the list and the saved file
        // past 50 until the next load.
        while (arrayList.size() > 50) {
            arrayList.removeElementAt(0);
        }
    }

    /**
     * Builds a new list by walking from the end, so index 0 is the most recent entry and changes
     * to the returned list leave the stored one untouched.
     */
    public ArrayList<VTBaseModel> getRecents() {
        ArrayList<VTBaseModel> recents = new ArrayList<>();
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            recents.add(arrayList.elementAt(i));
        }
        return recents;
    }

    void loadRecentsOldVersion() {
        // Old binary format: an int version, then, for version 1 only, an int count followed by
        // that many UTF JSON strings, each describing a song.
        xDataInput is = xFileManager.readFile(Global.mAppFolder, "recents.dat");
        if (is != null) {
            int version = is.readInt();
            if (version == 1) {
                int count = is.readInt();
                for (int i = 0; i < count; i++) {
                    String json = is.readUTF();
                    MSSong song = new MSSong();
                    song.setDataItemInfo(VTDictionary.createDictionary(json));
                    // semi-online songs without a semi record are skipped
                    if (!song.isSemiOnline() || song.toSemiRecord() != null) {
                        // Goes through the quick add, so converted entries reach recent.dat only
                        // when a later full add saves.
                        addSongToRecentQuick(song);
                    }
                }
            }
        }
    }
}
