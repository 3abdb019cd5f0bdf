/*
 * Pass-through defaults that subclasses such as ServerCredential2 override: strings go through
 * unchanged, record IDs become decimal text, and fixed configuration and request addresses are
 * returned.
 */
package zenrira.com.livekara.app.global;

import java.util.Random;

public class ServerCredentialBase {
	
	public String encodeString( String str )
	{
		return str;
	}
	
	public String decodeString( String str )
	{
		return str;
	}
	
	Random _rand = new Random();
	public char randomChar()
	{
		String base = "" +
	            "0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz";
		// Picks uniformly from the printable set above, giving filler bytes.
		int index = _rand.nextInt( base.length() );
		
		return base.charAt( index );
	}


    public String encodeRecordID(long intID )
    {
        return "" + intID;
    }

    public String getUrlForConfiguration() {
        return "https://config.songhost.example/test/app_1_0.plist";
	}

    public String getURLForRequest() {
        return "https://api.songhost.example/app/1.0/";
	}
}
