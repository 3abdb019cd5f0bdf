/*
 * Wraps one server-defined button as a dictionary model and turns its fields into display data: a
 * screen frame, an image or GIF, and a URL scheme to open. Profile buttons are fetched once,
 * grouped into sections by place type and cached in Global.vars under "buttons_profile". Live-room
 * buttons are fetched per room into "buttons_liveroom" and later filtered by room state and
 * ordered. A fetch must finish before myProfileButtons or liveroomConfigButtonWithRole can return
 * anything but an empty list.
 */
package zenrira.com.livekara.model.data.push;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

public class VTButtonScheme extends VTBaseModel {

    /**
     * Dictionary keys read by the accessors below. Their values come from the server payload.
     */
    static final String kName = "Name";
    static final String kNameEN = "Name_EN";
    static final String kImage_Url = "Image_Url";
    static final String kGif_Url = "Gif_Url";
    static final String kUrl = "Url";
    static final String kEnable = "Enable";
    static final String kBadge = "Badge";
    static final String kFrame_Web = "Frame_Web";
    static final String kFrame = "Frame";
    static final String kDisplayType = "Display_Type";
    static final String kCornerRadius = "Corner_Radius";
    static final String kAlpha = "Alpha";
    static final String kPlace_Type = "Place_Type";
    static final String kOrder_Idx = "Order_Idx";
    static final String kRoomRole = "Room_Role";
    static final String kRoomMode = "Room_Mode";
    static final String kRoomUserMode = "Room_User_Mode";
    static final String kRoomSelfieState = "Room_Selfie_State";

    /**
     * Filter values matched against the Room_* fields in liveroomConfigButtonWithRole. In each
     * group, 0 means the button applies to every value.
     */
    public static final int VTRoomRoleAll = 0;
    public static final int VTRoomRoleMaster = 1;
    public static final int VTRoomRoleUser = 2;

    public static final int VTRoomModeAll = 0;
    public static final int VTRoomModeNormal = 1;
    public static final int VTRoomModePK = 2;

    public static final int VTRoomUserModeAll = 0;
    public static final int VTRoomUserModeSing = 1;
    public static final int VTRoomUserModeListen = 2;

    public static final int VTRoomSelfieStateAll = 0;
    public static final int VTRoomSelfieStateOn = 1;
    public static final int VTRoomSelfieStateOff = 2;


    public String Name() {
        return objectForKeyAsString(kName);
    }

    public String NameEN() {
        return objectForKeyAsString(kNameEN);
    }

    public String ImageUrl() {
        return objectForKeyAsString(kImage_Url);
    }

    public String GifUrl() {
        return objectForKeyAsString(kGif_Url);
    }

    public String Url() {
        return objectForKeyAsString(kUrl);
    }

    public String Badge() {
        return objectForKeyAsString(kBadge);
    }

    public boolean Enable() {
        return objectForKeyAsBoolean(kEnable);
    }

    public int RoomRole() {
        return objectForKeyAsInt(kRoomRole);
    }

    public int RoomMode() {
        return objectForKeyAsInt(kRoomMode);
    }

    public int RoomUserMode() {
        return objectForKeyAsInt(kRoomUserMode);
    }

    public int RoomSelfieState() {
        return objectForKeyAsInt(kRoomSelfieState);
    }

    /**
     * Parses a "{x,y,w,h}" string: braces are stripped, the rest is split on commas, and the part
     * at index field (0 to 3) is returned as a float. E.g. "{0.1,0.2,0.5,0.3}" with field 2 gives
     * 0.5. A null string, a part count other than four, or an index outside 0 to 3 (whose
     * exception is caught) all give 0.
     */
    public static float getFieldofRect(String bound, int field) {
        try {
            if (bound != null) {
                bound = bound.replace("{", "");
                bound = bound.replace("}", "");
                String[] arr = bound.split("[,]");
                if (arr.length == 4) {
                    return xUtils.stringToFloat(arr[field]);
                }
            }
        } catch (Throwable ex) {
        }
        return 0;
    }

    /**
     * Shares Display_Type and Alpha with the web frame; only the rectangle string differs.
     */
    public VTFrame getFrame() {
        return VTFrame.createFrame(objectForKeyAsString(kFrame), DisplayType(), Alpha());
    }

    public VTFrame getWebFrame() {
        return VTFrame.createFrame(objectForKeyAsString(kFrame_Web), DisplayType(), Alpha());
    }


    public float FrameValue(int field) {
        return getFieldofRect(objectForKeyAsString(kFrame), field);
    }

    public float FrameWebValue(int field) {
        return getFieldofRect(objectForKeyAsString(kFrame_Web), field);
    }

