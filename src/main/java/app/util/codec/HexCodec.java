/*
 * Reversibly encodes a string by inverting every byte of its platform-default encoding and writing
 * each as two lowercase hex digits; decode parses the pairs and inverts back. For example 'A' (65)
 * inverts to -66, which plus 256 is 190, written as "be"; parseInt("be", 16) gives 190, the byte
 * cast gives -66 and inversion restores 65.
 */
package app.util.codec;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class HexCodec {

	private static String toHexString(byte[] input) throws Exception
	{
		BlockTracer2.enter(54206);
		int len = input.length;
		StringBuffer hex = new StringBuffer(2*len);
		for(int i = 0; i<len;i++){
			int c = input[i]; 
			// One addition of 256 maps any negative byte into 128..255.
			while(c<0)
				c+=0x100;
			// Values below 16 get a leading zero so every byte takes exactly two characters.
			if(c < 16)
				hex.append("0");
			hex.append(Integer.toString(c,16));
		}
		String result = hex.toString();
		BlockTracer2.exit(54206);
		return result;
	}
	
	public static String decode(String hexText) throws Exception{

		BlockTracer2.enter(54209);
		String result = new String(invertBytes(parseHex(hexText)));
		BlockTracer2.exit(54209);
		return result;
		
	}
	
	public static String encode(String text) throws Exception{

		BlockTracer2.enter(54208);
		String result = toHexString(invertBytes(text.getBytes()));
		BlockTracer2.exit(54208);
		return result;
		
	}
	
	private static byte[] parseHex(String hexText)  throws Exception  
    {  
		BlockTracer2.enter(54207);
        byte[] bytes = hexText.getBytes();  
        int len = bytes.length;  
        byte[] data = new byte[len/2];  
        // The input must have even length and contain only hex digits; otherwise the slice or
        // parseInt throws.
        for(int i = 0; i< len;i+=2){  
            String s = new String(bytes,i,2);  
            int r  = Integer.parseInt(s, 16);  
            data[i/2] = (byte) r;   
        }  
        BlockTracer2.exit(54207);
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
