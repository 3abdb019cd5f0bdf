/*
 * Keeps an ordered list of cached thumbnail file names in FOLDER_CACHE, capped at 512, behind a
 * lazily built singleton. The constructor loads the saved index file. Each addThumbCacheFile call
 * evicts the oldest names, deletes their files and rewrites the index. clearThumbCaches deletes
 * every file in the folder. FOLDER_CACHE has to be assigned before the first getInstance call,
 * since loading reads from it.
 */
package zenrira.com.livekara.recorder.player;

import java.io.File;
import java.util.Vector;

import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;

public class AppContext {	
	/**
	 * Names in insertion order: index 0 is the oldest and is evicted first, so with 513 entries
	 * exactly one file is removed.
	 */
	Vector<String> mThumbCaches = new Vector<String>(100);
	
	static AppContext appContext;
	
	public static String FOLDER_CACHE;
	public static String FILE_THUMB_CACHE = "thumb.idx";
	
	public static AppContext getInstance(){
		if(appContext == null)
			appContext = new AppContext();		
		return appContext;
	}
	
	/**
	 * The next getInstance then builds a new instance, which reloads the index from disk.
	 */
	public static void destroyAppContext(){
		appContext = null;
	}
	
	public AppContext(){		
		loadThumbCacheFileIndex();
	}	
	
	public void addThumbCacheFile(String cachedFile){		
		synchronized(mThumbCaches){
			mThumbCaches.add(cachedFile);
			
			// oldest cached thumbs are dropped once the index grows past this size
			int nCached = 512;
			while(mThumbCaches.size() > nCached){
				String cached = mThumbCaches.firstElement();
				mThumbCaches.removeElementAt(0);
				xFileManager.removeFile(FOLDER_CACHE, cached);
			}
			// The whole list is rewritten each time as an int count followed by one UTF string per
			// name, the layout loadThumbCacheFileIndex reads back.
			int count2 = mThumbCaches.size();
			xDataOutput xo = new xDataOutput(20*1024);
			xo.writeInt(count2);
			for (int i = 0; i < count2; i++) {
				xo.writeUTF(mThumbCaches.elementAt(i));
			}
			xFileManager.saveFile(xo, FOLDER_CACHE, FILE_THUMB_CACHE);
		}
	}
	
	void loadThumbCacheFileIndex(){		
		xDataInput xi = xFileManager.readFile(FOLDER_CACHE, FILE_THUMB_CACHE);
		if(xi!=null){
			int count2 = xi.readInt();
			for(int i=0; i<count2; i++){
				String cached = xi.readUTF();
				mThumbCaches.add(cached);
			}			
			// The index file is deleted once read and only reappears when addThumbCacheFile next
			// saves.
			xFileManager.removeFile(FOLDER_CACHE, FILE_THUMB_CACHE);
		}
	}

	public void clearThumbCaches() {				
		  Vector<String> entries = new Vector<String>();
		  File dir = new File(FOLDER_CACHE);

		    File[] children = dir.listFiles();
		    if (children != null) {
		    for (int i = 0; i < children.length; i++) {
		    	entries.add(children[i].getName());
		    }
		    }

		    for (int i = 0; i < entries.size(); i++) {
		    	String file = entries.elementAt(i);
		    	xFileManager.removeFile(FOLDER_CACHE, file);
		}
		mThumbCaches.removeAllElements();
	}
}
