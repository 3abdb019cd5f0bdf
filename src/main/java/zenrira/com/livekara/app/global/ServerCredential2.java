/*
 * Overrides the pass-through base with a reversible text encoding and a record-ID encoding, and
 * supplies the configuration and request addresses. Both encoders shift each byte by an offset
 * chosen from its position modulo 6. They place one filler byte after each shifted byte and Base64
 * the result. decodeString reverses encodeString by keeping the even-indexed bytes and undoing the
 * shifts. encodeRecordID takes its fillers from randomFixedCharAtIndex instead of randomChar, so
 * the same ID always gives the same text.
 */
package zenrira.com.livekara.app.global;

import android.util.Base64;

public class ServerCredential2 extends ServerCredentialBase {

	public String encodeString( String str )
	{
		if( str == null )
			return null;

		byte[] bytes = str.getBytes();
		// Each input byte becomes two output bytes, e.g. a 3-byte string gives 6 bytes and then 8
		// Base64 characters.
		int size = bytes.length * 2;
		byte[] encodeds = new byte[ size ];
		for( int i = 0; i < bytes.length; ++i )
		{
			int encode = bytes[i];

			// The byte cast wraps on overflow: 127 at position 0 becomes 130, stored as -126, and
			// decoding gives -126 - 3 = -129, cast back to 127.
			if( i % 6 == 0 )
				encode = (byte) ( encode + 3 );
			else if( i % 6 == 1)
				encode = (byte) ( encode + 1 );
			else if( i % 6 == 2)
				encode = (byte) ( encode + 5  );
			else if( i % 6 == 3)
				encode = (byte) ( encode );
			else if( i % 6 == 4)
				encode = (byte) ( encode - 3  );
			else if( i % 6 == 5)
				encode = (byte) ( encode + 2 );

			encodeds[ i*2 ] = (byte) encode;
			// Fillers are random, so encoding the same string twice gives different text;
			// decodeString discards them.
			encodeds[ i*2 + 1 ] = (byte) randomChar();
		}

		// Base64 encode
		byte[] toBase64 = Base64.encode( encodeds, 0, size, 0 );
		String ret = null;

		try
		{
			ret = new String( toBase64, 0, toBase64.length, "utf-8" );
			ret = ret.trim();
		}
		catch( Throwable ignored )
		{
			ignored.printStackTrace();
		}

		return ret;
	}
	
	public String decodeString( String str )
	{
		if( str == null )
			return null;

        byte[] bytes = Base64.decode( str, 0 );
        // Integer division drops a trailing odd byte.
        int size = bytes.length / 2;
        byte[] decodeds = new byte[ size ];
        for( int i = 0; i < size; ++i )
        {
            int decode = bytes[ i * 2 ]; //get only even-indexed bytes

            if( i % 6 == 0 )
                decode = (byte) ( decode - 3 );
            else if( i % 6 == 1)
                decode = (byte) ( decode - 1 );
            else if( i % 6 == 2)
                decode = (byte) ( decode - 5 );
            else if( i % 6 == 3)
                decode = (byte) ( decode );
            else if( i % 6 == 4)
                decode = (byte) ( decode + 3 );
            else if( i % 6 == 5)
                decode = (byte) ( decode - 2 );

            decodeds[ i ] = (byte) decode;
        }

        String ret = null;

        try
        {
            ret = new String( decodeds, 0, size, "utf-8" );
        }
        catch( Throwable ignored )
        {
            ignored.printStackTrace();
        }

        return ret;

	}
	
	byte randomFixedCharAtIndex( int charPosition )
	{
		// returns a fixed character of a 62 character set by its index
		String base = "" +
	            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		
		// Inputs to encodeRecordID are 17 bytes plus at most 20 digits and sign, always under 62,
		// so the 'X' fallback never occurs there.
		if( charPosition >= base.length() || charPosition < 0 )
			return 88; // 'X'
		
		return (byte) base.charAt( charPosition );
	}

    @Override
    public String encodeRecordID(long intID ) {

        // E.g. ID 5 gives an 18-byte string, which becomes 36 bytes before Base64.
        String intIDStr = String.format( "LiveKara_%d_Encoded", intID );
        String startStr = intIDStr;
        try {
            byte[] bytes = intIDStr.getBytes( "utf-8" );

            int length = bytes.length;
            byte[] encrypted = new byte[ 2 * length ];
            for( int i = 0; i < length; ++i )
            {

                int encode = bytes[ i ];
                if( i % 6 == 0 )
                    encode += 3;
                else if( i % 6 == 1)
                    encode += 1;
                else if( i % 6 == 2)
                    encode += 5;
                else if( i % 6 == 3)
                    encode = encode;
                else if( i % 6 == 4)
                    encode -= 3;
                else if( i % 6 == 5)
                    encode += 2;

                encrypted[ i * 2 ] = (byte) encode;
                // Filler depends only on position, which makes the output repeatable for a given
                // ID.
                encrypted[ i * 2 + 1 ] = randomFixedCharAtIndex( i );
            }
            intIDStr = Base64.encodeToString( encrypted, 0 );
            intIDStr = intIDStr.trim();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return startStr;
        }

        try{
            if( intIDStr.charAt( intIDStr.length() - 1 ) == '\n')
                intIDStr = intIDStr.substring( 0, intIDStr.length() - 2 ); ///remove redundant '\n'
        }
        catch ( Throwable x ){

        }

        return intIDStr;
    }

    @Override
    public String getUrlForConfiguration() {
        return "https://config.singalong.example/config_android/app_3_0.plist";
    }

    @Override
    public String getURLForRequest() {
        return "https://api.singalong.example/3.0/";
    }
}
