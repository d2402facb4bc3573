/*
 * Orders records by the first byte of each record's primary key encoded as gb2312, for use as an
 * RMS RecordComparator. Each record is read as a boolean flag followed, when true, by a UTF key.
 * The key's first encoded byte, 0 to 255, alone decides the order, so keys sharing a first byte
 * are EQUIVALENT.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordComparator;

final class RecordKeyComparator implements RecordComparator{
	
	//按主键首字节（gb2312编码）比较记录
	public final int compare(byte rec1[], byte rec2[]){
		
		String key1 = null;
		String key2 = null;
		int firstByte1 = 0;
		int firstByte2 = 0;
		
		try{
			
			// The streams are parked on the store through RecordStoreManager and replaced per
			// record, so rec1 is fully read and closed before rec2 is parsed.
			RecordStoreManager.setByteInput(store, new ByteArrayInputStream(rec1));
			RecordStoreManager.setDataInput(store, new DataInputStream(RecordStoreManager.getByteInput(store)));
			if(RecordStoreManager.getDataInput(store).readBoolean())//hasPrimary
			key1 = RecordStoreManager.getDataInput(store).readUTF();
			RecordStoreManager.getDataInput(store).close();
			RecordStoreManager.getByteInput(store).close();
			
			RecordStoreManager.setByteInput(store, new ByteArrayInputStream(rec2));
			RecordStoreManager.setDataInput(store, new DataInputStream(RecordStoreManager.getByteInput(store)));
			if(RecordStoreManager.getDataInput(store).readBoolean())//hasPrimary
			key2 = RecordStoreManager.getDataInput(store).readUTF();
			RecordStoreManager.getDataInput(store).close();
			RecordStoreManager.getByteInput(store).close();
			
		}catch(Exception ex){
			
			// compare cannot throw checked exceptions, so a malformed record surfaces as an
			// unchecked one.
			throw new java.lang.RuntimeException();
			
		}
		
		try{
			
			ByteArrayInputStream is1 = new ByteArrayInputStream(key1.getBytes("gb2312"));
			DataInputStream dis1 = new DataInputStream(is1);
			firstByte1 = dis1.readUnsignedByte();
			dis1.close();
			is1.close();
			
		}catch(Exception ex){
		}
		try{
			
			ByteArrayInputStream is2 = new ByteArrayInputStream(key2.getBytes("gb2312"));
			DataInputStream dis2 = new DataInputStream(is2);
			firstByte2 = dis2.readUnsignedByte();
			dis2.close();
			is2.close();
			
		}catch(Exception ex){
			
			//无主键或读取失败时保留已得到的值
			
		}
		
		// Example: first bytes 0xC4 and 0xB0 give 196 > 176, so rec1 FOLLOWS rec2.
		if(firstByte1 > firstByte2)
		return RecordComparator.FOLLOWS;
		else if(firstByte1 < firstByte2)
		return RecordComparator.PRECEDES;
		else
		return RecordComparator.EQUIVALENT;
		
	}
	
	RecordKeyComparator(RecordStoreManager store){
		
		this.store = store;
		
	}
	
	private final RecordStoreManager store;
	
}
