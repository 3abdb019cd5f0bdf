/*
 * Holds a screen rectangle and an entry animation for a pushed view, parsed from a "{x,y,w,h}"
 * string. It converts them to pixels against the current device size from DeviceInfo. Values from
 * 0 to 1 are screen fractions. Width or height values from -1 up to 0 are fractions of the other
 * screen side, and anything else is in points.
 */
package zenrira.com.livekara.model.data.push;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.xlib.xUtils;

public class VTFrame {

    public static final int VTDisplayTypeBottomUp = 0;
    public static final int VTDisplayTypeTopDown = 1;
    public static final int VTDisplayTypeLeftToRight = 2;
    public static final int VTDisplayTypeRightToLeft = 3;
    public static final int VTDisplayTypeFadeIn = 4;

    /**
     * Raw values as parsed. All stay 0 when the frame string is null or does not have exactly four
     * parts.
     */
    public float _alignX, _alignY, _Width, _Height, _alpha;
    /**
     * Defaults to sliding up from the bottom, but createFrame always sets it from its argument.
     */
    public int _displayType = VTDisplayTypeBottomUp;

    static public VTFrame createFrame(String frame, int displayType, float alpha) {
        VTFrame object = new VTFrame();
        object._displayType = displayType;
        object._alpha = alpha;

        if (frame == null)
            return object;

        frame = frame.replace("{", "");
        frame = frame.replace("}", "");
        String[] arr = frame.split("[,]");
        if (arr.length == 4) {
            object._alignX = xUtils.stringToFloat(arr[0]);
            object._alignY = xUtils.stringToFloat(arr[1]);
            object._Width = xUtils.stringToFloat(arr[2]);
            object._Height = xUtils.stringToFloat(arr[3]);
        }
        return object;
    }

    public float getW() {
        float windowWidth = DeviceInfo.getDeviceWidth();
        // E.g. on a 1080×1920 screen, _Width 0.5 gives 540, -0.25 gives 0.25 × 1920 = 480, and 50
        // goes through pointsToPixels.
        if (_Width >= 0 && _Width <= 1) {
            if (_Width == 1) {
                return windowWidth;
            } else {
                return windowWidth * _Width;
            }
        } else if (_Width >= -1 && _Width < 0) {
            float windowHeight = DeviceInfo.getDeviceHeight();
            return -windowHeight * _Width;

        } else {
            return (float) DeviceInfo.pointsToPixels(_Width);
        }
    }

    public float getH() {

        float windowHeight = DeviceInfo.getDeviceHeight();
        if (_Height >= 0 && _Height <= 1) {
            if (_Height == 1) {
                return windowHeight;
            } else {
                return windowHeight * _Height;
            }
        } else if (_Height >= -1 && _Height < 0) {
            float windowWidth = DeviceInfo.getDeviceWidth();
            return -windowWidth * _Height;

        } else {
            return (float) DeviceInfo.pointsToPixels(_Height);
        }
    }

    public float getX() {
        float windowWidth = DeviceInfo.getDeviceWidth();
        // Negative alignments are not fractions here; like values above 1, they go through
        // pointsToPixels.
        if (_alignX >= 0 && _alignX <= 1) {
            // 1 right-aligns: e.g. a screen width of 1080 and a frame width of 0.5 give x = 1080 −
            // 540 = 540.
            if (_alignX == 1) {
                return windowWidth - getW();
            } else {
                return windowWidth * _alignX;
            }
        } else {
            return (float) DeviceInfo.pointsToPixels(_alignX);
        }
    }

    public float getY() {
        float windowHeight = DeviceInfo.getDeviceHeight();
        if (_alignY >= 0 && _alignY <= 1) {
            // 1 bottom-aligns against getH, in the same way getX aligns against getW.
            if (_alignY == 1) {
                return windowHeight - getH();
            } else {
                return windowHeight * _alignY;
            }
        } else {
            return (float) DeviceInfo.pointsToPixels(_alignY);
        }
    }

    public float getAlpha() {
        return _alpha;
    }

    public boolean displayTypeBottomUp() {
        return _displayType == VTDisplayTypeBottomUp;
    }

    public boolean displayTypeTopDown() {
        return _displayType == VTDisplayTypeTopDown;
    }

    public boolean displayTypeLeftRight() {
        return _displayType == VTDisplayTypeLeftToRight;
    }

    public boolean displayTypeRightLeft() {
        return _displayType == VTDisplayTypeRightToLeft;
    }

    public boolean displayTypeFadeIn() {
        return _displayType == VTDisplayTypeFadeIn;
    }

    /**
     * Maps the display type to an animation resource. An unknown type returns 0.
     */
    public int displayTypeAnimRes() {
        if (displayTypeBottomUp())
            return R.anim.anim_view_bottom_top;
        else if (displayTypeTopDown())
            return R.anim.anim_view_top_top_down;
        else if (displayTypeLeftRight())
            return R.anim.anim_view_left_center;
        else if (displayTypeRightLeft())
            return R.anim.anim_view_right_center;
        else if (displayTypeFadeIn())
            return R.anim.anim_view_fade_in;

        return 0;
    }


}
