/*
 * Describes the outcome of a server call as a code and a message. It is built either from a plain
 * string or from the Code and Message entries of a response dictionary.
 */
package zenrira.com.livekara.model.data;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTError {

    /**
     * errorCode defaults to 0, this common-error value, so a VTError made with the no-argument
     * constructor and never filled reads as a common error rather than OK (1).
     */
    public static final int MSErrorCodeCommonError = 0;
    public static final int MSErrorCodeConflicted = 2;
    public static final int MSErrorCodeOK = 1;
    public static final int MSErrorCodeNotEnoughDiamonds = 3;
    public static final int MSErrorCodeDuplicated = 2;
    public static final int MSErrorCodeObjectNotFound = 4;

    public String error;
    public int errorCode;
    public boolean ErrorIsShow;

    /**
     * Returns null for a null message, so a caller can pass an optional message and gets no error
     * object when there is none.
     */
    public static VTError error(String error) {
        if (error == null)
            return null;
        return new VTError(error);
    }

    /**
     * Unlike error(VTDictionary), always returns an object; a null resp leaves errorCode at 0 and
     * error at null.
     */
    public static VTError errorWithINfo(VTDictionary resp) {
        VTError rs = new VTError();
        rs.setInfo(resp);

        return rs;
    }

    public static VTError error(VTDictionary resp) {
        if(resp == null)
            return null;
        VTError rs = new VTError();
        rs.setInfo(resp);
        return rs;
    }

    public VTError() {
    }

    public VTError(String error, int errCode) {
        this.error = error;
        this.errorCode = errCode;
    }

    public VTError(String error) {
        this.error = error;
        this.errorCode = MSErrorCodeCommonError;
    }

    /**
     * Reads the Code and Message keys; a null resp leaves the current fields unchanged.
     */
    public void setInfo(VTDictionary resp) {
        if(resp != null) {
            errorCode = resp.objectForKeyAsInt("Code");
            error = resp.objectForKeyAsString("Message");
        }
    }
}
