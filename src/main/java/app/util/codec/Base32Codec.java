/*
 * Reversibly encodes a string by inverting every byte of its platform-default encoding and writing
 * each as a two-digit base-32 number; decode parses the digit pairs back and inverts again. For
 * example 'A' (65) inverts to -66, which plus 1024 is 958, written as "tu"; parseInt("tu", 32)
 * gives 958, the byte cast gives -66 and inversion restores 65.
 */
package app.util.codec;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class Base32Codec {

	private static String toHexString(byte[] input)
	{
		BlockTracer2.enter(54226);
		int len = input.length;
		StringBuffer hex = new StringBuffer(2*len);
		for(int i = 0; i<len;i++){
			int c = input[i]; 
			// Bytes are at least -128, so one addition of 1024 moves any negative value into
			// 896..1023, still two base-32 digits.
			while(c<0)
				c+=0x400;
			// Values below 32 get a leading zero so every byte takes exactly two characters.
			if(c < 32)
				hex.append("0");
			hex.append(Integer.toString(c,32));
		}
		String result = hex.toString();
		BlockTracer2.exit(54226);
		return result;
	}
	
	public static String decode(String encodedText){

		BlockTracer2.enter(54229);
		String result = new String(invertBytes(parseHex(encodedText)));
		BlockTracer2.exit(54229);
		return result;
		
	}
	
	public static String encode(String text){

		BlockTracer2.enter(54228);
		String result = toHexString(invertBytes(text.getBytes()));
		BlockTracer2.exit(54228);
		return result;
		
	}
	
	private static byte[] parseHex(String encodedText)
    {
		BlockTracer2.enter(54227);
        byte[] bytes = encodedText.getBytes();  
        int len = bytes.length;  
        byte[] data = new byte[len/2];  
        // The input must have even length and contain only base-32 digits; otherwise the slice or
        // parseInt throws.
        for(int i = 0; i< len;i+=2){  
            String s = new String(bytes,i,2);  
            int r  = Integer.parseInt(s, 32);  
            data[i/2] = (byte) r;   
        }  
        BlockTracer2.exit(54227);
        return data;  
    } 
	
	private static byte[] invertBytes(byte[] input){
		byte[] bytes = new byte[input.length];
		for(int i=0;i<input.length;i++){
			// Bitwise inversion is its own inverse, so encode and decode share this step.
			bytes[i] = (byte) (~input[i]);
		}
		return bytes;
	}
}
