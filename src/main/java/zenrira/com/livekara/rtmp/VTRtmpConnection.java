/*
 * Extends the simplertmp RtmpConnection to carry application commands as AMF. sendCommand sends a
 * "client_command" carrying a method name and a VTDictionary turned into an AMF object, and stores
 * its callback under the new transaction id. handleRxInvoke catches the matching "_result" replies
 * and the "server_command" pushes, turns their AMF data into a VTDictionary, and runs the callback
 * or VTLiveRoom.didReceiveCommand on the UI thread. Any other invoke goes to the base class. close
 * drops the pending callbacks and clears the activity, and incoming invokes are ignored from then
 * on.
 */
package zenrira.com.livekara.rtmp;

import android.app.Activity;
import android.util.Log;

import com.github.faucamp.simplertmp.amf.AmfArray;
import com.github.faucamp.simplertmp.amf.AmfBoolean;
import com.github.faucamp.simplertmp.amf.AmfData;
import com.github.faucamp.simplertmp.amf.AmfNumber;
import com.github.faucamp.simplertmp.amf.AmfObject;
import com.github.faucamp.simplertmp.amf.AmfString;
import com.github.faucamp.simplertmp.io.RtmpConnection;
import com.github.faucamp.simplertmp.packets.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import org.json.JSONArray;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTRtmpConnection extends RtmpConnection {
    static final String TAG = "VTRtmpConnection";
    //- commands
    static final String kClientCommand = "client_command";
    /**
     * The command name of invokes started by the server, which are sent on to the live room.
     */
    static final String kServerCommand = "server_command";
    /**
     * On a reply, method is null and params holds the reply object. When sendCommand finds no
     * connection, method is "Disconnected" and params is null.
     */
    public interface IRtmpCommandResponse{
        void onCommand(String method, VTDictionary params);
    }

    /**
     * Pending callbacks keyed by transaction id. An entry is removed when its reply arrives, and
     * close sets the map to null; close and handleRxInvoke test for that null.
     */
    Map<Integer, IRtmpCommandResponse> mapDelegate = new HashMap<>();
    Activity activity;
    VTLiveRoom vtLiveRoom;


    public VTRtmpConnection(Activity activity, VTLiveRoom vtLiveRoom, ConnectCheckerRtmp connectChecker) {
        super(connectChecker);
        this.activity = activity;
        this.vtLiveRoom = vtLiveRoom;


    }

    public String getInvokedMethod(Command command){

        // This returns the command name the session sent under this transaction id; for a reply to
        // sendCommand it is "client_command".
        return rtmpSessionInfo.getInvokedCommand(command.getTransactionId());
    }

    /**
     * Strings, booleans and numbers are stored as plain values. Arrays become JSONArray and nested
     * objects become VTDictionary, both recursively through setValueKO, and any other AMF type is
     * dropped. setValue takes the value first, setValueKO takes the key first.
     */
    private VTDictionary amfObjectToDictionary(AmfObject amfObject){
        VTDictionary rs = new VTDictionary();

        Map<String, AmfData> map = amfObject.getProperties();
        for (Map.Entry<String, AmfData> entry : map.entrySet()){
            String key  = entry.getKey();
            AmfData item = entry.getValue();

            if (item instanceof AmfString){
                AmfString value = (AmfString)item;
                rs.setValue(value.getValue(), key);

            }else if (item instanceof AmfBoolean){
                AmfBoolean value = (AmfBoolean)item;
                rs.setValue(value.isValue(), key);

            }else if (item instanceof AmfNumber){
                AmfNumber amfNumber = (AmfNumber)item;
                rs.setValue(amfNumber.getValue(), key);

            }else if (item instanceof AmfArray){
                rs.setValueKO(key, amfListToJSONArray((AmfArray) item));
            }else if (item instanceof AmfObject){
                rs.setValueKO(key, amfObjectToDictionary((AmfObject) item));

            }
        }
        return rs;
    }

    /**
     * Items are mapped the way amfObjectToDictionary maps them, but in list order.
     * JSONArray.put(double) throws on NaN or infinity, so such a number is skipped rather than
     * failing the whole array.
     */
    private JSONArray amfListToJSONArray(AmfArray amfArray){

        List<AmfData> items = amfArray.getItems();
        JSONArray rs = new JSONArray();
        for (AmfData item : items){
            if (item instanceof AmfString){
                AmfString value = (AmfString)item;
                rs.put(value.getValue());

            }else if (item instanceof AmfBoolean){
                AmfBoolean value = (AmfBoolean)item;
                rs.put(value.isValue());

            }else if (item instanceof AmfNumber){
                AmfNumber amfNumber = (AmfNumber)item;
                double value = amfNumber.getValue();

                try {
                    rs.put(value);
                }catch (Throwable tr){}
            }else if (item instanceof AmfObject){
                VTDictionary dic = amfObjectToDictionary((AmfObject) item);
                if (dic != null) rs.put(dic);
            }else if (item instanceof AmfArray){
                JSONArray jsonArray = amfListToJSONArray((AmfArray) item);
                if (jsonArray != null) rs.put(jsonArray);
            }
        }
        return rs;

    }

    /**get object param from command*/
    private VTDictionary getParamsFromCommand(Command command, int objectIndex){
        VTDictionary rs = new VTDictionary();
        List<AmfData> datas = command.getData();
        if (datas != null && datas.size() > objectIndex){
            AmfData data = datas.get(objectIndex);
            if (data instanceof AmfObject){
                rs = amfObjectToDictionary((AmfObject) data);
            }else{
                rs.setValueKO("value", data);
            }
        }
        return rs;
    }


    @Override
    protected void handleRxInvoke(Command invoke) {
        // After close the activity is null, so late packets are ignored here and never reach the
        // base class either.
        if (this.activity == null) {
            return;
        }

        String command = invoke.getCommandName();
        String method = getInvokedMethod(invoke);

        if (this.mapDelegate != null){
            // A "_result" for a transaction that did not come from sendCommand falls through to
            // super.handleRxInvoke.
            if (command != null && command.equals("_result")){
                if (method!= null && method.equals(kClientCommand)){
                    int id = invoke.getTransactionId();
                    IRtmpCommandResponse delegate = mapDelegate.get(id);
                    final VTDictionary params = getParamsFromCommand(invoke, 2);

                    // The entry is removed before the callback runs, so each transaction id is
                    // answered at most once. The params are converted on the receiving thread and
                    // only the callback runs on the UI thread.
                    mapDelegate.remove(id);
                    if (delegate != null){
                        final IRtmpCommandResponse currentDelegate = delegate;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    currentDelegate.onCommand(null, params);
                                }catch (Throwable tr){
                                    tr.printStackTrace();
                                }
                            }
                        });
                    }
                    return;
                }
            }else if (command != null && command.equals(kServerCommand)){

                final VTDictionary params = getParamsFromCommand(invoke, 2);
                List<AmfData> datas = invoke.getData();
                String method1 = method;
                // Data item 1 names the sub-command. With one item or fewer, the name falls back
                // to the method recorded for this transaction id.
                if (datas.size() > 1){
                    AmfData amf = datas.get(1);
                    AmfString value = (AmfString) amf;
                    method1 = value.getValue();
                }

                final String subCommand = method1;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            vtLiveRoom.didReceiveCommand(subCommand, params);
                        }catch (Throwable tr){
                            tr.printStackTrace();
                        }
                    }
                });
                return;
            }
        }
        super.handleRxInvoke(invoke);

    }




    /**send command to support server*/
    public void sendCommand(String method, VTDictionary params, IRtmpCommandResponse callback){
        // With no connection, the callback runs at once on the caller's thread and nothing is
        // sent.
        if(!this.isConnected()) {
            if (callback != null) callback.onCommand("Disconnected", null);
            return;
        }
        // The counter is increased first and the new value is used as both the map key and the
        // command's transaction id, so the reply can find its callback. For example, 4 becomes 5,
        // and the callback is stored under 5 for command 5. The callback is stored only when both
        // method and callback are non-null.
        this.transactionIdCounter ++;

        if (method != null && callback != null)  mapDelegate.put(transactionIdCounter, callback);

        Log.d(TAG, "sendCommand(): Sending user control message");
        this.rtmpSessionInfo.getChunkStreamInfo(5);

        Command command = new Command(kClientCommand, this.transactionIdCounter);
        // The command goes out on the current stream's message stream id, and its data is the
        // method name followed by the params object.
        command.getHeader().setMessageStreamId(this.currentStreamId);
        AmfObject amfObject = dictionaryToAmfObject(params);

        command.addData(method);
        command.addData(amfObject);

        sendRtmpPacket(command);

    }



    /**
     * All numbers become AmfNumber doubles, so a long above 2^53 loses precision. A boolean
     * becomes 1 or 0 rather than an AmfBoolean; true becomes 1.0. Lists and JSONArrays become
     * AmfArray recursively, skipping any item that throws. VTDictionary becomes an AmfObject, and
     * anything else is sent as its toString text.
     */
    private AmfData objectToAmfData(Object x) {
        if (x instanceof Integer) {
            double value = ((Integer) x).doubleValue();
            return new AmfNumber(value);
        } else if (x instanceof Long) {
            double value = ((Long) x).doubleValue();
            return new AmfNumber(value);
        } else if (x instanceof Float) {
            double value = ((Float) x).doubleValue();
            return new AmfNumber(value);
        } else if (x instanceof Double) {
            double value = (double) x;
            return new AmfNumber(value);
        } else if (x instanceof Boolean) {
            Boolean value = (Boolean) x;
            double db = value ? 1 : 0;
            return new AmfNumber(db);
        } else if (x instanceof String) {
            return new AmfString(x.toString(), false);
        } else if (x instanceof JSONArray) {
            AmfArray rs = new AmfArray();
            JSONArray ja = (JSONArray)x;

            for (int index = 0; index < ja.length(); index ++){
                try {
                    Object item = ja.get(index);
                    rs.addItem(objectToAmfData(item));
                }catch (Throwable tr){}
            }
            return rs;
        } else if (x instanceof ArrayList) {
            ArrayList maybeList = (ArrayList) x;
            AmfArray rs = new AmfArray ();
            for (int index = 0; index < maybeList.size(); index ++){
                try {
                    Object item = maybeList.get(index);
                    rs.addItem(objectToAmfData(item));
                }catch (Throwable tr){}
            }
            return rs;
        }else if (x instanceof VTDictionary) {
            VTDictionary maybeMap = (VTDictionary) x;
            return dictionaryToAmfObject(maybeMap);
        } else return new AmfString(x.toString(), false);
    }

    /**
     * Each key is converted with objectToAmfData into the returned object. A key whose conversion
     * throws is printed and left out, and the remaining keys still go in.
     */
    private AmfObject dictionaryToAmfObject(VTDictionary dic){
        AmfObject rs = new AmfObject();
        Iterator<String> iterator = dic.keys();
        AmfObject amfObject = new AmfObject();

        while (iterator.hasNext()){

            try {
                String key = iterator.next();
                Object item = dic.get(key);
                AmfData value = objectToAmfData(item);
                if (value == null)  value = new AmfString(item.toString(), false);

                amfObject.setProperty(key, value);

                if (item instanceof Integer) {
                    rs.setProperty(key, ((Integer) item).intValue());
                } else if (item instanceof Long) {
                    rs.setProperty(key, ((Long) item).longValue());
                } else if (item instanceof Float) {
                    rs.setProperty(key, ((Float) item).floatValue());
                } else if (item instanceof Double) {
                    rs.setProperty(key, (double)item);
                } else if (item instanceof Boolean) {
                    int db = ((Boolean) item)? 1 : 0;
                    rs.setProperty(key, db);
                } else if (item instanceof String) {
                    rs.setProperty(key, (String) item);
                } else if (item instanceof JSONArray) {
                    rs.setProperty(key, item.toString());
                }else if (item instanceof VTDictionary) {
                    rs.setProperty(key, dictionaryToAmfObject((VTDictionary) item));
                }
            }catch (Throwable tr){
                tr.printStackTrace();
            }

        }
        xUtils.trace("---");
        return amfObject;
    }

    public boolean isConnected(){
        // This reads the base class's connected flag, which close sets to false.
        return this.connected;
    }

    @Override
    public void close(){
        // The flag is cleared first, so sendCommand refuses new commands. The rest runs only while
        // mapDelegate is non-null, so a second close only resets the flag. Pending callbacks are
        // dropped without being called.
        this.connected = false;
        if (this.mapDelegate != null) {
            this.mapDelegate.clear();
            this.mapDelegate = null;
            this.activity = null;
            super.close();

        }
    }


}