    /**
     * Corner_Radius is read as the same four-part rectangle string, and field picks one value from
     * it.
     */
    public float CornerRadiu(int field) {
        return getFieldofRect(objectForKeyAsString(kCornerRadius), field);
    }


    public int DisplayType() {
        return objectForKeyAsInt(kDisplayType);
    }

    float Alpha() {
        return objectForKeyAsFloat(kAlpha);
    }

    public int PlaceType() {
        return objectForKeyAsInt(kPlace_Type);
    }

    public int OrderIdx() {
        return objectForKeyAsInt(kOrder_Idx);
    }

    /**
     * Returns null when the button has no Url, otherwise the Url as rewritten by
     * Global.stringUrlByAppendingMyInfo.
     */
    public String UrlRequest() {
        if (Url() != null) {
            return Global.stringUrlByAppendingMyInfo(Url());
        }
        return null;
    }

    /**
     * A scheme without PresentInfo gets a new VTPushNew that is given this button through setInfo.
     * Null is returned when the Url does not form a scheme.
     */
    public VTUrlScheme UrlScheme() {
        VTUrlScheme scheme = VTUrlScheme.initWithUrl(Url());
        if (scheme == null)
            return null;

        if (scheme.PresentInfo == null) {
            scheme.PresentInfo = new VTPushNew();
            scheme.PresentInfo.setInfo(this);
        }

        return scheme;
    }

    /**
     * Returns the cached sections, or a fresh empty list when fetchMyProfileButtonsConfig has
     * stored none yet. That empty list is not cached.
     */
    static public ArrayList<ArrayList<VTButtonScheme>> myProfileButtons() {
        String str_global = "buttons_profile";
        ArrayList<ArrayList<VTButtonScheme>> arr = (ArrayList<ArrayList<VTButtonScheme>>) Global.vars().getObject(str_global);
        if (arr == null)
            return new ArrayList<>();
        return arr;
    }

