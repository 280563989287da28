/*
 * Keeps named values in memory as two parallel vectors and mirrors them to one record store, with
 * each pair taking two consecutive records: the name at an odd ID and the value bytes at the next
 * even ID. load reads every pair into the vectors, the setters add or replace entries only in
 * memory, and save writes the vectors back, so a change is lost unless save follows it. Names are
 * lowercased when stored and when looked up. Integers are kept as four big-endian bytes plus a
 * check byte.
 */
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * This class stores named values in the record store of the game.
 */
public class Storage 
{

    public static String storeName = "Apocalypse.7650";
	/**
	 * Index i of names belongs to index i of records, and the order matches the record store pair
	 * by pair, which save relies on.
	 */
	public static Vector names = new Vector();
	public static Vector records = new Vector();

    /**
     * Returns true if the recordstore for the game
     * exists.
     */
    public static boolean exists() 
    {
        // listRecordStores returns null when the MIDlet has no stores, which counts as not found
        // here.
        String records[] = RecordStore.listRecordStores();
        if (records==null) return false;
        for (int i=0; i<records.length; i++) 
        {
            if (storeName.equals(records[i])) return true;
        }
        return false;
    }
    
    /**
     * Loads the recordstore for the game.
     */
    public static boolean load() 
    {
        
        // Returns false when the store is absent or reading fails. The game's constructor treats
        // false as a first run and writes defaults.
        if (!Storage.exists()) return false;
        
        try 
        {
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
            
            int p = 0;
            // Reads numRecords/2 pairs and expects record IDs 1, 2, 3 and so on with no gaps; for
            // example 28 records give 14 pairs, with names at IDs 1, 3, … 27.
            for (int i=1; i<(recordStore.getNumRecords()>>1)+1; i++) 
            {
            	// setBytes lowercases the name and appends it, so the vector order follows the
            	// stored order.
            	setBytes(new String(recordStore.getRecord(p+1)), recordStore.getRecord(p+2));
                p=p+2;
            }
            
            recordStore.closeRecordStore();
            
            return true;
        } catch (Exception e) 
        {
        	return false;
        }
    }
    
    /**
     * Save the records from the vectors in the RecordStore
     */
    public static void save() 
    {
        RecordStore recordStore = null;
        try 
        {
            recordStore = RecordStore.openRecordStore(storeName, true);
            int numRecords = recordStore.getNumRecords();
            /*
             * Go through the records and overwrite them
             */
            for (int i=0; i<numRecords/2; i++) 
            {
                byte[] nameByte = ((String)names.elementAt(i)).getBytes();
                byte[] recordByte = (byte[])records.elementAt(i);
                
                recordStore.setRecord(i*2+1,nameByte,0,nameByte.length);
                recordStore.setRecord(i*2+2,recordByte,0,recordByte.length);
            }
            /*
             * Add the new records To the recordstore
             */
            for (int i=0; i<names.size()-numRecords/2; i++)
            {
                byte[] nameByte = ((String)names.elementAt(i+numRecords/2)).getBytes();
                byte[] recordByte = (byte[])records.elementAt(i+numRecords/2);
                
                recordStore.addRecord(nameByte,0,nameByte.length);
                recordStore.addRecord(recordByte,0,recordByte.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception e)
        {
        	System.out.println(e);
            try { recordStore.closeRecordStore(); } catch (Exception ce) {}
        }
    }    

    /**
     * Get the byte-array for a record.
     */
    public static byte[] getRecord(String n) 
    {
    	// Lowercased so that lookups match however the name was cased when set; for example
    	// "Level" and "level" are the same entry.
    	n = n.toLowerCase();
    	
    	for (int i=0; i<names.size(); i++) 
    	{
    		if (((String)names.elementAt(i)).equals(n)) 
    		{
    			return (byte[])records.elementAt(i);
    		}
    	}
    	return null;
    }
    
    /**
     * Get a record in String format
     */
    public static String getString(String n) 
    {
    	byte[] b = getRecord(n);
		if (b!=null) 
		{
			return new String(b);
		} else 
		{
			return null;
		}
    }

    /**
     * Get a record in Integer format
     */
    public static int getInt(String n) 
    {
    	byte[] r = getRecord(n);
    	
    	int a;
    	int b;
    	int c;
    	int d;
    	
    	int a2;
    	int b2;
    	int c2;
    	int d2;
    	
    	int e;
    	
    	if (r!=null) 
    	{
    		a = r[0];
    		b = r[1];
    		c = r[2];
    		d = r[3];
    		
    		if (a<0) a += 256;
    		if (b<0) b += 256;
    		if (c<0) c += 256;
    		if (d<0) d += 256;
    		
    		// The check byte must equal 15, 64, 32 and 15 minus the low nibbles of the four value
    		// bytes; for example 3 is stored as 0,0,0,3 with check 15+64+32+12 = 123. A mismatch
    		// logs and returns 0, just like a missing name.
    		a2 = 15-(a&0xf);
    		b2 = 64-(b&0xf);
    		c2 = 32-(c&0xf);
    		d2 = 15-(d&0xf);
    		
    		e = r[4];
    		if (e<0) e += 256;
    		
    		if (a2+b2+c2+d2!=e) 
    		{
    			System.out.println("CRC-fail in variable '"+n+"'");
    			return 0;
    		}
    		
    		// Rebuilds the big-endian int. A top byte of 255 shifted left by 24 sets the sign bit,
    		// so negative values round-trip. For example 0,0,64,0 gives 16384.
    		return (a << 24) + (b << 16) + (c << 8) + d;
    		
    	} else 
    	{
    		return 0;
    	}
    }
    
    /**
     * Set a record value to a String value
     */
    public static void setString(String n, String a) 
    {
    	setBytes(n,a.getBytes());
    }
    
    /**
     * Set a record value to an Integer value
     */
    public static void setInt(String n, int a) 
    {
    	byte a1 = (byte)((a>>24) & 0xff);
    	byte a2 = (byte)((a>>16) & 0xff);
    	byte a3 = (byte)((a>>8) & 0xff);
    	byte a4 = (byte)(a & 0xff);
        
        // The sum lies between 66 and 126, so it fits in the byte without wrapping. Masking the
        // sign-extended bytes with 0xf still yields their low nibbles.
        byte a5 = (byte)((15-(a1&0xf)+(64-(a2&0xf))+(32-(a3&0xf))+(15-(a4&0xf)))&0xff);
    	
    	byte[] b = new byte[5];
    	b[0] = a1;
    	b[1] = a2;
    	b[2] = a3;
    	b[3] = a4;
    	b[4] = a5;
    	setBytes(n,b);
    }
    
    /**
     * Set a record value to a byte-array value
     */
    public static void setBytes(String n, byte[] b) 
    {
    	// An existing name has its value replaced in place and keeps its index, and so its record
    	// IDs; a new name goes to the end.
    	n = n.toLowerCase();
    	for (int i=0; i<names.size(); i++) 
    	{
    		if (((String)names.elementAt(i)).equals(n)) 
    		{
    			records.setElementAt(b,i);
    			return;
    		}
    	}
    	names.addElement(n);
    	records.addElement(b);
    }    
    
}