    /**
     * When sections are already stored, the listener gets status 1 with no data at once and
     * nothing is fetched. Otherwise the listener gets 1 with the raw button list on success, or 0
     * with the payload or error text on failure. listener must not be null here.
     */
    static public void fetchMyProfileButtonsConfig(Activity activity, final IActionListener listener) {
        String str_global = "buttons_profile";
        ArrayList<ArrayList<VTButtonScheme>> arr = (ArrayList<ArrayList<VTButtonScheme>>) Global.vars().getObject(str_global);

        if (arr != null) {
            listener.onAction(null, 1, null);
            return;
        }
        // Place type 0 is sent as the request parameter.
        int placetype = 0;
        VTDBService.getButtonsInMyProfileCompletionHandler(placetype, activity, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseStatus, Object object) {
                if (responseStatus == ENUM.VTResponseCodeSuccess) {
                    ArrayList<VTButtonScheme> arrButtons = (ArrayList<VTButtonScheme>) object;
                    ArrayList<ArrayList<VTButtonScheme>> arrProfileSections = filterMyProfileButtonSections(arrButtons);
                    // An empty button list yields null, so nothing is cached and the next call
                    // fetches again, yet the listener still reports success.
                    if (arrProfileSections != null) {
                        Global.vars().setValue(arrProfileSections, str_global);
                    }
                    listener.onAction(null, 1, object);
                } else {
                    listener.onAction(null, 0, object);
                }

            }

            @Override
            public void onActionCompletedWithError(int responseStatus, String error) {
                listener.onAction(null, 0, error);
            }
        });
    }

    /**
     * Sorts the input list in place by PlaceType ascending, then builds one section per distinct
     * place type. Collections.sort is stable, so buttons keep their server order within a section.
     * E.g. place types [2,0,2,1] sort to [0,1,2,2] and give sections [[0],[1],[2,2]]. An empty
     * list returns null.
     */
    static ArrayList<ArrayList<VTButtonScheme>> filterMyProfileButtonSections(ArrayList<VTButtonScheme> arrAllButtons) {
        if (arrAllButtons.size() > 0) {
            Collections.sort(arrAllButtons, new Comparator<VTButtonScheme>() {
                @Override
                public int compare(VTButtonScheme o1, VTButtonScheme o2) {
                    if (o1.PlaceType() > o2.PlaceType())
                        return 1;
                    if (o1.PlaceType() < o2.PlaceType())
                        return -1;
                    return 0;
                }
            });

            // first button of each place type, one per section
            ArrayList<VTButtonScheme> arrFirstItems = new ArrayList<>();
            // Because the list is sorted, this keeps the first button of each place type in
            // ascending order. The next loop uses them only as section keys.
            for (int i = 0; i < arrAllButtons.size(); i++) {
                VTButtonScheme btn = arrAllButtons.get(i);
                boolean tonTai = false;
                for (int j = 0; j < arrFirstItems.size(); j++) {
                    VTButtonScheme btn2 = arrFirstItems.get(j);
                    if (btn.PlaceType() == btn2.PlaceType()) {
                        tonTai = true;
                        break;
                    }
                }

                if (!tonTai) {
                    arrFirstItems.add(btn);
                }
            }

            ArrayList<ArrayList<VTButtonScheme>> arr = new ArrayList<>();
            for (int i = 0; i < arrFirstItems.size(); i++) {
                ArrayList<VTButtonScheme> arrButtons = new ArrayList<>();
                VTButtonScheme btn1 = arrFirstItems.get(i);
                for (int j = 0; j < arrAllButtons.size(); j++) {
                    VTButtonScheme btn2 = arrAllButtons.get(j);
                    if (btn1.PlaceType() == btn2.PlaceType()) {
                        arrButtons.add(btn2);
                    }
                }
                arr.add(arrButtons);
            }

            return arr;
        }
        return null;
    }

    /**
     * Stores the room's buttons for later filtering. A success with an empty list stores nothing
     * and does not call the listener. A null listener is allowed.
     */
    static public void fetchLiveroomButtonsConfig(Activity activity, VTRoom room, final IActionListener listener) {
        VTDBService.getButtonsInLiveroom(room, activity, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseStatus, Object object) {
                if (responseStatus == ENUM.VTResponseCodeSuccess) {
                    ArrayList<VTButtonScheme> arrButtons = (ArrayList<VTButtonScheme>) object;
                    if (arrButtons.size() > 0) {
                        String str_global = "buttons_liveroom";
                        Global.vars().setValue(arrButtons, str_global);
                        if (listener != null) {
                            listener.onAction(null, 1, object);
                        }
                    }

                } else {
                    if (listener != null) {
                        listener.onAction(null, 0, object);
                    }
                }
            }

            @Override
            public void onActionCompletedWithError(int responseStatus, String error) {
                if (listener != null) {
                    listener.onAction(null, 0, error);
                }
            }
        });
    }

    /**
     * Role, mode, user mode and selfie state each match when they equal the button's value or when
     * the button holds 0 (All). placeType has no wildcard and must match exactly. E.g. with role
     * 1, buttons with Room_Role 0 or 1 pass and 2 fails. Matches come back in a new list sorted by
     * Order_Idx ascending, and the cached list keeps its order.
     */
    static public ArrayList<VTButtonScheme> liveroomConfigButtonWithRole(int role, int mode, int userMode, int selfieState, int placeType) {

        ArrayList<VTButtonScheme> arrResult = new ArrayList<>();
        String str_global = "buttons_liveroom";
        ArrayList<VTButtonScheme> arr = (ArrayList<VTButtonScheme>) Global.vars().getObject(str_global);
        if (arr == null)
            return new ArrayList<>();

        for (VTButtonScheme config : arr) {
            if (config.RoomRole() == role || config.RoomRole() == VTRoomRoleAll) {
                if (config.RoomMode() == mode || config.RoomMode() == VTRoomModeAll) {
                    if (config.RoomUserMode() == userMode || config.RoomUserMode() == VTRoomUserModeAll) {
                        if (config.RoomSelfieState() == selfieState || config.RoomSelfieState() == VTRoomSelfieStateAll) {
                            if (config.PlaceType() == placeType) {
                                arrResult.add(config);
                            }
                        }
                    }
                }
            }
        }

        Collections.sort(arrResult, new Comparator<VTButtonScheme>() {
            @Override
            public int compare(VTButtonScheme o1, VTButtonScheme o2) {
                if (o1.OrderIdx() > o2.OrderIdx())
                    return 1;
                if (o1.OrderIdx() < o2.OrderIdx())
                    return -1;
                return 0;
            }
        });

        return arrResult;
    }


    /**
     * Loads Image_Url through Glide if it is non-empty, otherwise Gif_Url as an animated GIF. With
     * neither, the image view is left as it is. The view's tag is set to this button in every
     * case, so code holding the view can get the button back with getTag.
     */
    public void attachToView(View view, ImageView imageView) {

        if (!xUtils.isNullString(ImageUrl())) {
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(view.getContext()).load(ImageUrl()).apply(requestOptions).into(imageView);
        } else if (!xUtils.isNullString(GifUrl())) {
            Glide.with(view.getContext()).asGif().load(GifUrl()).into(imageView);
        }

        view.setTag(this);

    }
}
